/*
 * Click handler that closes the exit dialog, shows the waiting message, then runs the upgrade and
 * download-count runnables on two new threads.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.R;

class StartThreadsClickListener implements View.OnClickListener {

	final MyCameraDetailFragmentActivity activity;
	
	StartThreadsClickListener(MyCameraDetailFragmentActivity activity){

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.exitDialog != null) {
			activity.exitDialog.dismiss();
		}

		activity.showLoading(R.string.waiting, false);

		// Each click creates new threads and overwrites the stored references; earlier threads are
		// not stopped.
		activity.upgradeThread = new Thread(activity.upgradeStarter);
		activity.upgradeThread.start();

		activity.downloadCountThread = new Thread(activity.downloadCountRunnable);
		activity.downloadCountThread.start();
	}
}
