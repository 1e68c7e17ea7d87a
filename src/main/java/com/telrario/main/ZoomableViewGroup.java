package com.telrario.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Board container: one finger drags its first child, two fingers pinch-zoom it. The tiles
 * forward their gestures here in their own coordinates, so movement is measured in raw screen
 * coordinates.
 */
public class ZoomableViewGroup extends FrameLayout
{
	private static final float MIN_SCALE = 0.5f;
	private static final float MAX_SCALE = 4f;

	// Raw screen position of the tracked point: the finger, or the midpoint of two fingers.
	private float lastX, lastY;
	// Raw distance between two fingers, 0 while only one is down.
	private float lastDist;

	public ZoomableViewGroup(Context context)
	{
		super(context);
	}

	public ZoomableViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ZoomableViewGroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		View child = getChildAt(0);
		if (child == null)
			return true;
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				track(event, -1);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// the lifted finger no longer counts
				track(event, event.getActionIndex());
				break;
			case MotionEvent.ACTION_MOVE:
				float x = lastX, y = lastY, dist = lastDist;
				track(event, -1);
				child.setPivotX(0);
				child.setPivotY(0);
				child.setTranslationX(child.getTranslationX() + lastX - x);
				child.setTranslationY(child.getTranslationY() + lastY - y);
				if (dist > 0 && lastDist > 0)
				{
					float scale = child.getScaleX();
					float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * lastDist / dist));
					// keep the content point under the fingers' midpoint in place
					int[] loc = new int[2];
					getLocationOnScreen(loc);
					float ox = lastX - loc[0] - child.getLeft() - child.getTranslationX();
					float oy = lastY - loc[1] - child.getTop() - child.getTranslationY();
					child.setTranslationX(child.getTranslationX() + ox * (1 - newScale / scale));
					child.setTranslationY(child.getTranslationY() + oy * (1 - newScale / scale));
					child.setScaleX(newScale);
					child.setScaleY(newScale);
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Takes the tracked point and distance from the first two pointers, leaving out skip.
	 */
	private void track(MotionEvent event, int skip)
	{
		float[] xs = new float[2], ys = new float[2];
		int n = 0;
		for (int i = 0; i < event.getPointerCount() && n < 2; i++)
		{
			if (i == skip)
				continue;
			xs[n] = event.getRawX(i);
			ys[n] = event.getRawY(i);
			n++;
		}
		if (n == 0)
			return;
		if (n == 1)
		{
			lastX = xs[0];
			lastY = ys[0];
			lastDist = 0;
		}
		else
		{
			lastX = (xs[0] + xs[1]) / 2;
			lastY = (ys[0] + ys[1]) / 2;
			lastDist = (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
		}
	}
}
