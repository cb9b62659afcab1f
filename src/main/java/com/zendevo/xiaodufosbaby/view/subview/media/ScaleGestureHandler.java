/*
 * Passes the scale factor and focus point from the platform ScaleGestureDetector to the listener
 * of the ScaleTouchGestureDetector it was built with.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.view.ScaleGestureDetector;

/**
 * 缩放手势监听器，把系统缩放检测器的结果转给手势监听器
 *
 */
class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
	final ScaleTouchGestureDetector detector;

	ScaleGestureHandler(ScaleTouchGestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleDetector) {
		// Returning true makes the next factor relative to this event.
		detector.listener.onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		// Accepting the start lets the detector send onScale events for this gesture.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleDetector) {
	}
}
