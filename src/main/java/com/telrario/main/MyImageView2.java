/*
 * A board image that reports short taps to GameActivityJadval2 and lets only one such view own a
 * gesture at a time, through the static GameActivityJadval2.lastTouch. The first ACTION_DOWN on a
 * free board claims it. While this view holds it, dispatchTouchEvent also feeds each event to the
 * ZoomableViewGroup four parents up, so panning and zooming follow a drag that starts on a cell.
 */
package com.telrario.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MyImageView2 extends ImageView
{
	Context cont;
	public long lastTime;
	
	public MyImageView2(Context context)
	{
	    super(context);
	    cont = context;
		setBackgroundColor(0xFFFFFF);
	}
	
	public MyImageView2(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    this.cont = context;
	}

	public MyImageView2(Context context, AttributeSet attrs, int defStyle){
	    super(context, attrs, defStyle);
	    cont = context;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			lastTime = System.currentTimeMillis();
			if(GameActivityJadval2.lastTouch == null)
			{
				GameActivityJadval2.lastTouch = this;
			}
			Log.d("Hello Android1","Got a touch event1: ");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("Hello Android2","Got a touch event1: ");
			// A drag shortens the time left for a tap: with five MOVEs lastTime falls 100 ms, so
			// the UP must come within 300 ms to select the slot.
			lastTime -= 20;
			break;
		case MotionEvent.ACTION_UP:
        	GameActivityJadval2.lastTouch = null;
			Log.d("Hello Android3","Got a touch event2: ");
			Log.d("Antar", String.valueOf(((RelativeLayout) this.getParent()).getId()));
			// a short tap selects the slot that holds this view
			if(System.currentTimeMillis() - lastTime < 400)
			GameActivityJadval2.SetSelectedSlot(((RelativeLayout) this.getParent()).getId());
			break;
		case MotionEvent.ACTION_CANCEL:
			// the system took the gesture back (an edge swipe): it ends without a tap
			GameActivityJadval2.lastTouch = null;
			break;
		default:
			break;
		}
		return true;
	}
		
	@Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
		super.dispatchTouchEvent(event);
    	
		// onTouchEvent has already run inside super, so on ACTION_UP lastTouch is null here and
		// the UP is not forwarded.
		if(GameActivityJadval2.lastTouch == this)
		{
			GameActivity.lastEvent = event;
			Log.d("ow1", String.valueOf(event.getAction()));
			ZoomableViewGroup zg = (ZoomableViewGroup)this.getParent().getParent().getParent().getParent();
			zg.onTouchEvent(event);
			return true;
		}
        // Returning false for an ACTION_DOWN while another view owns the gesture tells the
        // framework that this view takes none of that gesture's later events.
        return GameActivityJadval2.lastTouch == null || GameActivityJadval2.lastTouch == this;
    }
}
