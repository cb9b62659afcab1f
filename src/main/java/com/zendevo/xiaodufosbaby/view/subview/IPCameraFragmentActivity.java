package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.base.BaseActivity2;
import com.zendevo.xiaodufosbaby.view.subview.addcamera.IPCameraMenuFragment;

/**
 * Host of the add-camera fragments. They replace each other in ll_ipcamerafragmentactivity,
 * starting with IPCameraMenuFragment.
 */
public class IPCameraFragmentActivity extends BaseActivity2 implements View.OnClickListener {
	/**
	 * The camera added by the 10023 step; FinishFragment puts it into AppSession.cameraList.
	 */
	public CameraInfo2 addedCamera = null;
	/**
	 * The menu fragment shown last. ConnectionProgressDialog reaches the disconnected-setup
	 * fragment through it.
	 */
	public IPCameraMenuFragment menuFragment = null;

	private static final String MENU_TAG = "ipcamera_menu";

	public void hideSoftInput() {
		View focused = getCurrentFocus();
		if (focused != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	/**
	 * The menu fragment passes its back arrow here; it leaves the whole flow.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigate_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipcamerafragmentactivity);
		((TextView) findViewById(R.id.navigate_title)).setText(R.string.ipcamera_title_add);
		if (savedInstanceState == null) {
			menuFragment = new IPCameraMenuFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.ll_ipcamerafragmentactivity, menuFragment, MENU_TAG).commit();
		} else {
			menuFragment = (IPCameraMenuFragment) getSupportFragmentManager().findFragmentByTag(MENU_TAG);
		}
	}
}
