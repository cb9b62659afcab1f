/*
 * Collects the settings for putting a camera onto the phone's current Wi-Fi: the device uid
 * (typed, or read back from a QR scan), the SSID pre-filled from the current connection, the Wi-Fi
 * password and an optional name. Next validates the fields, holds a wake lock behind a progress
 * dialog, and starts the smart-connect and device-discovery runnables on two threads. Those
 * runnables and uiHandler are all built over this fragment and share its package-private fields,
 * such as the parsed ids, the found device and the pageActive and cameraFound flags. onPause stops
 * the smart connection and drops the wake lock, while dismissLoading also clears smartThread so
 * that a later Next can start again.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.SlideFragment;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.sdk.MTKAPI;
import com.zendevo.xiaodufosbaby.userwidget.ConnectionProgressDialog;
import com.zendevo.xiaodufosbaby.userwidget.PassWordInput;
import com.zendevo.xiaodufosbaby.view.subview.IPCameraFragmentActivity;
import com.zendevo.xiaodufosbaby.net.WifiUtils;
import com.jallevan.sdk.DevInfo;
import com.zxing.activity.CaptureActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DisconnectedCameraFragment extends SlideFragment implements View.OnClickListener {
	final private String TAG = "IPCamera_disconn";

	/** 配置相关字段 **/
	EditText uidField;
	EditText ssidField;
	PassWordInput wifiPasswordField;
	EditText deviceNameField;
	ExitDialog connectFailedDialog;

	/**
	 * These are the camera stream settings and cloud values shared with the worker runnables.
	 * isEnable, isEnableAudio and isMainStream start at "1", and the rest start empty.
	 */
	String isEnable = "1";
	String iProperty = "";
	String isEnableAudio = "1";
	String isMainStream = "1";
	String publishToken = "";
	String guid = "";
	String streamId = "";
	String devId = "";
	String accessToken = "";
	String refreshToken = "";
	CameraInfo2 cameraInfo = null;

	private final String defaultUser = "admin";
	private final String defaultPassword = "";
	public ConnectionProgressDialog loadingDialog = null;
	/**
	 * loadWifiInfo derives this code from the scan capabilities. It stays -1 until a scan entry
	 * for the current SSID is classified.
	 */
	byte wifiEncryption = -1;
	/**
	 * The field is volatile so that a value written on the UI thread in onResume or onPause is
	 * seen by other threads that read it.
	 */
	volatile boolean pageActive = false;

	private PowerManager.WakeLock wakeLock = null;
	private final int shortTimeout = 30000;
	private final int longTimeout = 60000;
	DevInfo foundDevice = null;
	/**
	 * It is cleared on each resume and is volatile for the same cross-thread visibility.
	 */
	volatile boolean cameraFound = false;

	/**
	 * The field is non-null while a smart-connect attempt is running. startSmartConnect tests it
	 * and dismissLoading clears it.
	 */
	private Thread smartThread = null;
	private Runnable smartRunnable = new SmartConnectRunnable(this);

	Thread registerThread = null;
	Runnable registerRunnable = new LoginRunnable(this);

	Thread queryConfigThread = null;
	Runnable queryConfigRunnable = new QueryConfigRunnable(this);

	Thread saveConfigThread = null;
	Runnable saveConfigRunnable = new SaveConfigRunnable(this);

	Handler uiHandler = new ConnectMessageHandler(this);
	private Runnable discoverRunnable = new DiscoverDeviceRunnable(this);

	/**
	 * Ends an attempt. Clearing smartThread lets the next Next start fresh threads. The wake lock
	 * and dialog are released and set to null, so showLoadingDialog will create them again.
	 */
	void dismissLoading() {
		smartThread = null;
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 显示连接摄像机失败
	 */
	void showConnectFailedDialog() {
		// Each call builds a new dialog and replaces the reference to any earlier one. The OK
		// button is wired to NextClickListener.
		connectFailedDialog = new ExitDialog(getActivity(), getResources().getString(R.string.tip),
				getResources().getString(R.string.mtk_connection_fail), true, false);
		connectFailedDialog.setOkListener(new NextClickListener(this));
		connectFailedDialog.show();
	}

	/**
	 * Fills streamId and devId from a JSON reply and keeps the previous value for any key that is
	 * absent or null. It copies both into cameraInfo, creating that record if needed, and also
	 * uses the device id as the description. For example, {"stream_id":"s1","deviceid":"d1"} gives
	 * uuid d1, stream s1 and description d1. Malformed JSON is only logged and changes nothing.
	 */
	void parseDeviceInfo(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("stream_id"))
				this.streamId = jsonObject.getString("stream_id");
			if (!jsonObject.isNull("deviceid"))
				this.devId = jsonObject.getString("deviceid");
			if (this.cameraInfo == null)
				this.cameraInfo = new CameraInfo2();
			this.cameraInfo.setUuid(this.devId);
			this.cameraInfo.setStreamId(this.streamId);
			this.cameraInfo.setDescription(this.devId);
			return;
		} catch (JSONException e) {
			FosLog.error(this.TAG, "JSONException:" + e.getMessage());
		}
	}

	void showLoadingDialog(String msg) {
		// The wake lock is created once per attempt. FULL_WAKE_LOCK keeps the screen and CPU on
		// during the connect, and ON_AFTER_RELEASE keeps the screen lit briefly after release.
		if (this.wakeLock == null)
			this.wakeLock = ((PowerManager) this.getActivity().getSystemService(Context.POWER_SERVICE)).newWakeLock(
					PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.TAG);
		// The isHeld check keeps a repeated call from acquiring the lock a second time.
		if (!this.wakeLock.isHeld())
			this.wakeLock.acquire();
		// Only the first call shows the dialog; later calls just change its note.
		if (this.loadingDialog == null) {
			this.loadingDialog = new ConnectionProgressDialog(this.getActivity());
			this.loadingDialog.show();
		}
		this.loadingDialog.setNote(msg);
	}

	private void initViews() {
		this.getActivity().findViewById(R.id.navigate_left).setOnClickListener(this);
		this.getActivity().findViewById(R.id.btn_qrcode_scan).setOnClickListener(this);
		this.getActivity().findViewById(R.id.btn_next).setOnClickListener(this);
		// The fields are found through the activity, which is why initViews is called from
		// onActivityCreated rather than onCreateView.
		this.uidField = ((EditText) this.getActivity().findViewById(R.id.et_uid));
		this.ssidField = ((EditText) this.getActivity().findViewById(R.id.et_ssid));
		this.wifiPasswordField = ((PassWordInput) this.getActivity().findViewById(R.id.et_wifi_pwd));
		this.wifiPasswordField.passwordEdit.setHint(R.string.wifi_pwd);
		this.deviceNameField = ((EditText) this.getActivity().findViewById(R.id.et_devname));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_ipcamera_disconn, group, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 3000 is the request code used when launching CaptureActivity. The scanned text in the
		// "result" extra replaces the uid field.
		if ((requestCode == 3000) && (resultCode == Activity.RESULT_OK)) {
			String str = intent.getExtras().getString("result");
			this.uidField.setText(str);
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		initViews();
	}

	@Override
	public void onResume() {
		// Each resume marks the page as active, forgets any found camera and reads the Wi-Fi
		// details again.
		this.pageActive = true;
		this.cameraFound = false;
		loadWifiInfo();
		super.onResume();
	}

	@Override
	public void onPause() {
		this.pageActive = false;
		// Leaving the page stops the smart connection and releases the wake lock. The dialog and
		// smartThread are left unchanged.
		MTKAPI.StopSmartConnection();
		if (this.wakeLock != null) {
			if (this.wakeLock.isHeld()) {
				this.wakeLock.release();
			}
			this.wakeLock = null;
		}
		super.onPause();
	}

	private void startSmartConnect() {
		if (validateInput()) {
			// When an attempt is already running, only the dialog is shown again and no second
			// smart-connect or discovery thread starts.
			if (this.smartThread == null) {
				showLoadingDialog(getString(R.string.smart_connecting));
				this.smartThread = new Thread(this.smartRunnable);
				this.smartThread.start();
				// The discovery thread is not kept in a field, so dismissLoading does not touch
				// it.
				new Thread(this.discoverRunnable).start();
			} else {
				showLoadingDialog(getString(R.string.smart_connecting));
			}
		}
	}

	private boolean validateInput() {
		// The checks run in order and stop at the first failure, which focuses that field and
		// shows its toast. The uid must be 16 letters or digits 2 to 9, the SSID must be
		// non-empty, and a non-empty name must be 1 to 20 letters, digits, underscores, hyphens or
		// CJK ideographs. For example, the 15-character uid "ABCDEFGH2345678" fails with
		// uid_format_err.
		String uid = this.uidField.getText().toString().trim();
		String ssid = this.ssidField.getText().toString().trim();
		String devname = this.deviceNameField.getText().toString().trim();
		boolean valid = false;
		if (uid.equals("")) {
			this.uidField.requestFocus();
			Toaster.showLongToast(this.getActivity(), R.string.uid_is_null);
		} else if (!uid.matches("[a-zA-Z2-9]{16}")) {
			this.uidField.requestFocus();
			Toaster.showLongToast(this.getActivity(), R.string.uid_format_err);
		} else if (ssid.equals("")) {
			this.ssidField.requestFocus();
			Toaster.showLongToast(this.getActivity(), R.string.ssid_is_null);
		} else if ((!devname.equals(""))
				&& (!devname.matches("[0-9a-zA-Z_\\-\u4e00-\u9fa5]{1,20}"))) {
			this.deviceNameField.requestFocus();
			Toaster.showLongToast(this.getActivity(), R.string.err_name_format);
		} else {
			valid = true;
		}
		return valid;
	}

	private void loadWifiInfo() {
		if (WifiUtils.isWifiEnabled(this.getActivity())) {
			WifiInfo wifiInfo = WifiUtils.getConnectionInfo(this.getActivity());
			if (wifiInfo != null) {
				String wifiSSID = wifiInfo.getSSID();
				// Android wraps a UTF-8 SSID in double quotes. Stripping them turns "Home" with
				// quotes into Home, which can then match ScanResult.SSID.
				if ((wifiSSID.startsWith("\"")) && (wifiSSID.endsWith("\"")))
					wifiSSID = wifiSSID.substring(1, wifiSSID.length() - 1);
				List<ScanResult> scanResults = WifiUtils.getScanResults(this.getActivity());
				// The first scan entry with the same SSID decides the result. The loop stops after
				// it, whether the entry is classified or rejected.
				for (ScanResult scanResult : scanResults) {
					if (!scanResult.SSID.equals(wifiSSID)) {
						continue;
					}
					int frequency = scanResult.frequency;
					// 5 GHz band
					if ((frequency > 4900) && (frequency < 5900)) {
						// On the 5 GHz band only a warning is shown. wifiEncryption keeps its
						// previous value, and the SSID is still filled in.
						new AlertDialog.Builder(this.getActivity())
								.setTitle(R.string.tip).setMessage("不支持5GWi-Fi")
								.setPositiveButton(R.string.ok, null).create().show();
						break;
					}
					String capabilities = scanResult.capabilities;
					// The order of the tests matters. WEP wins first, and an entry naming both
					// WPA2- and WPA- gives 4 before either is tested alone. For example,
					// "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" gives 4, "[WPA2-PSK-CCMP][ESS]" gives 3
					// and "[ESS]" gives 0.
					if (capabilities.contains("WEP")) {
						this.wifiEncryption = 1;
					} else if ((capabilities.contains("WPA2-")) && (capabilities.contains("WPA-"))) {
						this.wifiEncryption = 4;
					} else if (capabilities.contains("WPA2-")) {
						this.wifiEncryption = 3;
					} else if (capabilities.contains("WPA-")) {
						this.wifiEncryption = 2;
					} else {
						this.wifiEncryption = 0;
					}
					break;
				}
				// This runs even when no scan entry matched, in which case wifiEncryption is left
				// unchanged.
				this.ssidField.setText(wifiSSID);
			}
		} else {
			Toaster.showLongToast(getActivity(),
					R.string.wifi_disenable);
		}
	}

	@Override
	public void onClick(View view) {
		((IPCameraFragmentActivity) getActivity()).hideSoftInput();
		switch (view.getId()) {
		case R.id.btn_qrcode_scan:
			this.startActivityForResult(new Intent(this.getActivity(), CaptureActivity.class), 3000);
			break;
		case R.id.btn_next:
			// Any exception from starting the attempt is printed and swallowed, so the page stays
			// open.
			try {
				startSmartConnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.navigate_left:
			this.replaceWithSlideBack(this.getActivity().getSupportFragmentManager().beginTransaction(), R.id.ll_ipcamerafragmentactivity,
					new DisconnDiagramFragment());
			break;
		}
	}
}
