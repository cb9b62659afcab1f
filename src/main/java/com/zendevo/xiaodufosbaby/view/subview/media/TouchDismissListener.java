/*
 * Dismisses the share popup when a touch is released above the top edge of its share_layout panel;
 * e.g. with the panel's top at 800, lifting at y 500 dismisses and at 900 does not. All touches
 * are consumed.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.view.MotionEvent;
import android.view.View;

import com.zendevo.xiaodufosbaby.R;

/**
 * 监听触摸事件，超出分享面板范围自动关闭面板
 *
 */
class TouchDismissListener implements View.OnTouchListener {
	/**
	 * 分享面板根视图
	 */
	private final View rootView;
	final SharePopupWindow popup;

	/**
	 * 创建一个OnTouchListener来处理点击事件关闭popup
	 *
	 * @param rootView 根视图
	 */
	TouchDismissListener(SharePopupWindow popup, View rootView) {
		this.popup = popup;
		this.rootView = rootView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int top = rootView.findViewById(R.id.share_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				popup.dismiss();
			}
		}
		return true;
	}
}
