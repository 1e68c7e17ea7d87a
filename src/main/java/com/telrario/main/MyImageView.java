/*
 * A board image that reports short taps to GameActivity and lets only one such view own a gesture
 * at a time, through the static GameActivity.lastTouch. The view that receives ACTION_DOWN claims
 * lastTouch if it is free. While it holds it, dispatchTouchEvent forwards each event to the
 * ZoomableViewGroup four parents up. ACTION_UP or ACTION_CANCEL releases it.
 */
package com.telrario.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MyImageView extends ImageView
{
	Context cont;
	public long lastTime;

	public MyImageView(Context context)
	{
	    super(context);
	    cont = context;
		// 0xFFFFFF has an alpha of 0, so this background is fully transparent.
		setBackgroundColor(0xFFFFFF);
	}

	public MyImageView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    this.cont = context;
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle){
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
				if(GameActivity.lastTouch == null)
					GameActivity.lastTouch = this;
				Log.d("Hello Android1","Got a touch event1: ");
				break;
			// Each move pushes lastTime back 20 ms. A DOWN, ten MOVEs and an UP 250 ms later count
			// as 450 ms, which is not under 400, so no slot is selected.
			case MotionEvent.ACTION_MOVE:
				Log.d("Hello Android2","Got a touch event1: ");
				lastTime -= 20;
				break;
			case MotionEvent.ACTION_UP:
        		GameActivity.lastTouch = null;
				Log.d("Hello Android3","Got a touch event2: ");
				Log.d("Antar", String.valueOf(((RelativeLayout) this.getParent()).getId()));
				// a short tap selects the slot that holds this view
				if(System.currentTimeMillis() - lastTime < 400)
					GameActivity.SetSelectedSlot(((RelativeLayout) this.getParent()).getId());
				break;
			case MotionEvent.ACTION_CANCEL:
				// the system took the gesture back (an edge swipe): it ends without a tap
				GameActivity.lastTouch = null;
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
		// super has already run onTouchEvent, so on ACTION_UP lastTouch is null here and the UP
		// never reaches the zoom group.
		if(GameActivity.lastTouch == this)
		{
			GameActivity.lastEvent = event;
			Log.d("ow1", String.valueOf(event.getAction()));
			ZoomableViewGroup zg = (ZoomableViewGroup)this.getParent().getParent().getParent().getParent();
			zg.onTouchEvent(event);
			return true;
		}
        return GameActivity.lastTouch == null || GameActivity.lastTouch == this;
    }
}
