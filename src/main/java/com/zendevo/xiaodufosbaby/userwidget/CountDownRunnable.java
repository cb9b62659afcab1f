/*
 * Background loop for ConnectionProgressDialog: while running stays true it sleeps one second per
 * step, lowers countDownSeconds while it is positive and posts a tick; once running is cleared it
 * posts a dismiss message.
 */
package com.zendevo.xiaodufosbaby.userwidget;

import android.os.SystemClock;

class CountDownRunnable implements Runnable
{
	final ConnectionProgressDialog owner;
	
	CountDownRunnable(ConnectionProgressDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		while (this.owner.running == true)
		{
			if (this.owner.countDownSeconds > 0)
			{
				SystemClock.sleep(1000);
				this.owner.countDownSeconds--;
				this.owner.handler.sendEmptyMessage(this.owner.MSG_TICK);
			}
		}

		this.owner.handler.sendEmptyMessage(this.owner.MSG_DISMISS);
	};
	
	
};
