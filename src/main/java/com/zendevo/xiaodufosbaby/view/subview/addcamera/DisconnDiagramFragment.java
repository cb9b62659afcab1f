/*
 * Shows the diagram page that comes before the disconnected-camera setup and routes its two
 * buttons. Back slides to IPCameraMenuFragment and connect slides in a new
 * DisconnectedCameraFragment, both inside the ll_ipcamerafragmentactivity container.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.SlideFragment;

public class DisconnDiagramFragment extends SlideFragment implements
		View.OnClickListener {
	/**
	 * 给返回按钮和开始添加按钮 注册点击事件
	 */
	private void setupListeners() {
		// Both views are found through getActivity() rather than this fragment's own view, which
		// is why this runs from onActivityCreated.
		getActivity().findViewById(R.id.navigate_left).setOnClickListener(this);
		getActivity().findViewById(R.id.btn_disconn_connect).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.fragment_ipcamera_disconn_diagram,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.navigate_left:
			IPCameraMenuFragment lf = new IPCameraMenuFragment();
			replaceWithSlideBack(getActivity().getSupportFragmentManager().beginTransaction(),
					R.id.ll_ipcamerafragmentactivity, lf);
			break;
		// 开始添加按钮
		case R.id.btn_disconn_connect:
			DisconnectedCameraFragment df = new DisconnectedCameraFragment();
			replaceWithSlideIn(getActivity().getSupportFragmentManager().beginTransaction(),
					R.id.ll_ipcamerafragmentactivity, df);
			break;
		default:
			break;
		}
	}
}
