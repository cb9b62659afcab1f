/*
 * OK handler of the no-Wi-Fi dialog: it opens live view for the camera tagged on the play button
 * captured when the dialog was shown, then closes the dialog.
 */
package com.zendevo.xiaodufosbaby.task;

import android.content.Intent;
import android.view.View;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.view.subview.MyCameraDetailActivity;

class ContinuePlayClickListener implements View.OnClickListener {
	final CameraAdapter adapter;
	private final View cameraView;
	
	ContinuePlayClickListener(CameraAdapter adapter,
			View cameraView) {
		this.adapter = adapter;
		this.cameraView = cameraView;
	}
	
	public void onClick(View v) {
		AppSession.currentCamera = (CameraInfo2) this.cameraView.getTag();
		Intent intent = new Intent(adapter.context,
			MyCameraDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
		// wifiDialog is non-null here, since only showWifiDialog installs this listener, after
		// creating the dialog.
		adapter.wifiDialog.dismiss();
	}
}
