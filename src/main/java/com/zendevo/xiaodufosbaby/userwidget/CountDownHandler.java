/*
 * Runs on the dialog's looper thread and turns the countdown thread's messages into UI work: a
 * tick refreshes the seconds label, and a dismiss message closes the dialog.
 */
package com.zendevo.xiaodufosbaby.userwidget;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler
{
	final ConnectionProgressDialog owner;
	
	CountDownHandler(ConnectionProgressDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == this.owner.MSG_TICK)
			this.owner.countDownText.setText(this.owner.countDownSeconds + "s");
		else if (msg.what == this.owner.MSG_DISMISS)
			this.owner.dismiss();			
	};
	
	
};
