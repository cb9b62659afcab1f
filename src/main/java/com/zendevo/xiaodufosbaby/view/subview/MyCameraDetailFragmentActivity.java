/*
 * Shows and changes the settings of the camera held in AppSession.currentCamera: firmware version
 * and upgrade, LED, push messages, audio volume, Wi-Fi, password, alarms, cloud service and
 * removal. onCreate shows a loading dialog and fires the device queries on
 * AppState.executorService. Before each query it takes the single permit of a matching semaphore,
 * and it then starts a SemaphoreAcquirer thread. Results come back as messages to
 * detailMessageHandler. The toggles and the volume bar send their set-requests to the same
 * handler, after first showing the loading dialog.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity2;
import com.zendevo.xiaodufosbaby.task.LedEnableStateRunnable;
import com.zendevo.xiaodufosbaby.task.GetAudioVolumeRunnable;
import com.zendevo.xiaodufosbaby.task.ProductInfoTask;
import com.zendevo.xiaodufosbaby.task.PushConfigRunnable;
import com.zendevo.xiaodufosbaby.task.PushConfigTask;
import com.zendevo.xiaodufosbaby.task.SetAudioVolumeRunnable;
import com.zendevo.xiaodufosbaby.task.SetLedEnableStateRunnable;
import com.zendevo.xiaodufosbaby.task.WifiConfigTask;
import com.zendevo.xiaodufosbaby.userwidget.RotatingProgressDialog;
import com.zendevo.xiaodufosbaby.util.ExitDialog;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zendevo.xiaodufosbaby.view.subview.alert.AlertAllSetActivity;

import java.util.concurrent.Semaphore;

/**
 * Listens to clicks on every clickable row and toggle, and to the volume bar; onClick branches on
 * the view id.
 */
