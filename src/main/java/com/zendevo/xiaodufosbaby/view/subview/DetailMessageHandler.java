/*
 * Turns the integer codes posted by the detail screen's worker threads into UI updates, follow-up
 * work and semaphore releases on MyCameraDetailFragmentActivity. Each read (audio volume, LED,
 * product info, push config, Wi-Fi config) releases its own semaphore on success or failure. That
 * lets SemaphoreAcquirer see when every read has finished and post 1000. Some codes start the next
 * step in a chain: 10032 starts the token fetch, 100262 the firmware list check, 10036 and 10037
 * the device drop task, and 10026 closes the open screens. Most failure codes call resetState and
 * show a toast.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.view.LoadActivity;
import com.zendevo.xiaodufosbaby.view.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;
import com.zendevo.xiaodufosbaby.task.PushUserRunnable;
import com.zendevo.xiaodufosbaby.alertconfig.WifiConfig;

/**
 * 消息处理类
 */
class DetailMessageHandler extends Handler {
    /**
     * Activity whose views, flags, threads and semaphores the cases read and change.
     */
    final MyCameraDetailFragmentActivity activity;

    DetailMessageHandler(MyCameraDetailFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A code with no case here does nothing besides the super call at the end.
        switch (msg.what) {
            case 100444:
                // The semaphore is released before the view null check, so the barrier in
                // SemaphoreAcquirer still moves on when the seek bar is missing; arg1 carries the
                // volume level.
                activity.audioVolumeSemaphore.release();
                if (activity.volumeSeekBar != null) {
                    activity.volumeSeekBar.setProgress(msg.arg1);
                }
                break;
            case 100445:

                // Releases without touching the seek bar, so a failed volume read still counts as
                // finished.
                activity.audioVolumeSemaphore.release();
                break;
            case 100446: // 设置音频控制

                activity.resetState();
                break;
            case 100447: // 设置音频控制
                activity.resetState();
                Toaster.showLongToast(activity, R.string.set_music_volume_fail);
                break;
            case 10030:

                // An arg1 of 1 means push messages are on; any other value turns the toggle off.
                activity.pushConfigSemaphore.release();
                if (msg.arg1 == 1) {
                    activity.pushMsgToggle.setChecked(true);
                } else {
                    activity.pushMsgToggle.setChecked(false);
                }

                break;
            case 10031: // 获取推送消息状态

                activity.pushConfigSemaphore.release();
                // On a failed read the toggle is shown as on while the semaphore is still
                // released.
                activity.pushMsgToggle.setChecked(true);
                Toaster.showToast(activity, R.string.get_push_message_fail);
                break;
            case 10032: // 获取升级版本信息
                if (activity.loading) {
                    // The token fetch is chained after a successful device info read. While
                    // tokenFetcherThread is set (resetState clears it), a later 10032 just hides
                    // the dialog.
                    if (activity.tokenFetcherThread == null) {
                        activity.showLoading(R.string.get_version, true);
                        activity.tokenFetcherThread = new Thread(activity.tokenFetcher);
                        activity.tokenFetcherThread.start();
                    } else {
                        activity.resetState();
                    }
                } else {
                    activity.resetState();
                }
                break;
            case 10033: // 获取固件版本

                activity.resetState();
                Toaster.showLongToast(activity, R.string.err_get_version);
                break;
            case 10034:

                activity.resetState();
                break;
            case 10035:
                // The set was rejected, so the toggle is inverted back to the state it showed
                // before the change, then the screen resets and a toast is shown.
                if (activity.pushMsgToggle.isChecked()) {
                    activity.pushMsgToggle.setChecked(false);
                } else {
                    activity.pushMsgToggle.setChecked(true);
                }
                activity.resetState();
                Toaster.showToast(activity, R.string.set_push_msg_fail);
                break;
            case 10036:

                // As with the token step, the drop task starts only when no dropDeviceThread is
                // set; another 10036 while it is set only resets.
                if (activity.dropDeviceThread == null) {
                    activity.showLoading(R.string.waitting, false);
                    activity.dropDeviceThread = new Thread(activity.dropDeviceTask);
                    activity.dropDeviceThread.start();
                } else {
                    activity.resetState();
                }
                break;
            case 10037:
                try {
                    // Records the device id in tab_unregister_pushmsg, creating the table on first
                    // use; a database error is only printed and the drop still proceeds.
                    DatabaseHelper dbHelper = new DatabaseHelper(activity, "CREATE TABLE IF NOT EXISTS tab_unregister_pushmsg(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
                    ContentValues cv = new ContentValues();
                    cv.put("deviceid", AppSession.currentCamera.getUuid());
                    dbHelper.insertRow("tab_unregister_pushmsg", cv);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                activity.showLoading(R.string.waitting, false);
                // Unlike 10036, this starts the drop thread without checking dropDeviceThread and
                // overwrites the field; it is skipped when the uuid is null.
                if (AppSession.currentCamera.getUuid() != null) {
                    activity.dropDeviceThread = new Thread(activity.dropDeviceTask);
                    activity.dropDeviceThread.start();
                }
                break;
            case 10026: // 移除推送成功
                // The device was removed, so its push rows are dropped, every activity in
                // AppState.openActivities is finished, and the camera leaves cameraList before
                // MainActivity is started.
                AppState.executorService.execute(new PushUserRunnable(AppSession.currentCamera.getUuid(), AppSession.pushChannelId, 1, null));
                activity.resetState();
                try {
                    DatabaseHelper dbHelper = new DatabaseHelper(activity);
                    // Every tab_camera row gets flag=1, then this device's push rows are deleted;
                    // single quotes in the uuid are doubled to keep the SQL literal closed, e.g.
                    // ab'c becomes 'ab''c'.
                    dbHelper.executeSqlCommand("update tab_camera set flag=1");
                    dbHelper.executeSql("delete from tab_pushmsg where deviceid='"
                            + String.valueOf(AppSession.currentCamera.getUuid()).replace("'", "''") + "'");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // 关闭activity
                Iterator<Activity> iterator = ((ArrayList<Activity>) AppState.openActivities).iterator();
                while (iterator.hasNext()) {
                    Activity openActivity = iterator.next();
                    openActivity.finish();
                }
                // 将设备删除
                if (AppSession.currentCamera != null) {
                    AppSession.cameraList.remove(AppSession.currentCamera);
                }
                // Set even when currentCamera was null, so every 10026 marks the camera list as
                // changed.
                AppState.cameraListChanged = true;
                SystemUtil.startActivity(activity, MainActivity.class, true);
                break;
            case 100262: // 获取token成功
                // The token was obtained, so FirmwareListChecker now runs; its result comes back
                // as 10222 or 10223.
                activity.firmwareListThread = new Thread(activity.firmwareListChecker);
                activity.firmwareListThread.start();
                break;
            case 100263: // 获取token失败
                activity.resetState();
                Toaster.showLongToast(activity, R.string.err_get_version);
                break;
            // 10002 and 10003 are posted by DeviceInfoFetcher and UpgradeStarter for cloud error
            // codes 31023 and 31021.
            case 10002:
                activity.resetState();
                Toaster.showLongToast(activity, R.string.bdc_param_err);
                break;
            case 10003:
                activity.resetState();
                Toaster.showLongToast(activity, R.string.bdc_network_err);
                break;
            // Posted by SemaphoreAcquirer once it has acquired all five semaphores, meaning every
            // read finished. Each one is released so the next round of reads can take it again,
            // and then the loading state is cleared.
            case 1000:

                activity.audioVolumeSemaphore.release();
                activity.ledSemaphore.release();
                activity.productInfoSemaphore.release();
                activity.pushConfigSemaphore.release();
                activity.wifiConfigSemaphore.release();
                activity.resetState();
                break;
            case 99999:
                activity.resetState();
                break;
            // 10012 and 10027 end the same way, with the drop-failed toast.
            case 10012:// 将设备从服务器删除
                activity.resetState();
                Toaster.showLongToast(activity, R.string.bdc_device_drop_failed);
                break;
            case 10027:// 将设备从服务器删除失败
                activity.resetState();
                Toaster.showLongToast(activity, R.string.bdc_device_drop_failed);
                break;
            // Posted for cloud error codes 110 and 111. It stops the push service, clears the
            // saved login and opens LoadActivity.
            case 100320:
                activity.resetState();
                Toaster.showToast(activity, R.string.bd_token_invalid_expired);
                PushManager.stopWork(activity.getApplicationContext());
                AppSession.clearLoginState(activity);
                Intent intent = new Intent(activity, LoadActivity.class);
                activity.startActivity(intent);
                break;
            case 100521: // 获取灯亮度

                // A failed LED read only releases its semaphore and shows a toast; the toggle
                // keeps its current state.
                activity.ledSemaphore.release();
                Toaster.showToast(activity, R.string.get_led_fail);
                break;
            case 100522: // 设置灯亮度

                activity.resetState();
                break;
            case 100523: // 设置灯亮度

                // A rejected LED setting inverts the toggle back, the same way 10035 does for the
                // push toggle.
                if (activity.ledToggle.isChecked()) {
                    activity.ledToggle.setChecked(false);
                } else {
                    activity.ledToggle.setChecked(true);
                }
                activity.resetState();
                Toaster.showToast(activity, R.string.set_led_fail);
                break;
            case 100520: // 灯的亮度

                activity.ledSemaphore.release();
                // An arg1 of 1 turns the LED toggle on; any other value turns it off.
                if (msg.arg1 == 1) {
                    activity.ledToggle.setChecked(true);
                } else {
                    activity.ledToggle.setChecked(false);
                }
                break;

            case 10222: // 获取固件升级信息

                if (activity.loading) {
                    // The upgrade dialog or the latest-version tip appears only while no firmware
                    // download or upload thread exists. resetState runs in every case.
                    if (activity.downloadCountThread == null && activity.upgradeThread == null) {
                        // FirmwareListChecker set hasUpgrade from whether the firmware list gave a
                        // download URL, so the update note dialog appears only when such a URL was
                        // found.
                        if (AppSession.currentCamera.hasUpgrade()) {
                            activity.showUpdateNoteDialog();
                        } else {
                            activity.showTipDialog();
                        }
                    }

                }
                activity.resetState();
                break;
            case 10225:
                activity.resetState();
                Toaster.showLongToast(activity, R.string.upgrade_fail);
                break;
            case 10224:
                // The upgrade command was accepted (10224 from UpgradeStarter). hasUpgrade is
                // cleared so the update is not offered again, and then the updating dialog is
                // shown.
                activity.resetState();
                if (AppSession.currentCamera != null) {
                    AppSession.currentCamera.setHasUpgrade(false);
                }
                activity.showUpdatingDialog();
                break;
            case 10223:// 获取固件升级信息失败

                activity.resetState();
                Toaster.showLongToast(activity, R.string.err_get_version);
                break;
            case 10065:
                activity.resetState();
                Toaster.showLongToast(activity, R.string.get_firmware_uploading_time_out);
                break;
            case 100536:
                // msg.obj is cast to WifiConfig; a null object leaves the SSID text as it was.
                activity.wifiConfigSemaphore.release();
                if (activity.wifiSsidView != null) {
                    WifiConfig wifiConfig = (WifiConfig) msg.obj;
                    if (wifiConfig != null) {
                        activity.wifiSsidView.setText(wifiConfig.ssid);
                    }
                }
                break;
            case 100537: // 获取wifi设置信息失败

                activity.wifiConfigSemaphore.release();
                break;
            case 10060:
                // After a successful update the new-firmware marker is hidden.
                activity.firmwareNewView.setVisibility(View.GONE);
                activity.resetState();
                Toaster.showLongToast(activity, R.string.update_sucess);
                break;
            case 100533:

                activity.productInfoSemaphore.release();
                break;
            case 100532:

                // Product info has arrived, so reads are started according to the current camera's
                // capability bits. Each acquire takes the permit that the matching reply case
                // later releases, and it blocks this thread while that permit is taken.
                if (DeviceUtils.hasReserve3Bit4Set(AppSession.currentCamera))
                {
                    try {
                        activity.ledSemaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.requestLedEnableState();
                }
                // Without either capability the volume rows are hidden and the volume semaphore is
                // left untouched.
                if (DeviceUtils.hasReserve2Bit0(AppSession.currentCamera) || DeviceUtils.hasTalk(AppSession.currentCamera)) {
                    try {
                        activity.audioVolumeSemaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.findViewById(R.id.tv_audiovolume).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.rl_audiovolume).setVisibility(View.VISIBLE);
                    activity.requestAudioVolume();
                } else {
                    activity.findViewById(R.id.tv_audiovolume).setVisibility(View.GONE);
                    activity.findViewById(R.id.rl_audiovolume).setVisibility(View.GONE);
                }
                if (DeviceUtils.isWifiType(AppSession.currentCamera)) {
                    try {
                        activity.wifiConfigSemaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.requestWifiConfig();
                }
                // The product-info permit is released only after the follow-up reads have taken
                // theirs. That way SemaphoreAcquirer, which acquires productInfoSemaphore first,
                // then waits on those reads too.
                activity.productInfoSemaphore.release();
                break;
            case 100360: // 获取到期时间
                if (msg.obj != null) {
                    activity.expireTime = (String) msg.obj;
                    // msg.obj holds seconds since the epoch as a string, and multiplying by 1000
                    // gives the milliseconds Date needs; for example "1700000000" becomes
                    // 1700000000000.
                    Date date = new Date(Long.parseLong(activity.expireTime) * 1000);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    // 年,月-1,日
                    c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    // The same millisecond value is compared with now: a past time gets the
                    // day_expired prefix, otherwise only the date and day_expire are shown. The
                    // fields are read after setTimeZone, so they are computed in GMT+8.
                    if ((Long.parseLong(activity.expireTime) * 1000) < System.currentTimeMillis()) {
                        activity.cloudServiceDateView.setText(activity.getResources().getString(R.string.day_expired) + " " + c.get(Calendar.YEAR) + activity.getString(R.string.year) + (c.get(Calendar.MONTH) + 1)
                                + activity.getString(R.string.month) + c.get(Calendar.DAY_OF_MONTH) + activity.getString(R.string.day) + activity.getString(R.string.day_expire));
                    } else
                        activity.cloudServiceDateView.setText(c.get(Calendar.YEAR) + activity.getString(R.string.year) + (c.get(Calendar.MONTH) + 1) + activity.getString(R.string.month) + c.get(Calendar.DAY_OF_MONTH)
                                + activity.getString(R.string.day) + activity.getString(R.string.day_expire));
                }
                break;
        }
        // Every code, handled or not, also reaches the base Handler.
        super.handleMessage(msg);
    }
}
