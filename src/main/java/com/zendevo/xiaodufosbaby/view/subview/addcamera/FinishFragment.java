/*
 * Final page of the add-camera flow. It hides the shared back arrow, and its finish button adds
 * the camera that the 10023 step stored on IPCameraFragmentActivity to the session list, then
 * opens MainActivity.
 */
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

public class FinishFragment extends SlideFragment implements
		View.OnClickListener {
	private void setupListeners() {
		// The arrow also takes no space.
		getActivity().findViewById(R.id.navigate_left).setVisibility(View.GONE);

		getActivity().findViewById(R.id.btn_finish).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ipcamera_finish, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// setupListeners looks up views through the activity, so it runs only after
		// super.onActivityCreated.
		super.onActivityCreated(savedInstanceState);
		setupListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			// addedCamera is null when the 10023 step ran without a cameraInfo; in that case
			// nothing is added, but MainActivity still opens.
			if (((IPCameraFragmentActivity) getActivity()).addedCamera != null) {
				// The camera joins AppSession.cameraList only here, and only if the 10023 step
				// set addedCamera.
				AppSession.cameraList.add(((IPCameraFragmentActivity) getActivity()).addedCamera);
			}
			SystemUtil.startActivity(getActivity(), MainActivity.class, true);
			break;
		}
	}
}
