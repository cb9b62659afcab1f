/*
 * OK handler of the rename dialog: it checks the typed name, starts the row's spinner and passes
 * the id, name and the adapter's handler to a RenameRunnable on a new thread.
 */
package com.zendevo.xiaodufosbaby.task;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util.Toaster;

class RenameClickListener implements View.OnClickListener {
	
	final CameraAdapter adapter;
	
	private final CameraInfo2 camera;
	
	RenameClickListener(CameraAdapter adapter,
			CameraInfo2 camera) {
		this.adapter = adapter;
		this.camera = camera;
	}
	
	@SuppressLint("NewApi") public void onClick(View v) {
		ImageView loadingView;
		try {
			String cameraId = this.camera.getUuid();
			String cameraName = adapter.nameInput.getText().toString().trim()
				.replace("'", "''");
			if (!cameraName.matches("[0-9a-zA-Z_\\-\u4e00-\u9fa5]{1,20}")) {
				Toaster.showLongToast(adapter.context,
					R.string.err_name_format);
				return;
			}
			// Loaded once and shared by later renames.
			if (adapter.rotateAnimation == null) {
				adapter.rotateAnimation = AnimationUtils.loadAnimation(
					adapter.context, R.anim.rotate_progressdialog);
				final LinearInterpolator lir = new LinearInterpolator();
				adapter.rotateAnimation.setInterpolator(lir);
			}
			loadingView = (ImageView) adapter.listView.findViewWithTag("imgvname_"
				+ cameraId);
			if (loadingView != null) {
				loadingView.setAlpha(1.0F);
				// The spinner sits in the renamed row.
				loadingView.setVisibility(View.VISIBLE);
				loadingView.startAnimation(adapter.rotateAnimation);
			}
			new Thread(new RenameRunnable(cameraId, cameraName, adapter.handler))
				.start();
		} catch (Exception ex) {
			Toaster.showLongToast(adapter.context, R.string.rename_ipcamera_fail);
		} finally {
			// Runs on every path, including the early return, so the dialog also closes after a
			// format error.
			adapter.dismissRenameDialog();
		}
	}
}
