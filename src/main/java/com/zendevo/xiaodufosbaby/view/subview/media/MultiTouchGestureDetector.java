/*
 * Extends drag and fling detection to multi-touch by following one active pointer ID. Each event
 * first updates that ID on down, up, cancel and pointer-up, then turns it into the index that the
 * overridden getX and getY read, before the parent's drag logic runs.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * 多点触控
 *
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
class MultiTouchGestureDetector extends SingleTouchGestureDetector {
	// 无效的触点ID
	private static final int INVALID_POINTER_ID = -1;
	// 上次触摸事件最后的触点ID
	private int activePointerId = INVALID_POINTER_ID;
	// 上次触摸事件最后的触点索引
	private int activePointerIndex = 0;

	public MultiTouchGestureDetector(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				activePointerId = ev.getPointerId(0);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				activePointerId = INVALID_POINTER_ID;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
				final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = ev.getPointerId(pointerIndex);
				// When the tracked finger lifts while two are down, the other index (0 or 1) takes
				// over, and lastX and lastY are reset to it so the next move reports no jump.
				if (pointerId == activePointerId) {
					// 当前触点抬起，改用另一个触点
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = ev.getPointerId(newPointerIndex);
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}
				break;
		}

		// With no active ID, pointer ID 0 is looked up.
		activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
		return super.onTouchEvent(ev);
	}

	@Override
	float getX(MotionEvent e) {
		float x;
		// If the indexed lookup throws, falls back to the first pointer's X.
		try {
			x = e.getX(activePointerIndex);
		}
		catch (Exception ex) {
			x = e.getX();
		}
		return x;
	}

	@Override
	float getY(MotionEvent e) {
		float y;
		try {
			y = e.getY(activePointerIndex);
		}
		catch (Exception ex) {
			y = e.getY();
		}
		return y;
	}
}