public class MyCameraDetailFragmentActivity extends BaseActivity2 implements
		OnClickListener, OnSeekBarChangeListener {
	private RelativeLayout bookNameUpdatesLayout;
	ToggleButton ledToggle;
	/**
	 * Every query and set-request task gets this handler, so all device replies reach the activity
	 * through it.
	 */
	@SuppressLint("HandlerLeak")
	Handler detailMessageHandler = new DetailMessageHandler(this);
	private RotatingProgressDialog loadingDialog = null;
	private final String tag = MyCameraDetailFragmentActivity.class
			.getSimpleName();
	private RelativeLayout wifiSetLayout;
	private LinearLayout ledLayout = null;
	private View ledDivider = null;
	TextView wifiSsidView;
	TextView firmwareNewView;
	TextView cloudServiceDateView;
	ToggleButton pushMsgToggle;
	SeekBar volumeSeekBar;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Set true by showLoading, and false by resetState and onStop.
	 */
	boolean loading = false;
	/**
	 * Only ever cleared here, by resetState, together with the other worker thread fields.
	 */
	Thread unregisterThread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycameradetailfragmentactivity);
		initViews();
		// Not cancelable, so the screen stays blocked while the queries below are started.
		showLoading(R.string.get_info_from_ipc, false);
		// Without product info, only product info and push config are queried. The LED, volume and
		// Wi-Fi queries depend on flags read from the camera, so they are skipped in this branch.
		if (AppSession.currentCamera.getProductInfo() == null) {
			try {
				// Takes the only permit, so any later acquire on this semaphore blocks until
				// something releases it.
				productInfoSemaphore.acquire();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			requestProductInfo();
		} else {
			// This is the same bit test that initViews uses to show or hide the LED row, so the
			// query runs only when that row is visible.
			if (DeviceUtils.hasReserve3Bit4Set(AppSession.currentCamera)) {
				try {
					ledSemaphore.acquire();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				requestLedEnableState();
			}
			// The volume rows are shown and queried only for cameras with this bit or with talk
			// support; otherwise both rows are hidden.
			if (DeviceUtils.hasReserve2Bit0(AppSession.currentCamera)
					|| DeviceUtils.hasTalk(AppSession.currentCamera)) {
				try {
					audioVolumeSemaphore.acquire();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.findViewById(R.id.tv_audiovolume).setVisibility(View.VISIBLE);
				this.findViewById(R.id.rl_audiovolume).setVisibility(View.VISIBLE);
				requestAudioVolume();
			} else {
				this.findViewById(R.id.tv_audiovolume).setVisibility(View.GONE);
				this.findViewById(R.id.rl_audiovolume).setVisibility(View.GONE);
			}
			if (DeviceUtils.isWifiType(AppSession.currentCamera)) {
				try {
					wifiConfigSemaphore.acquire();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				requestWifiConfig();
			}
		}
		// Push config is queried in both branches, so its permit is always taken here.
		try {
			pushConfigSemaphore.acquire();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		requestPushConfig();
		// Started only after every permit above has been taken, and it runs off the main thread.
		new Thread(new SemaphoreAcquirer(this)).start();
	}

	private void initViews() {
		((TextView) this.findViewById(R.id.navigate_title))
				.setText(R.string.settings);
		findViewById(R.id.navigate_right).setVisibility(View.GONE);
		// When the version is null or empty, the label keeps its layout text.
		if (AppSession.currentCamera.getVersion() != null
				&& !AppSession.currentCamera.getVersion().equals("")) {
			((TextView) this.findViewById(R.id.tv_firmware_version))
					.setText(this
							.getString(R.string.firmware_version) + AppSession.currentCamera.getVersion());
		}
		firmwareNewView = (TextView) findViewById(R.id.firmware_new);
		bookNameUpdatesLayout = (RelativeLayout) findViewById(R.id.ly_book_name_updates);
		ledToggle = (ToggleButton) findViewById(R.id.tb_let_set);
		pushMsgToggle = (ToggleButton) findViewById(R.id.tb_push_msg);
		cloudServiceDateView = (TextView) findViewById(R.id.tv_cloud_service_date);

		bookNameUpdatesLayout.setOnClickListener(this);
		ledToggle.setOnClickListener(this);
		pushMsgToggle.setOnClickListener(this);
		this.findViewById(R.id.navigate_left).setOnClickListener(this);
		this.findViewById(R.id.tv_delete_camera).setOnClickListener(this);
		this.findViewById(R.id.tv_change_password).setOnClickListener(this);
		this.findViewById(R.id.tv_cloud_service).setOnClickListener(this);
		this.findViewById(R.id.tv_alarm_set).setOnClickListener(this);

		if (AppSession.currentCamera.hasUpgrade()) {
			firmwareNewView.setVisibility(View.VISIBLE); // 固件更新
		}else {
			firmwareNewView.setVisibility(View.GONE);
		}
		// The device id field is filled only when the uuid is non-empty.
		if (!AppSession.currentCamera.getUuid().equals("")) {
			((EditText) this.findViewById(R.id.et_device_info)).setText(

					AppSession.currentCamera.getUuid());
		}

		ledLayout = (LinearLayout) findViewById(R.id.ll_led_set);
		ledDivider = findViewById(R.id.v_2);
		if (DeviceUtils.hasReserve3Bit4Set(AppSession.currentCamera)) {
			ledLayout.setVisibility(View.VISIBLE); // 闪光灯设置
			ledDivider.setVisibility(View.VISIBLE);
		} else {
			ledLayout.setVisibility(View.GONE);
			ledDivider.setVisibility(View.GONE);
		}

		wifiSsidView = (TextView) findViewById(R.id.tv_wifissid);
		// The SSID is shown only when a Wi-Fi config is already cached on the camera.
		if (AppSession.currentCamera.getWifiConfig() != null) {
			wifiSsidView.setText(AppSession.currentCamera.getWifiConfig().ssid);
		}

		wifiSetLayout = (RelativeLayout) findViewById(R.id.rl_my_frag_wifi_set);
		wifiSetLayout.setOnClickListener(this);
		if (DeviceUtils.isWifiType(AppSession.currentCamera)) {
			wifiSetLayout.setVisibility(View.VISIBLE); // wifi设置
			this.findViewById(R.id.v_3).setVisibility(View.VISIBLE);
		} else {
			wifiSetLayout.setVisibility(View.GONE);
			this.findViewById(R.id.v_3).setVisibility(View.GONE);
		}

		volumeSeekBar = (SeekBar) findViewById(R.id.sb_set_volume);
		// Of the three listener methods, only onStopTrackingTouch does any work.
		volumeSeekBar.setOnSeekBarChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_book_name_updates: // 固件更新
			checkFirmwareUpdate();
			break;
		case R.id.tv_delete_camera: // 删除设备
			showDeleteDialog();
			break;
		case R.id.tv_alarm_set: // 报警设置
			SystemUtil.startActivity(this, AlertAllSetActivity.class, false);
			break;
		case R.id.tv_change_password: // 设备密码
			SystemUtil.startActivity(this, MyCameraAccount.class, false);
			break;
		case R.id.tb_let_set: // led状态设置
			showLoading(R.string.waitting, false);

			// A ToggleButton flips its state before the click listener runs. So a checked toggle
			// here means the user just turned the LED on, and it sends 1; unchecked sends 0.
			if (ledToggle.isChecked()) {
				AppState.executorService.submit(new SetLedEnableStateRunnable(
						AppSession.currentCamera.getUuid(), (short) 1,
						detailMessageHandler));
			} else {
				AppState.executorService.submit(new SetLedEnableStateRunnable(
						AppSession.currentCamera.getUuid(), (short) 0,
						detailMessageHandler));
			}
			break;
		case R.id.tv_cloud_service:// 云服务按钮
			SystemUtil.startActivity(this, CloudServiceActivity.class, false);
			break;
		case R.id.tb_push_msg: // 推送状态设置
			showLoading(R.string.waitting, false);
			// Turning push off first asks through showClosePushDialog, unless
			// AppState.notShowPushOffDialog is set. In that case no request is sent from this
			// branch.
			if (pushMsgToggle.isChecked()) {
				AppState.executorService.submit(new PushConfigRunnable(
						AppSession.currentCamera, 1, detailMessageHandler));
			} else {
				if (!AppState.notShowPushOffDialog) {
					showClosePushDialog();
				} else {
					AppState.executorService.submit(new PushConfigRunnable(
							AppSession.currentCamera, 0, detailMessageHandler));
				}
			}
			break;
		case R.id.rl_my_frag_wifi_set: // wifi设置
			SystemUtil.startActivity(this, SetWifiActivity.class, false);
			break;
		case R.id.navigate_left:
			this.finish();
			break;
		default:
			break;
		}

	}

	// --------------------------------------------------请求数据
	Semaphore productInfoSemaphore = new Semaphore(1);
	/**
	 * Like productInfoSemaphore, each of these starts with one permit, and onCreate takes that
	 * permit just before sending the matching query.
	 */
	Semaphore audioVolumeSemaphore = new Semaphore(1);
	Semaphore ledSemaphore = new Semaphore(1);
	Semaphore pushConfigSemaphore = new Semaphore(1);
	Semaphore wifiConfigSemaphore = new Semaphore(1);

	// 请求推送配置
	private void requestPushConfig() {
		AppState.executorService.submit(new PushConfigTask(AppSession.currentCamera.getUuid(),
				detailMessageHandler));
	}

	private void requestProductInfo() {

		// Uses execute rather than submit, so an exception thrown by the task reaches the worker
		// thread instead of being held in an unused Future.
		AppState.executorService.execute(new ProductInfoTask(
				AppSession.currentCamera, detailMessageHandler));
	}

	final void requestLedEnableState() {
		AppState.executorService.submit(new LedEnableStateRunnable(
				AppSession.currentCamera.getUuid(), detailMessageHandler));
	}

	final void requestAudioVolume() {
		AppState.executorService.submit(new GetAudioVolumeRunnable(
				AppSession.currentCamera.getUuid(), detailMessageHandler));
	}

	final void requestWifiConfig() {
		AppState.executorService.execute(new WifiConfigTask(
				AppSession.currentCamera, detailMessageHandler));
	}

	private void checkFirmwareUpdate() {
		// The null check stops a second tap from starting another fetch while one is running.
		// resetState clears the field so that a later tap works again.
		if (firmwareThread == null) {
			// Cancelable, unlike the other loading calls, so the user can abandon the version
			// check.
			showLoading(R.string.get_version, true);
			firmwareThread = new Thread(deviceInfoFetcher);
			firmwareThread.start();
		}
	}

	void showLoading(int noteId, boolean cancelable) {
		loading = true;
		// The dialog is built only once, so the cancelable passed to the constructor comes from
		// the first call. Later calls only show or hide the cancel button and replace the cancel
		// listener.
		if (loadingDialog == null) {
			loadingDialog = new RotatingProgressDialog(this, cancelable);
		}
		loadingDialog.setCancelListener(new CameraDetailCallback(this));
		if (cancelable)
			loadingDialog.showCancelButton();
		else
			loadingDialog.hideCancelButton();
		loadingDialog.setNote(getString(noteId));
		loadingDialog.show();
	}

	ExitDialog pushOffDialog;

	private void showClosePushDialog() {
		// Built once and reused, so its three listeners are attached only on the first call.
		if (pushOffDialog == null) {
			pushOffDialog = new ExitDialog(this,
					getString(R.string.kind_reminder),
					getString(R.string.close_push_msg), null, true, true, true);
			pushOffDialog
					.setRemindListener(new PushMsgOffCheckListener(this));
			pushOffDialog.setOkListener(new RefreshClickListener(this));
			pushOffDialog.setCancelListener(new SwitchClickListener(this));
		}
		pushOffDialog.show();
	}
	
	private void showDeleteDialog() {
		// Built again on every call. It replaces exitDialog, which showUpdateNoteDialog and
		// showTipDialog also overwrite.
		exitDialog = new ExitDialog(this, getResources().getString(R.string.kind_reminder),
				getResources().getString(R.string.drop_camera), true, true);
		exitDialog.setOkListener(new DeleteConfirmListener(this));
		exitDialog.setCancelListener(new DismissMenuClickListener(this));
		exitDialog.show();
	}

	final void resetState() {
		// Nulling every worker thread field lets the guarded starters, such as
		// checkFirmwareUpdate, start new threads afterwards.
		loading = false;
		unregisterThread = null;
		firmwareThread = null;
		tokenFetcherThread = null;
		firmwareListThread = null;
		downloadCountThread = null;
		dropDeviceThread = null;
		upgradeThread = null;
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Each of these runnables is built once, when the fields are initialised, with this activity.
	 * Each is paired with a Thread field that resetState clears.
	 */
	Runnable dropDeviceTask = new TokenCheckTask(this);
	Thread dropDeviceThread = null;

	private Thread firmwareThread = null;
	ExitDialog exitDialog;

	private Runnable deviceInfoFetcher = new DeviceInfoFetcher(this);
	Thread upgradeThread = null;
	Runnable tokenFetcher = new TokenFetcher(this);
	Thread tokenFetcherThread = null;
	String firmwareVersion;
	Runnable firmwareListChecker = new FirmwareListChecker(this);
	Thread firmwareListThread = null;
	Runnable downloadCountRunnable = new ResourceCleanupRunnable(
			this);
	Thread downloadCountThread = null;
	Runnable upgradeStarter = new UpgradeStarter(this);

	final void showUpdateNoteDialog() {
		exitDialog = new ExitDialog(this, getResources().getString(R.string.kind_reminder),
				getResources().getString(R.string.update_note_alert_dialog), true, true);
		exitDialog.setOkListener(new StartThreadsClickListener(this));
		exitDialog.setCancelListener(new DismissClickListener(this));
		exitDialog.show();
	}

	final void showTipDialog() {
		exitDialog = new ExitDialog(this, getResources().getString(R.string.kind_reminder),
				getResources().getString(R.string.tip_click_one), true, false);
		exitDialog.setOkListener(new PlayerStopClickListener(this));
		exitDialog.show();
	}

	final void showUpdatingDialog() {
		// This local variable hides the exitDialog field, so the field keeps its earlier dialog
		// and the listener receives this instance.
		ExitDialog exitDialog = new ExitDialog(this,
				getString(R.string.kind_reminder),
				getString(R.string.updating), getString(R.string.i_got_it),
				true, false);
		exitDialog.setOkListener(new DialogConfirmClickListener(this, exitDialog));
		exitDialog.show();
	}

	@Override
	protected void onStop() {
		// Only clears the flag. The loading dialog is not dismissed here.
		loading = false;
		super.onStop();
	}

	/**
	 * These default to empty strings rather than null.
	 */
	String hardwareVersion = "";
	String productName = "";
	String firmwareDownloadUrl = "";
	String expireTime = "";

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The volume is sent only when the drag ends, so there is one request per drag. It runs on
		// a new thread instead of the shared executor.
		showLoading(R.string.waiting, false);
		new Thread(new SetAudioVolumeRunnable(AppSession.currentCamera.getUuid(),
				seekBar.getProgress(), detailMessageHandler)).start();

	}


}
