/*
 * Adds pinch-zoom detection on top of multi-touch drag and fling: every event goes to a
 * ScaleGestureDetector first, then through the parent's drag logic, and isScaling reports whether
 * a pinch is in progress.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 多点触控手势监听器，支持缩放事件
 *
 */
@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleTouchGestureDetector extends MultiTouchGestureDetector {
	// 缩放手势监听器
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureHandler(this);

	// 缩放手势检测器
	private final ScaleGestureDetector scaleDetector;

	public ScaleTouchGestureDetector(Context context) {
		super(context);
		// scaleListener is a field initializer, so it already exists when the detector is built
		// here.
		this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
