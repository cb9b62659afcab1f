/*
 * Menu for choosing how to add a camera. The connect and reticle-connect buttons slide in the
 * connection diagram. The disconnect button first stores a new DisconnectedCameraFragment in
 * pendingFragment, then slides in the disconnect diagram. Back taps go to the host activity, which
 * receives a reference to this menu once the activity is created.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.SlideFragment;
import com.zendevo.xiaodufosbaby.view.subview.IPCameraFragmentActivity;

public class IPCameraMenuFragment extends SlideFragment implements View.OnClickListener  {
	/**
	 * Set only on the disconnect path, just before the disconnect diagram replaces this menu.
	 */
	public DisconnectedCameraFragment pendingFragment = null;

	
	/**
	 * Listeners go on views found in the host activity, so this runs after the layout is attached,
	 * from onActivityCreated.
	 */
	private void bindClickListeners() {
		getActivity().findViewById(R.id.navigate_left).setOnClickListener(this);
		getActivity().findViewById(R.id.btn_conn).setOnClickListener(this);
		getActivity().findViewById(R.id.btn_disconn).setOnClickListener(this);
		getActivity().findViewById(R.id.btn_reticle_conn).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ipcamera, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host reaches pendingFragment through the menu shown last.
		((IPCameraFragmentActivity) getActivity()).menuFragment = this;
		bindClickListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back is handed to the host's own onClick with the same view, so the host handles leaving
		// the menu.
		case R.id.navigate_left:
			((IPCameraFragmentActivity) getActivity()).onClick(v);
			break;
		case R.id.btn_conn:
		case R.id.btn_reticle_conn:
			ConnDiagramFragment connDiagramFragment = new ConnDiagramFragment();
			replaceWithSlideIn(getActivity().getSupportFragmentManager().beginTransaction(), R.id.ll_ipcamerafragmentactivity,
					connDiagramFragment);
			break;
		case R.id.btn_disconn:
			pendingFragment = new DisconnectedCameraFragment();
			DisconnDiagramFragment disconnDiagramFragment = new DisconnDiagramFragment();
			replaceWithSlideIn(getActivity().getSupportFragmentManager().beginTransaction(), R.id.ll_ipcamerafragmentactivity,
					disconnDiagramFragment);
			break;
		}
	}
}
