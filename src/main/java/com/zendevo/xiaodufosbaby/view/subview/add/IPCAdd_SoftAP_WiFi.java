/*
 * Connects to a camera's SoftAP network and then passes the home Wi-Fi settings to the camera.
 * onCreate works out the expected SoftAP SSID from the uid. Next either checks the SoftAP or,
 * after a retry, switches the phone's Wi-Fi, on the shared executor and behind a waiting dialog.
 * After a login, handleResult sends the matching network and the password to the camera through
 * the connector.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.handler.DeviceCommands;
import com.zendevo.xiaodufosbaby.handler.MessageHandler;
import com.zendevo.xiaodufosbaby.net.WifiUtils;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.jallevan.sdk.LoginThread;

import java.util.List;
import java.util.Locale;

/**
 * SoftAP模式连接摄像机
 * 
 */
public class IPCAdd_SoftAP_WiFi extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it is shared by every instance; onCreate resets it to 0, and a value above 0
	 * makes Next switch the phone's Wi-Fi instead.
	 */
	static int retryCount = 0;
	
	ExitDialog reminderDialog;

	private EditText ssidEdit = null;
	private EditText pwdEdit = null;
	
	String softApSsid = "";
	String ssidPattern = "";

	CameraInfo2 deviceInfo = new CameraInfo2();

	private RotatingProgressDialog waitingDialog = null;
	Handler handler = new SoftApHandler(this);
	private MessageHandler connectCallback = new SoftApNetworkCallback(this);
	/**
	 * connector wraps connectCallback and is the object DeviceCommands.setWifi receives in
	 * handleResult.
	 */
	SoftApWeakHandler connector = new SoftApWeakHandler(connectCallback, this);

	
	void connectToSoftAp(ScanResult result) {

		AppState.executorService.execute(new SoftApConnectTask(this, result));

	}

	String reminderMessage = null;

	/**
	 * The dialog and its OK listener are created on the first call and again whenever the
	 * message changes; otherwise they are reused.
	 */
	void showReminder(String message) {
		if (reminderDialog == null || !message.equals(reminderMessage)) {
			reminderMessage = message;
			reminderDialog = new ExitDialog(this,
					getResources().getString(R.string.kind_reminder), message,
					true, false);
			reminderDialog.setOkListener(new SoftApRetryClickListener(this));
		}
		reminderDialog.show();
	}
	/**
	 * The dialog and its cancel listener are created once, so allowCancel reaches the constructor
	 * only on the first call; later calls only show or hide the cancel button, update the note and
	 * show it.
	 */
	final void showWaiting(String msg, boolean allowCancel) {
		if (waitingDialog == null) {
			waitingDialog = new RotatingProgressDialog(this, allowCancel);
			waitingDialog.setCancelListener(new SoftApDialogListener(this));
		}
		if (allowCancel) {
			waitingDialog.showCancelButton();
		} else {
			waitingDialog.hideCancelButton();
		}
		waitingDialog.setNote(msg);
		waitingDialog.show();
	}

	private void initViews() {
		findViewById(R.id.navigate_left).setVisibility(View.GONE);
		((TextView)findViewById(R.id.navigate_title)).setText(R.string.ipcamera_title_softwifi);
		findViewById(R.id.btn_next).setOnClickListener(this);

		ssidEdit = (EditText)findViewById(R.id.et_wifi_ssid);
		ssidEdit.setText(AppState.ssid);
		pwdEdit = (EditText)findViewById(R.id.et_wifi_pwd);
		pwdEdit.setText(AppState.password);
	}

	/**
	 * 根据摄像机登录结果设置摄像机的Wi-Fi，或提示失败
	 */
	final void handleResult(int result) {
		switch (result) {
		case 0:
			// Takes the first scan entry whose SSID equals the typed name, ignoring case;
			// Locale.US keeps the case rules independent of the device locale.
			ScanResult scanResult = null;
			AppState.ssid = ssidEdit.getText().toString();
			List<ScanResult> scanResults = WifiUtils.getScanResults(this);
			for (ScanResult item : scanResults) {
				String ssid = item.SSID.toLowerCase(Locale.US);
				if (ssid.equals(AppState.ssid.toLowerCase(Locale.US))) {
					scanResult = item;
					break;
				}
			}
			if (scanResult != null) {
				String pwd = pwdEdit.getText().toString().trim();
				AppState.password = pwd;
				DeviceCommands.setWifi(connector, deviceInfo, scanResult, AppState.password);
			} else {
				dismissWaiting();
				String ssid = AppState.ssid;
				showReminder("设置摄像机的Wi-Fi失败，没有搜索到\"" + ssid + "\"");
			}
			break;
		case 2:
			dismissWaiting();
			showReminder("摄像机密码错误，请重置摄像机后再添加。");
			break;
		default:
			dismissWaiting();
			showReminder("摄像机登录失败。");
			break;
		}
	}

	private void checkSoftApReady() {
		AppState.executorService.execute(new SoftApScanTask(this));
	}
	
	final void switchToPhoneWifi() {
		AppState.executorService.execute(new WifiConnectTask(this));
	}
	
	/**
	 * Starts a LoginThread with the handler only when LoginThread.state is NORMAL; in any other
	 * state the call does nothing.
	 */
	final void startLogin() {
		if (LoginThread.state == LoginThread.ELoginState.NORMAL) {
			new LoginThread(deviceInfo, 1, handler).start();
		}
	}

	final void searchCamera() {
		IpcDiscoveryTask finderTask = new IpcDiscoveryTask(this);
		new Thread(finderTask).start();
	}

	final void dismissWaiting() {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_next:
			if (IPCAdd_SoftAP_WiFi.retryCount > 0) {
				showWaiting("正在切换手机Wi-Fi...", false);
				switchToPhoneWifi();
			} else {
				showWaiting("正在检查Soft AP是否准备就绪...", false);
				checkSoftApReady();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ipcadd_softap_wifi);

		initViews();

		// Only a 16-character uid of letters and the digits 2 to 9 is used; otherwise the SSID
		// fields stay empty and deviceInfo gets no uid. substring(5, 12) takes the seven
		// characters at indexes 5 to 11, and the pattern allows optional quotes around the
		// lower-cased name.
		if (AppState.ipcUid.matches("[a-zA-Z2-9]{16}")) {
			deviceInfo.setUuid(AppState.ipcUid);
			softApSsid = "FosBao_"
					+ AppState.ipcUid.substring(5, 12);
			ssidPattern = "\"?"
					+ softApSsid.toLowerCase(Locale.US)
					+ "\"?";
		}
		
		FosLog.debug("IPCAdd_SoftAP_WiFi", "UID=" + AppState.ipcUid + ",ssid="+softApSsid);
		
		// Reset on each creation, so the first Next on a new page always checks the SoftAP.
		retryCount = 0;
	}
}
