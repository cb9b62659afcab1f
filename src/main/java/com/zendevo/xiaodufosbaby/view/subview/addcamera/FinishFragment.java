package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.SlideFragment;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zendevo.xiaodufosbaby.view.MainActivity;
import com.zendevo.xiaodufosbaby.view.subview.IPCameraFragmentActivity;

/**
 * The last page of adding a camera. With the back arrow hidden, the finish button is the only way
 * on.
 */
public class FinishFragment extends SlideFragment implements
		View.OnClickListener {
	private void setupListeners() {
		// 8 is View.GONE, so the arrow also takes no space.
		b().findViewById(R.id.navigate_left).setVisibility(8);

		b().findViewById(R.id.btn_finish).setOnClickListener(this);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ipcamera_finish, container,
				false);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		setupListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			if (((IPCameraFragmentActivity) b()).addedCamera != null) {
				// The camera joins AppSession.cachedItems only here, and only if the 10023 step
				// set addedCamera.
				AppSession.cachedItems.add(((IPCameraFragmentActivity) b()).addedCamera);
			}
			SystemUtil.startActivity(b(), MainActivity.class, true);
			break;
		}
	}
}
