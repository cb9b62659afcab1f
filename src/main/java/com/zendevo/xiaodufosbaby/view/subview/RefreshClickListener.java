/*
 * Click handler that closes the push-off dialog if shown and queues a PushConfigRunnable for the
 * current camera, with argument 0, on the shared executor.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.task.PushConfigRunnable;

class RefreshClickListener implements View.OnClickListener {

	final MyCameraDetailFragmentActivity activity;
	
	RefreshClickListener(MyCameraDetailFragmentActivity activity){

		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The dialog is dismissed first. The push config result is then posted to
		// activity.detailMessageHandler.
		if (activity.pushOffDialog != null) {
			activity.pushOffDialog.dismiss();
		}
		// The task runs on AppState.executorService, so the click returns without waiting for the
		// request.
		AppState.executorService.submit(new PushConfigRunnable(AppSession.currentCamera, 0, activity.detailMessageHandler));
	}
}
