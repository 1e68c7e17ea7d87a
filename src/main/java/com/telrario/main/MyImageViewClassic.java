/*
 * A board image that reports short taps to GameActivityClassic and shares one gesture at a time
 * with its siblings through the static GameActivityClassic.lastTouch. ACTION_DOWN claims it when
 * it is free. While this view owns it, dispatchTouchEvent records each event in
 * GameActivityClassic.lastEvent and hands it to the ZoomableViewGroup four parents up. ACTION_UP
 * or ACTION_CANCEL releases ownership.
 */
package com.telrario.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MyImageViewClassic extends ImageView
{
    Context cont;
    public long lastTime;

    public MyImageViewClassic(Context context)
    {
        super(context);
        cont = context;
        // 0xFFFFFF has an alpha of 0, so this background is transparent; the other two
        // constructors leave the background unchanged.
        setBackgroundColor(0xFFFFFF);
    }

    public MyImageViewClassic(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.cont = context;
    }

    public MyImageViewClassic(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        cont = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch(event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                lastTime = System.currentTimeMillis();
                if(GameActivityClassic.lastTouch == null)
                    GameActivityClassic.lastTouch = this;
                Log.d("Hello Android1","Got a touch event1: ");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("Hello Android2","Got a touch event1: ");
                // Moves age the press by 20 ms each: with ten MOVEs, an UP at 250 ms measures 450
                // ms and selects nothing.
                lastTime -= 20;
                break;
            case MotionEvent.ACTION_UP:
                GameActivityClassic.lastTouch = null;
                Log.d("Hello Android3","Got a touch event2: ");
                // The direct parent must be a RelativeLayout; its id names the slot that
                // SetSelectedSlot receives, and any other parent type throws ClassCastException.
                Log.d("Antar", String.valueOf(((RelativeLayout) this.getParent()).getId()));
                // a short tap selects the slot that holds this view
                if(System.currentTimeMillis() - lastTime < 400)
                    GameActivityClassic.SetSelectedSlot(((RelativeLayout) this.getParent()).getId());
                break;
            case MotionEvent.ACTION_CANCEL:
                // the system took the gesture back (an edge swipe): it ends without a tap
                GameActivityClassic.lastTouch = null;
                break;
            default:
                break;
        }
        // Returning true consumes every event this view sees, so it keeps receiving the gesture it
        // started.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        super.dispatchTouchEvent(event);
        if(GameActivityClassic.lastTouch == this)
        {
            GameActivityClassic.lastEvent = event;
            Log.d("ow1", String.valueOf(event.getAction()));
            ZoomableViewGroup zg = (ZoomableViewGroup)this.getParent().getParent().getParent().getParent();
            zg.onTouchEvent(event);
            return true;
        }
        // False when another view owns the gesture; for an ACTION_DOWN this tells the framework
        // that this view takes none of that gesture's later events.
        return GameActivityClassic.lastTouch == null || GameActivityClassic.lastTouch == this;
    }
}
