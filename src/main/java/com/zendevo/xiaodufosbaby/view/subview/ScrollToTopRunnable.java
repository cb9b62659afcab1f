/*
 * Runnable posted to the alarm list that smooth-scrolls it back to the first row.
 */
package com.zendevo.xiaodufosbaby.view.subview;

class ScrollToTopRunnable implements Runnable {

	ScrollToTopRunnable(MessageClickListener messageclicklistener) {
		listener = messageclicklistener;
	}

	@Override
	public void run() {
		listener.activity.alarmList.smoothScrollToPosition(0, 0);
	}

	final MessageClickListener listener;
}
