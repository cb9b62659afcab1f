package com.zendevo.xiaodufosbaby.view.subview.media;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 相册浏览的ViewPager
 *
 */
public class PhotoBrowserViewPager extends ViewPager {

	public PhotoBrowserViewPager(Context context) {
		super(context);
	}

	public PhotoBrowserViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A pinch on ZoomImageView can hand the pager a pointer index it no longer has; such an
		// event is left to the image instead of ending in an exception.
		try {
			return super.onInterceptTouchEvent(ev);
		}
		catch (IllegalArgumentException e) {
			return false;
		}
	}
}
