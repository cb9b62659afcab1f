/*
 * Handles Continue in the Wi-Fi warning dialog: it opens LiveDemoDetailActivity for the camera
 * tagged on the play button saved at construction, not on the clicked dialog view, and then
 * dismisses the shared dialog.
 */
package com.zendevo.xiaodufosbaby.task;

import android.content.Intent;
import android.view.View;

import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo;
import com.zendevo.xiaodufosbaby.view.subview.LiveDemoDetailActivity;

class PlayClickListener implements View.OnClickListener {

	final CameraDemoAdapter outer;

	PlayClickListener(CameraDemoAdapter adapter, View view) {
		super();
		outer = adapter;
		playView = view;
	}

	@Override
	public void onClick(View v) {

		CameraInfo camera = (CameraInfo) playView.getTag();
		String[] param = { camera.getShareId(), camera.getUk(), camera.getName() };
		Intent intent = new Intent(outer.context, LiveDemoDetailActivity.class);
		intent.putExtra("camerademo", param);
		outer.context.startActivity(intent);
		outer.dialog.dismiss();
	}

	private final View playView;

}
