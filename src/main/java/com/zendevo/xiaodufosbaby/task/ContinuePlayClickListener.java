package com.zendevo.xiaodufosbaby.task;

import android.content.Intent;
import android.view.View;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.view.subview.MyCameraDetailActivity;

class ContinuePlayClickListener implements View.OnClickListener {
	final CameraAdapter adapter;
	private final View cameraView;
	
	ContinuePlayClickListener(CameraAdapter paramCameraAdapter,
			View paramView) {
		this.adapter = paramCameraAdapter;
		this.cameraView = paramView;
	}
	
	/**
	 * Opens the camera tagged on the view captured when the dialog was shown, then closes the
	 * Wi-Fi dialog.
	 */
	public void onClick(View paramView) {
		AppSession.currentCamera = (CameraInfo2) this.cameraView.getTag();
		Intent localIntent = new Intent(adapter.context,
			MyCameraDetailActivity.class);
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(localIntent);
		adapter.wifiDialog.dismiss();
	}
}
