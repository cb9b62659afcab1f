/*
 * Handler that holds the activity weakly, so queued messages don't keep it reachable, and passes
 * messages to the base Handler only while the activity still exists.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MessageHandler extends Handler {
	private WeakReference activityRef;

	MessageHandler(MessageActivity messageactivity) {
		activityRef = new WeakReference(messageactivity);
	}

	@Override
	public void handleMessage(Message message) {
		if (activityRef.get() != null) {
			super.handleMessage(message);
		}
	}
}
