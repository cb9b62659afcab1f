/*
 * Turns the result codes from the fragment's background tasks into UI changes, on the looper of
 * the thread that built the fragment. Code 10000 rebuilds the list and starts the follow-up work.
 * The other list codes only close the dialog and end the pull animation, and 10007 also empties
 * the list. Codes 100280 to 100286 finish a rename: the row's progress image is hidden, then
 * either the new name is shown or an error toast appears. Code 100262 comes from
 * TokenFetchRunnable on success, and 100320 leads to the logout path.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.view.LoadActivity;

import java.util.Iterator;

class MyCameraHandler extends Handler {
	final MyCameraFragment fragment;

	MyCameraHandler(MyCameraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		TextView itemName = null;
		View itemImg = null;
		String devId = null;
		String name = null;
		switch (msg.what) {
		// Unknown codes return here, and each listed case returns too, so only 100320 falls
		// through to the logout code after the switch.
		default:
			return;
		// The adapter is rebuilt from the new session list. The firmware checks, push tags and LAN
		// marking then start from that same list, and the dialog closes last.
		case 10000:
			this.fragment.listView.onRefreshComplete();
			this.fragment.setupAdapter();
			this.fragment.startCameraUpdates();
			this.fragment.updatePushTags();
			this.fragment.markLanCameras();
			this.fragment.dismissLoading();
			return;
		case 10001:
			this.fragment.dismissLoading();
			this.fragment.listView.onRefreshComplete();
			return;
		case 10003:
			this.fragment.dismissLoading();
			this.fragment.listView.onRefreshComplete();
			return;
		case 10002:
			this.fragment.dismissLoading();
			this.fragment.listView.onRefreshComplete();
			return;
		case 10007:
			this.fragment.dismissLoading();
			// The session list is cleared first, so refreshAdapter copies an empty list and the
			// adapter keeps only the trailing null entry.
			AppSession.cameraList.clear();
			this.fragment.refreshAdapter();
			this.fragment.listView.onRefreshComplete();
			return;
		case 10008:
			this.fragment.dismissLoading();
			this.fragment.listView.onRefreshComplete();
			return;
		case 100262:
			this.fragment.startCameraUpdates();
			// Clearing the field lets a later onActivityCreated fetch again; a failed fetch never
			// sends this code, so the field stays set after a failure.
			this.fragment.tokenFetchThread = null;
			return;
		case 100280:
			// Both keys must be present, or the message changes nothing.
			if ((msg.getData().get("deviceid") != null)
					&& (msg.getData().get("description") != null)) {
				devId = (String) msg.getData().get("deviceid");
				name = (String) msg.getData().get("description");
				// Rows are found by tag: the name view uses the bare device id, and the progress
				// image uses imgvname_ plus the id, e.g. imgvname_ABC for device ABC.
				itemName = (TextView) fragment.listView
						.findViewWithTag(devId);
				itemImg = fragment.listView
						.findViewWithTag("imgvname_" + devId);
				if (itemImg != null) {
					itemImg.setAlpha(0.0F);
					itemImg.setVisibility(View.GONE);
				}
				if (itemName != null) {
					itemName.setText(name);
				}
				// Only the first camera with a matching UUID is renamed, so the next adapter copy
				// shows the new name.
				Iterator iterator = AppSession.cameraList.iterator();
				while(iterator.hasNext()){
					CameraInfo2 item = (CameraInfo2) iterator.next();
					if (item.getUuid().equals(devId)) {
						item.setDescription(name);
						break;
					}
				}
			}
			return;
		case 100281:
			// The toast shows even when deviceid is missing, and only the image hiding depends on
			// it; cases 100281 to 100286 differ only in the toast text.
			if (msg.getData().get("deviceid") != null) {
				itemImg = fragment.listView
						.findViewWithTag("imgvname_"
								+ msg.getData().get(
										"deviceid"));
				if (itemImg != null) {
					itemImg.setAlpha(0.0F);
					itemImg.setVisibility(View.GONE);
				}
			}
			Toaster.showLongToast(this.fragment.getActivity(), R.string.bdc_param_err);
			return;
		case 100282:
			if (msg.getData().get("deviceid") != null) {
				itemImg = fragment.listView
						.findViewWithTag("imgvname_"
								+ msg.getData().get(
										"deviceid"));
				if (itemImg != null) {
					itemImg.setAlpha(0.0F);
					itemImg.setVisibility(View.GONE);
				}
			}
			Toaster.showLongToast(this.fragment.getActivity(), R.string.bdc_network_err);
			return;
		case 100283:
			if (msg.getData().get("deviceid") != null) {
				itemImg = fragment.listView
						.findViewWithTag("imgvname_"
								+ msg.getData().get(
										"deviceid"));
				if (itemImg != null) {
					itemImg.setAlpha(0.0F);
					itemImg.setVisibility(View.GONE);
				}
			}
			Toaster.showLongToast(this.fragment.getActivity(),
					R.string.modify_dev_name_update_fail);
			return;
		case 100284:
			if (msg.getData().get("deviceid") != null) {
				itemImg = fragment.listView
						.findViewWithTag("imgvname_"
								+ msg.getData().get(
										"deviceid"));
				if (itemImg != null) {
					itemImg.setAlpha(0.0F);
					itemImg.setVisibility(View.GONE);
				}
			}
			Toaster.showLongToast(this.fragment.getActivity(),
					R.string.modify_dev_name_baidu_return_fail);
			return;
		case 100285:
			if (msg.getData().get("deviceid") != null) {
				itemImg = fragment.listView
						.findViewWithTag("imgvname_"
								+ msg.getData().get(
										"deviceid"));
				if (itemImg != null) {
					itemImg.setAlpha(0.0F);
					itemImg.setVisibility(View.GONE);
				}
			}
			Toaster.showLongToast(this.fragment.getActivity(),
					R.string.modify_dev_name_unknow_fail);
			return;
		case 100286:
			if (msg.getData().get("deviceid") != null) {
				itemImg = fragment.listView
						.findViewWithTag("imgvname_"
								+ msg.getData().get(
										"deviceid"));
				if (itemImg != null) {
					itemImg.setAlpha(0.0F);
					itemImg.setVisibility(View.GONE);
				}
			}
			Toaster.showLongToast(this.fragment.getActivity(),
					R.string.modify_dev_name_unknow_fail);
			return;
		case 100320:
		}
		// Session expired: push work stops, the login state is cleared, LoadActivity opens and the
		// main screen closes.
		Toaster.showToast(this.fragment.getActivity(), R.string.bd_token_invalid_expired);
		PushManager.stopWork(this.fragment.getActivity().getApplicationContext());
		AppSession.clearLoginState(fragment.getActivity());
		Intent intent = new Intent(fragment.getActivity(), LoadActivity.class);
		fragment.startActivity(intent);
		fragment.getActivity().finish();
	}
}
