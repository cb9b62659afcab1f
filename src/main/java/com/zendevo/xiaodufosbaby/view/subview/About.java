/*
 * A fragment for the about and settings screen. It shows the app version and the signed-in account
 * name, and it routes taps to the two purchase pages, the help screen, the wifi-only toggle and a
 * logout confirmation dialog. Checking the toggle stores the setting at once, while unchecking it
 * only opens a confirmation dialog whose listener objects receive this fragment. unbindPushTags,
 * runDeviceTasks, saveDeviceDescs and clearLoginData all work on the shared AppSession.cameraList,
 * and clearLoginData empties that list, so the other three find nothing to do if they run after
 * it.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.GlobalApplication;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.IntentFlag;
import com.zendevo.xiaodufosbaby.base.SlideFragment;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.PushUserRunnable;
import com.zendevo.xiaodufosbaby.util.AppInfo;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;

import java.util.Iterator;

public class About extends SlideFragment implements View.OnClickListener {
	private View rootView;
	private Button logoutButton;
	private TextView versionView;
	private TextView helpView;
	private TextView baiduAccountView;
	/**
	 * logoutDialog is rebuilt on every showLogoutDialog call, while wifiDialog is built once and
	 * reused.
	 */
	ExitDialog logoutDialog = null;
	ExitDialog wifiDialog = null;
	private String logTag = "About";
	
	ToggleButton wifiToggle = null;
	
	/**
	 * Adds the device id of every cached camera to AppState.pendingDelTags and deletes those push tags
	 * in one call. The list is appended to, not cleared, so ids already queued there are sent as
	 * well. If the list is still empty, nothing is sent and stopPushAfterDelTags is left unchanged.
	 */
	final void unbindPushTags() {
		Iterator<CameraInfo2> iterator = AppSession.cameraList
				.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				if (AppState.pendingDelTags.isEmpty()) {
					return;
				}
				AppState.stopPushAfterDelTags = true;
				PushManager.delTags(GlobalApplication.appContext,
						AppState.pendingDelTags);
				return;
			}
			CameraInfo2 camera = iterator.next();
			String str = camera.getUuid();
			AppState.pendingDelTags.add(str);
		}
	}

	/**
	 * Queues one PushUserRunnable per cached camera on the shared executor, passing the camera id,
	 * the push channel id as it stands at submit time, the fixed value 1 and null. The call
	 * returns before any task runs, and an empty camera list queues nothing.
	 */
	final void runDeviceTasks() {
		Iterator<CameraInfo2> iterator = AppSession.cameraList
				.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				return;
			}
			CameraInfo2 camera = iterator.next();
			String str1 = camera.getUuid();

			AppState.executorService
					.execute(new PushUserRunnable(str1,
							AppSession.pushChannelId, 1, null));
		}
	}

	/**
	 * Inserts one row per camera holding its id and description, and the SQL default fills
	 * createdate. Nothing guards against duplicates, so two calls insert every camera twice under
	 * new seqno values. An exception ends the loop: rows already inserted stay, the rest are
	 * skipped, and only the message is logged.
	 */
	final void saveDeviceDescs() {
		try {
			int i = 0;
			while (i < AppSession.cameraList.size()) {
				String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS tab_uid_device_name(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,camdesc TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))";
				DatabaseHelper databaseHelper = new DatabaseHelper(getActivity(),
						CREATE_TABLE_SQL);
				ContentValues values = new ContentValues();
				values.put("deviceid",
						((CameraInfo2) AppSession.cameraList.get(i)).getUuid());
				values.put("camdesc",
						((CameraInfo2) AppSession.cameraList.get(i)).getDescription());
				databaseHelper.insertRow("tab_uid_device_name",
						values);
				i++;
			}
		} catch (Exception exception) {
			FosLog.error(logTag, "insertDescTableException:"
					+ exception.getMessage());
		}
	}

	/**
	 * getView() must already return the inflated layout, which is why this runs from
	 * onActivityCreated after onCreateView. Each label is the resource text followed by a value,
	 * for example the version label plus "1.2", or the account label followed by
	 * AppSession.username, which is empty after a logout and leaves the bare label.
	 */
	private void initViews() {
		baiduAccountView = (TextView) getView().findViewById(R.id.book_name_baidu);
		helpView = (TextView) getView().findViewById(R.id.book_name_help);
		versionView = (TextView) getView().findViewById(R.id.book_name_version);
		logoutButton = (Button) getView().findViewById(R.id.btn_logout);

		StringBuilder versionBuilder = new StringBuilder(
				getResources().getString(R.string.version));
		String str = AppInfo.getVersionName(getActivity());
		versionBuilder.append(str);
		String version = versionBuilder.toString();
		versionView.setText(version);

		String accountLabel = getResources().getString(
				R.string.baidu_account);
		StringBuilder sb2 = new StringBuilder(accountLabel);
		StringBuilder accountBuilder = sb2.append(AppSession.username);
		String accountText = accountBuilder.toString();
		baiduAccountView.setText(accountText);

		getView().findViewById(R.id.tv_buy_device).setOnClickListener(this);
		getView().findViewById(R.id.tv_buy_device_no_money).setOnClickListener(this);
		wifiToggle = (ToggleButton) getView().findViewById(R.id.tb_wifi_set);
		
		helpView.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		wifiToggle.setOnClickListener(this);
		
		// The listener is attached before this, but setChecked fires no click, so restoring the
		// state writes no preference.
		if(AppState.onlyConnectInWifi){
			wifiToggle.setChecked(true);
		}else {
			wifiToggle.setChecked(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.about, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		initViews();
		super.onActivityCreated(bundle);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tb_wifi_set:
			// Checking the toggle writes true to only_connect_in_wifi synchronously with commit()
			// and updates AppState. Unchecking writes nothing here; the wifi dialog's listeners
			// decide the outcome, and in the meantime the toggle stays unchecked.
			SharedPreferences preferences = getActivity()
					.getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			if (wifiToggle.isChecked()) {
				edit.putBoolean("only_connect_in_wifi", true);
				edit.commit();
				AppState.onlyConnectInWifi = true;
			}else {
				showWifiDialog();
			}
			break;
		// Both purchase entries open the same activity and differ only in the IntentFlag code,
		// which BuyDeviceActivity compares against the intent's whole flags value.
		case R.id.tv_buy_device: {
			Intent intent = new Intent(getActivity(),BuyDeviceActivity.class);
			intent.addFlags(IntentFlag.GO_TAO_BAO.getCode());
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		}
		case R.id.tv_buy_device_no_money: {
			Intent intent = new Intent(getActivity(),BuyDeviceActivity.class);
			intent.addFlags(IntentFlag.BUY_NO_MONEY.getCode());
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		}
		case R.id.book_name_help: {
			Intent intent = new Intent(getActivity(), Help.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		}
		case R.id.btn_logout: {
			showLogoutDialog();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Clears the login and push state in two preference batches and in the in-memory session
	 * fields, then empties the camera list last.
	 */
	public void clearLoginData() {
		String[] preferenceNames = new String[] { "islogin", "accesstoken",
				"refreshtoken", "tokenexpires", "username" };

		Object[] preferenceValues = new Object[] { false, "", "", "", "" };
		SystemUtil.saveToPreferences(getActivity(), preferenceNames, preferenceValues);

		AppSession.loggedIn = false;
		AppSession.accessToken = "";
		AppSession.refreshToken = "";
		AppSession.tokenExpires = "";
		AppSession.username = "";
		AppSession.pushMessageEnabled = false;
		AppSession.pushUserId = "";
		AppSession.pushChannelId = "";

		preferenceNames = new String[] { "ispushmsg", "pushuserid",
				"pushchannelid" };
		preferenceValues = new Object[] { false, "", "" };

		SystemUtil.saveToPreferences(getActivity(), preferenceNames, preferenceValues);
		AppSession.cameraList.clear();
	}

	/**
	 * The dialog's OK and cancel behaviour lives in separate listener classes that are given this
	 * fragment.
	 */
	public void showLogoutDialog() {
		logoutDialog = new ExitDialog(getActivity(),
				getResources().getString(R.string.title_dialog),
				getResources().getString(R.string.logout), true, true);
		logoutDialog.setOkListener(new GuideClickListener(this));
		logoutDialog.setCancelListener(new AboutStopClickListener(this));
		logoutDialog.show();
	}
	/**
	 * Because the dialog is reused, its OK text and both listeners are set again on every call.
	 */
	public void showWifiDialog() {
		if (wifiDialog == null) {
			wifiDialog = new ExitDialog(getActivity(),
					getResources().getString(R.string.title_dialog),
					getResources().getString(R.string.no_wifi_continue), true, true);
		} 
		wifiDialog.setOkText(getResources().getString(R.string.continue_close));
		wifiDialog.setOkListener(new WifiOnlyClickListener(this));
		wifiDialog.setCancelListener(new AboutClickListener(this));
		wifiDialog.show();
	}
}
