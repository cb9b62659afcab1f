/*
 * Drives SetWifiActivity's Wi-Fi screen from messages: paged access point lists, reading the
 * current Wi-Fi config, and the outcome of setting a new network. The first page's total in arg1
 * fixes lastPageIndex and starts one WifiListRunnable thread per further page, each posting back
 * to activity.handler. Every page success or failure raises receivedPages. Results accumulate in
 * wifiList, which WifiListAdapter shares, so later pages only refresh the adapter. Set success and
 * failure show a short dialog that a runnable hides 500 ms later.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.ApInfo;
import com.zendevo.xiaodufosbaby.alertconfig.WifiConfig;
import com.zendevo.xiaodufosbaby.task.WifiListAdapter;
import com.zendevo.xiaodufosbaby.task.WifiListRunnable;
import com.zendevo.xiaodufosbaby.util.Toaster;

import java.util.ArrayList;

final class SetWifiHandler extends Handler {

	/**
	 * Package-visible so SetWifiSuccessRunnable and SetWifiFailureRunnable can reach the activity.
	 */
	final SetWifiActivity activity;

	SetWifiHandler(SetWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// 获取WIFI列表成功
		case 100534:
			// arg2 of 0 marks the first page. lastPageIndex becomes ceil(arg1 / 10) - 1, e.g. 25
			// gives 2, 30 gives 2, 10 gives 0 and 0 gives -1.
			if (msg.arg2 == 0) {
				if (msg.arg1 % 10 == 0) {
					this.activity.lastPageIndex = (msg.arg1 / 10 - 1);
				} else {
					this.activity.lastPageIndex = (msg.arg1 / 10);
				}

				// The footer loading view stays until every page is counted and wifiList is
				// non-empty.
				this.activity.showFooterLoading();

				// Page i passes i * 10, so lastPageIndex 2 starts two threads with 10 and 20; page
				// 0 is this message, and lastPageIndex 0 or -1 starts none.
				for (int i = 1; i <= this.activity.lastPageIndex; i++) {
					new Thread(
							new WifiListRunnable(
									AppSession.currentCamera.getUuid(), i * 10,
									this.activity.handler)).start();
				}
			}
			// Every page result, including 100535, raises receivedPages; the list is complete when
			// it reaches lastPageIndex + 1.
			this.activity.receivedPages += 1;
			// Pages append in arrival order, so entries are ordered by which thread answers first,
			// not by page.
			ArrayList<ApInfo> wifiArray = (ArrayList<ApInfo>) msg.obj;
			if (wifiArray != null && wifiArray.size() > 0) {
				for (int i = 0; i < wifiArray.size(); i++) {
					this.activity.wifiList.add(wifiArray.get(i));
				}
				// The first page with entries always gets a new adapter over wifiList; later pages
				// only notify it.
				if (msg.arg2 == 0) {
					this.activity.wifiAdapter = new WifiListAdapter(
							this.activity, this.activity.wifiList,
							this.activity);
					this.activity.wifiListView
							.setAdapter(this.activity.wifiAdapter);
				}
			}
			// If no page with entries has created an adapter yet, one is built here over the same
			// wifiList, so the list view always gets one.
			if (this.activity.wifiAdapter != null) {
				this.activity.wifiAdapter.notifyDataSetChanged();
			} else {
				this.activity.wifiAdapter = new WifiListAdapter(
						this.activity, this.activity.wifiList, this.activity);
				this.activity.wifiListView
						.setAdapter(this.activity.wifiAdapter);
				this.activity.wifiAdapter.notifyDataSetChanged();
			}
			// If every page came back empty, the footer is never removed and the signal icon is
			// not updated here.
			if (this.activity.receivedPages == this.activity.lastPageIndex + 1) {
				if (this.activity.wifiList.size() > 0) {
					this.activity.wifiListView
							.removeFooterView(this.activity.footerView);
					this.activity.updateSignalIcon();
				}
			}
			this.activity.hideLoadingDialog();
			break;

		case 100535:
			// A failed page still counts, so the completion check at lastPageIndex + 1 can still
			// be met.
			this.activity.receivedPages = this.activity.receivedPages + 1;
			if (this.activity.wifiAdapter != null) {
				this.activity.wifiAdapter.notifyDataSetChanged();
			} else {
				this.activity.wifiAdapter = new WifiListAdapter(
						this.activity, this.activity.wifiList, this.activity);
				this.activity.wifiListView
						.setAdapter(this.activity.wifiAdapter);
				this.activity.wifiAdapter.notifyDataSetChanged();
			}
			// Unlike the success path, a failed page updates the signal icon each time and never
			// removes the footer.
			this.activity.updateSignalIcon();
			this.activity.hideLoadingDialog();
			break;

		// 获取当前无线账号信息成功
		case 100536:
			// msg.obj must be a WifiConfig; encryptType 0 hides the lock icon and any other value
			// shows it.
			this.activity.currentWifi = ((WifiConfig) msg.obj);
			this.activity.currentSsidView
					.setText(this.activity.currentWifi.ssid);
			if (this.activity.currentWifi.encryptType != 0) {
				this.activity.lockIcon.setVisibility(View.VISIBLE);
			} else {
				this.activity.lockIcon.setVisibility(View.GONE);
			}
			this.activity.updateSignalIcon();
			break;

		// 获取当前无线账号信息失败
		case 100537:
			Toaster.showToast(this.activity, R.string.get_wifi_config_fail);
			break;

		case 100538:
			// Reads the entry at wifiAdapter.selectedPosition, so wifiAdapter must exist and
			// selectedPosition must be a valid wifiList index.
			if (this.activity.currentSsidView != null) {
				this.activity.currentSsidView
						.setText(((ApInfo) this.activity.wifiList
								.get(this.activity.wifiAdapter.selectedPosition)).ssid);
			}
			if (((ApInfo) this.activity.wifiList
					.get(this.activity.wifiAdapter.selectedPosition)).encryption != 0) {
				this.activity.lockIcon.setVisibility(View.VISIBLE);
			} else {
				this.activity.lockIcon.setVisibility(View.GONE);
			}
			int signalStrength = ((ApInfo) this.activity.wifiList
					.get(this.activity.wifiAdapter.selectedPosition)).rssi;
			// rssi falls into steps of 20: 85 gives wifi_strong1, 45 gives wifi_strong3 and 5
			// gives wifi_strong5; values outside 0 to 100 leave the icon unchanged.
			if (signalStrength >= 80 && signalStrength <= 100) {
				this.activity.signalIcon
						.setImageResource(R.drawable.wifi_strong1);
			} else if (signalStrength >= 60 && signalStrength < 80) {
				this.activity.signalIcon
						.setImageResource(R.drawable.wifi_strong2);
			} else if (signalStrength >= 40 && signalStrength < 60) {
				this.activity.signalIcon
						.setImageResource(R.drawable.wifi_strong3);
			} else if (signalStrength >= 20 && signalStrength < 40) {
				this.activity.signalIcon
						.setImageResource(R.drawable.wifi_strong4);
			} else if (signalStrength >= 0 && signalStrength < 20) {
				this.activity.signalIcon
						.setImageResource(R.drawable.wifi_strong5);
			}

			// The set_succ dialog stays up for 500 ms before SetWifiSuccessRunnable hides it;
			// set_fail below works the same way.
			this.activity.showLoadingDialog(R.string.set_succ, false);
			this.activity.handler.postDelayed(
					new SetWifiSuccessRunnable(this), 500L);
			break;
		case 100539:
			this.activity.showLoadingDialog(R.string.set_fail, false);
			this.activity.handler.postDelayed(
					new SetWifiFailureRunnable(this), 500L);
			break;

		}
		// Unmatched codes fall through to the base Handler, which does nothing by default.
		super.handleMessage(msg);
	}

}
