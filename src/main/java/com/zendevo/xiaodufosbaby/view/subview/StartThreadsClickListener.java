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
		if (activity.morePopup != null) {
			activity.morePopup.dismiss();
		}

		// Each click creates and starts two new threads from the stored runnables. Threads started
		// by earlier clicks keep running on their own.
		activity.showProgressDialog(R.string.waiting, false);

		activity.statusThread = new Thread(activity.statusRunnable);
		activity.statusThread.start();

		activity.audioThread = new Thread(activity.audioRunnable);
		activity.audioThread.start();
	}
}
