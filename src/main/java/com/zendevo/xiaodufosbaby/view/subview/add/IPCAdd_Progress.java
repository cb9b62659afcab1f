/*
 * Runs a camera connection attempt and shows its progress and then its failure screen. onCreate
 * binds the views and calls startByAction, which holds a screen wake lock and branches on the
 * "actionkey" intent extra. The wired path finds the discovered node and hands a CameraInfo2 to
 * IpcAddRunnable on the shared executor. The wireless path starts smart-connect, camera-search and
 * countdown threads, and the SoftAP path starts a node search and a countdown. showResult builds
 * the failure screen from step and the shared AppState failure counters, and the finish and cancel
 * buttons then choose between a retry, the SoftAP route and leaving.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.ConnectType;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.task.IpcAddRunnable;
import com.zendevo.xiaodufosbaby.task.SmartConnectRunnable;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zendevo.xiaodufosbaby.util2.ThumbFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 添加摄像机的进度与结果页面
 */
public class IPCAdd_Progress extends BaseActivity implements View.OnClickListener {
	/**
	 * Countdown value in seconds; onClick puts it back to 120 before an in-place retry at step 2.
	 */
	int secondsLeft = 120;
	TextView timeText = null;
	TextView resultText = null;
	TextView tipText = null;
	ImageView progressImage = null;
	private TextView tipSoftApText = null;
	private Button finishButton = null;
	private Button cancelButton = null;
	private ImageView tipLogo = null;

	AnimationDrawable animation = null;
	/**
	 * Volatile, so that a change made on the UI thread in showResult, onBackPressed or a retry is
	 * seen by any other thread that reads it.
	 */
	volatile boolean running = true;
	/**
	 * Selects the branch in showResult and the finish button's action in onClick; values outside 0
	 * to 3 get the default end layout and make the finish button do nothing.
	 */
	int step = 0;
	/**
	 * uid and deviceName stay empty strings until one of the start methods copies them from the
	 * intent.
	 */
	String uid = "";
	String deviceName = "";

	// 用于防止所在窗口passive时黑屏
	PowerManager.WakeLock wakeLock = null;
	/**
	 * Handler built with this activity and passed to IpcAddRunnable in startLogin.
	 */
	Handler handler = new ProgressHandler(this);

	private void startByAction() {
		// The wake lock is created once and acquired only when not held, so calling startByAction
		// again for a retry does not stack acquisitions; onStop drops it, and the next call makes
		// a new one.
		if (wakeLock == null) {
			PowerManager pwm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pwm.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "IPCAdd_Progress");
		}
		if (!wakeLock.isHeld())
			wakeLock.acquire();

		Intent intent = getIntent();
		if (intent != null) {
			// The extra picks one of three connection paths; any other value only shows an error
			// toast and starts no work.
			String actionKey = intent.getStringExtra("actionkey");
			if (actionKey.equals("IPCAdd_Wire")) {
				startWireConnect(intent);
			} else if (actionKey.equals("IPCAdd_Wireless")) {
				startWirelessConnect(intent);
			} else if (actionKey.equals("IPCAdd_SoftAP")) {
				startSoftApConnect(intent);
			} else {
				Toaster.showToast(this, "未知错误");
			}
		} else
			Toaster.showToast(this, "找不到设备标识");
	}

	/**
	 * When no discovered node matches the uid, nothing is started and the page stays in its
	 * initial state.
	 */
	private void startWireConnect(Intent intent) {
		uid = intent.getStringExtra("ipc_uid");
		deviceName = intent.getStringExtra("ipc_name");
		String username = intent.getStringExtra("ipc_username");
		String password = intent.getStringExtra("ipc_password");

		FosDiscovery_Node node = DeviceUtils.findNodeByUid(uid);
		if (node != null) {
			// Passes node.uid rather than the intent's uid, so CameraInfo2 gets the node's own
			// value.
			startLogin(node, node.uid, username, password, deviceName);
		}
	}

	/**
	 * Combines the login credentials and name with the node's IP, MAC and port in a CameraInfo2,
	 * and runs IpcAddRunnable on AppState.executorService with the handler and this activity.
	 */
	final void startLogin(FosDiscovery_Node node, String uid, String username,
			String password, String deviceName) {
		CameraInfo2 deviceInfo = new CameraInfo2();
		deviceInfo.setUuid(uid);
		deviceInfo.setUsername(username);
		deviceInfo.setPassword(password);
		deviceInfo.setDescription(deviceName);
		deviceInfo.setIp(node.ip);
		deviceInfo.setMac(node.mac);
		deviceInfo.setPort(node.port);

		AppState.executorService.execute(new IpcAddRunnable(deviceInfo,
				handler, this));
	}

	private void startWirelessConnect(Intent intent) {
		uid = intent.getStringExtra("ipc_uid");
		deviceName = intent.getStringExtra("ipc_name");
		String ssid = intent.getStringExtra("wifi_ssid");
		String pwd = intent.getStringExtra("wifi_password");
		// -1 is the default when the intent carries no wifi_psktype extra.
		byte psktype = intent.getByteExtra("wifi_psktype", (byte) -1);

		// The PEM file is copied from the packaged asset into app-private storage only when it
		// does not yet exist; later runs reuse the file.
		File pemFile = new File(getFilesDir().getPath() + "/fosbaby.pem");
		if (!pemFile.exists()) {
			try {
				pemFile.createNewFile();
				InputStream is = IPCAdd_Progress.class.getResourceAsStream("/assets/pem/sm_cn_public.pem");
				ThumbFileUtil.writeStreamToFile(pemFile.getAbsolutePath(), is);
			} catch (IOException e) {
				FosLog.error("IPCAdd_Progress", "IOException:" + e.getMessage());
			}
		}
		SmartConnectRunnable smartConnectRunnable = new SmartConnectRunnable(
				ConnectType.MTK, ssid, pwd, psktype, uid, null,
				pemFile.getAbsolutePath());
		Thread smartConnect = new Thread(smartConnectRunnable);
		smartConnect.start();

		// The search runnable is given the smart-connect runnable as well as this activity, so the
		// two threads are linked through it.
		CameraSearchRunnable cameraSearchRunnable = new CameraSearchRunnable(this,
				smartConnectRunnable);
		Thread cameraSearchThread = new Thread(cameraSearchRunnable);
		cameraSearchThread.start();

		// These view changes undo what showResult hides, which matters when startByAction runs
		// again for a retry.
		tipLogo.setImageResource(R.anim.ez_connection);
		animation = (AnimationDrawable)tipLogo.getDrawable();
		animation.start();

		tipText.setVisibility(View.VISIBLE);

		// The starting label is fixed text, the same 120 as secondsLeft.
		timeText.setText("120秒");
		timeText.setVisibility(View.VISIBLE);
		resultText.setVisibility(View.GONE);

		progressImage.setVisibility(View.VISIBLE);
		progressImage.setImageResource(R.drawable.ipcadd_progress1);

		// This path uses CountdownRunnable; the SoftAP path uses CountdownTimerRunnable.
		Thread timerThread = new Thread(new CountdownRunnable(this));
		timerThread.start();
	}

	/**
	 * Unlike the wireless path, no connect thread starts here, only a node search given this
	 * activity, plus the same progress views and a countdown.
	 */
	private void startSoftApConnect(Intent intent) {
		uid = intent.getStringExtra("ipc_uid");
		deviceName = intent.getStringExtra("ipc_name");

		Thread searchNodeThread = new Thread(new SearchNodeRunnable(this));
		searchNodeThread.start();

		tipLogo.setImageResource(R.anim.ez_connection);
		animation = (AnimationDrawable)tipLogo.getDrawable();
		animation.start();

		tipText.setVisibility(View.VISIBLE);
		timeText.setText("120秒");
		timeText.setVisibility(View.VISIBLE);
		resultText.setVisibility(View.GONE);

		progressImage.setVisibility(View.VISIBLE);
		progressImage.setImageResource(R.drawable.ipcadd_progress1);

		Thread timerThread = new Thread(new CountdownTimerRunnable(this));
		timerThread.start();
	}

	/**
	 * Touches views, so it must run on the UI thread. Each branch sets the logo, the SoftAP tip
	 * line and the two buttons; the shared tail then hides the countdown and progress image, shows
	 * the message, sets the failure text and clears running.
	 */
	void showResult(String message) {
		switch (step) {
		case 0:
			tipLogo.setImageResource(R.drawable.ipcadd_fail);
			tipSoftApText.setVisibility(View.GONE);
			tipSoftApText.setTextColor(getResources().getColor(R.color.fs_warnning_text));
			finishButton.setVisibility(View.VISIBLE);
			finishButton.setText(R.string.end);
			cancelButton.setVisibility(View.GONE);
			break;
		case 1:
		case 2:
			tipLogo.setImageResource(R.drawable.ipcadd_fail);
			tipSoftApText.setTextColor(getResources().getColor(R.color.fs_warnning_text));
			// AppState.addFailCount counts failures in steps 1 and 2. The first failure gives 1 and
			// offers retry; the second gives 2 and offers SoftAP instead. Back and cancel reset it
			// to 0.
			AppState.addFailCount++;
			if (AppState.addFailCount >= 2) {
				tipSoftApText.setVisibility(View.VISIBLE);
				tipSoftApText.setText(R.string.ipcamera_tipsoftap);
				finishButton.setVisibility(View.VISIBLE);
				finishButton.setText(R.string.ipcamera_softap);
				cancelButton.setVisibility(View.VISIBLE);
			} else {
				tipSoftApText.setVisibility(View.GONE);
				finishButton.setVisibility(View.VISIBLE);
				finishButton.setText(R.string.ipcamera_retry);
				cancelButton.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			// AppState.softApFailCount counts SoftAP failures. At 1 it offers another SoftAP try; at 2
			// it only offers to end.
			AppState.softApFailCount++;
			if (AppState.softApFailCount >= 2) {
				tipLogo.setImageResource(R.drawable.softap_fail);
				tipSoftApText.setVisibility(View.VISIBLE);
				tipSoftApText.setText(R.string.ipcamera_tipsoftap_fail_second);
				tipSoftApText.setTextColor(getResources().getColor(R.color.fs_common_text));
				finishButton.setVisibility(View.VISIBLE);
				finishButton.setText(R.string.end);
				cancelButton.setVisibility(View.GONE);
			} else {
				tipLogo.setImageResource(R.drawable.softap_retry);
				tipSoftApText.setVisibility(View.VISIBLE);
				tipSoftApText.setText(R.string.ipcamera_tipsoftap_fail_first);
				tipSoftApText.setTextColor(getResources().getColor(R.color.fs_common_text));
				finishButton.setVisibility(View.VISIBLE);
				finishButton.setText(R.string.ipcamera_retry);
				cancelButton.setVisibility(View.VISIBLE);
			}
			break;
		// Any step other than 0 to 3 gets the same end-only layout as step 0, but without hiding
		// the tip before its colour is set.
		default:
			tipSoftApText.setTextColor(getResources().getColor(R.color.fs_warnning_text));
			tipLogo.setImageResource(R.drawable.ipcadd_fail);
			tipSoftApText.setVisibility(View.GONE);
			finishButton.setVisibility(View.VISIBLE);
			finishButton.setText(R.string.end);
			cancelButton.setVisibility(View.GONE);
			break;
		}
		timeText.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText(message);
		progressImage.setVisibility(View.GONE);
		resultText.setText(R.string.ipcamera_fail);
		running = false;
	}

	/**
	 * Hides the back control, so the system back key and the result buttons are the only ways off
	 * this page.
	 */
	private void initViews() {
		findViewById(R.id.navigate_left).setVisibility(View.GONE);
		((TextView)findViewById(R.id.navigate_title)).setText(R.string.ipcamera_title_add);

		progressImage = (ImageView)findViewById(R.id.iv_progress);
		tipSoftApText = (TextView)findViewById(R.id.tv_tipsoftap);
		finishButton = (Button)findViewById(R.id.btn_finish);
		finishButton.setOnClickListener(this);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		tipLogo = (ImageView)findViewById(R.id.iv_tiplogo);

		timeText = (TextView)findViewById(R.id.tv_time);
		resultText = (TextView)findViewById(R.id.tv_result);
		tipText = (TextView)findViewById(R.id.tv_tip);
	}

	/**
	 * Resets both shared failure counters, so the next run of the wizard counts from zero.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		running = false;
		AppState.addFailCount = 0;
		AppState.softApFailCount = 0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			/*
			 * 点击“取消”按钮之后关闭整个“添加设备向导”。
			 */
			AppState.addFailCount = 0;
			AppState.softApFailCount = 0;
			// Finishes every activity in AppState.openActivities, then this one, to close the whole
			// wizard.
			for (Activity activity : (ArrayList<Activity>) AppState.openActivities) {
				activity.finish();
			}
			doBack();
			break;
		case R.id.btn_finish:
			// The finish action follows step and the counters raised in showResult. For example,
			// at step 2 with addFailCount at 1 it retries in place, setting running back to true
			// and secondsLeft back to 120 before startByAction; with addFailCount at 2 it opens
			// the SoftAP tip page.
			switch (step) {
			case 0:
				AppState.addFailCount = 0;
				doBack();
				break;
			// A first failure at step 1 goes to the reset page instead of retrying in place.
			case 1:
				if (AppState.addFailCount >= 2) {
					SystemUtil.startActivity(this, IPCAdd_SoftAP_Tip.class, true);
				} else {
					SystemUtil.startActivity(this, IPCAdd_Reset.class, true);
				}
				break;
			case 2:
				if (AppState.addFailCount >= 2) {
					SystemUtil.startActivity(this, IPCAdd_SoftAP_Tip.class, true);
				} else {
					running = true;
					secondsLeft = 120;
					startByAction();
				}
				break;
			case 3:
				// After the second SoftAP failure the counter is cleared and the user leaves;
				// after the first, the SoftAP tip page opens again.
				if (AppState.softApFailCount >= 2) {
					AppState.softApFailCount = 0;
					doBack();
				} else {
					SystemUtil.startActivity(this, IPCAdd_SoftAP_Tip.class, true);
				}
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipcadd_progress);

		initViews();
		startByAction();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
    
	/**
	 * Releasing and dropping the lock on every stop keeps the screen held on only while this page
	 * is visible.
	 */
	@Override
	protected void onStop() {
		if (wakeLock != null) {
			if (wakeLock.isHeld())
				wakeLock.release();
			wakeLock = null;
		}
		super.onStop();
	}
}
