/*
 * Handler that turns the integer codes posted by the add-camera worker runnables into UI steps: a
 * loading dialog, a toast, the next worker thread or the final screen. The success chain runs as
 * follows: 10058 (camera discovered) starts the config query, 10021 starts registerRunnable, 10000
 * or 10009 starts the save-config thread, and 10023 saves the camera and opens FinishFragment.
 * Most failure codes dismiss the loading dialog and show one toast. All state lives in fields of
 * the owner DisconnectedCameraFragment, which the workers also read and write from their own
 * threads.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.PushAction;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.task.DropCamRunnable;
import com.zendevo.xiaodufosbaby.task.RegisterPushRunnable;
import com.zendevo.xiaodufosbaby.task.RenameRunnable;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.view.LoadActivity;
import com.zendevo.xiaodufosbaby.view.subview.IPCameraFragmentActivity;

import java.util.Iterator;

/**
 * Turns the codes sent by the worker runnables into UI steps. saveConfigThread, registerThread and
 * queryConfigThread act as once-only guards: a start is skipped while its field is non-null, and
 * nothing here resets them.
 */
class ConnectMessageHandler extends Handler {
    /**
     * Fragment whose fields carry the whole flow's state; every case reads or writes them rather
     * than anything in the message.
     */
    final DisconnectedCameraFragment owner;

    ConnectMessageHandler(DisconnectedCameraFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Only msg.what is used. Codes not listed match no case and only reach super.handleMessage.
     * 10001, 10010, 10022, 10024 and 99999 all end in the same bdc_device_add_failed toast.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Sent by LoginRunnable after a 200 reply with both ids set. It starts the save-config
            // runnable once.
            case 10000:
                if (this.owner.saveConfigThread == null) {
                    this.owner.showLoadingDialog(this.owner.getString(R.string.set_info_from_ipc));
                    this.owner.saveConfigThread = new Thread(this.owner.saveConfigRunnable);
                    this.owner.saveConfigThread.start();
                }
                break;
            // Sent by LoginRunnable for a 200 reply that leaves streamId or devId empty, and for
            // any error_code it does not list.
            case 10001:
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.bdc_device_add_failed);
                break;
            // LoginRunnable sends this for error_code 31023.
            case 10002:
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.bdc_param_err);
                break;
            // LoginRunnable sends this for error_code 31021.
            case 10003:
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.bdc_network_err);
                break;
            // LoginRunnable sends this for error code 31350. It goes on only if the camera's uid
            // is already in AppSession.cameraList, reusing that entry's ids and the session
            // tokens. Otherwise it shows bdc_device_already_registed.
            case 10009:
                if (this.owner.saveConfigThread == null) {
                    Iterator iterator = AppSession.cameraList.iterator();

                    // The loop stops at the first list entry whose uuid equals the discovered uid,
                    // so that entry supplies cameraInfo.
                    boolean isParseOk = false;
                    while (iterator.hasNext()) {
                        CameraInfo2 camera = (CameraInfo2) iterator.next();
                        if (camera.getUuid().equals(this.owner.foundDevice.uid)) {
                            this.owner.streamId = camera.getStreamId();
                            this.owner.devId = camera.getUuid();
                            this.owner.accessToken = AppSession.accessToken;
                            this.owner.refreshToken = AppSession.refreshToken;
                            isParseOk = true;
                            this.owner.cameraInfo = camera;
                            break;
                        }
                    }
                    if (isParseOk) {
                        // A name that is blank after trimming falls back to the field's hint, the
                        // same rule LoginRunnable applies to the registered name.
                        String nickName = this.owner.deviceNameField.getText().toString().trim();
                        if (nickName.equals("")) {
                            nickName = this.owner.deviceNameField.getHint().toString();
                        }
                        if (this.owner.cameraInfo == null) {
                            this.owner.cameraInfo = new CameraInfo2();
                            this.owner.cameraInfo.setUuid(this.owner.foundDevice.uid);
                            this.owner.cameraInfo.setDescription(nickName);
                            this.owner.cameraInfo.setMac(this.owner.foundDevice.mac);
                            this.owner.cameraInfo.setStreamId(this.owner.streamId);
                        }
                        // The rename runs on its own thread, and the save-config thread starts without
                        // waiting for it.
                        new Thread(new RenameRunnable(this.owner.cameraInfo.getUuid(), nickName, null)).start();
                        this.owner.showLoadingDialog(this.owner.getString(R.string.set_info_from_ipc));
                        this.owner.saveConfigThread = new Thread(this.owner.saveConfigRunnable);
                        this.owner.saveConfigThread.start();
                    } else {
                        Toaster.showLongToast(this.owner.getActivity(), R.string.bdc_device_already_registed);
                        this.owner.dismissLoading();
                    }
                }
                break;
            // LoginRunnable sends this for error_code 31352.
            case 10010:
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.bdc_device_add_failed);
                break;
            case 10021:
                // Sent by QueryConfigRunnable after a result of 0; a non-null registerThread keeps
                // a repeated 10021 from starting a second registration.
                if (this.owner.registerThread == null) {
                    this.owner.showLoadingDialog(this.owner.getString(R.string.register_device_to_baidu));
                    this.owner.registerThread = new Thread(this.owner.registerRunnable);
                    this.owner.registerThread.start();
                }
                break;
            // Drops the camera and unregisters push for cameraInfo's id, so cameraInfo must be non-null,
            // then reports failure. 10024 does the same.
            case 10022:
                // Both tasks go to the shared executor, and the toast below is shown without
                // waiting for either to finish.
                AppState.executorService.submit(new DropCamRunnable(this.owner.cameraInfo
                        .getUuid(), this.owner.uiHandler));
                AppState.executorService.submit(new RegisterPushRunnable(
                        this.owner.cameraInfo.getUuid(), PushAction.UNREGISTER,
                        this.owner.uiHandler, true));
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.bdc_device_add_failed);
                break;
            // The second argument to saveCamera depends only on whether the description is empty.
            // Even when cameraInfo is null, cameraListChanged is set and FinishFragment still opens.
            case 10023:
                if (this.owner.cameraInfo != null) {
                    DatabaseHelper dbHelper = new DatabaseHelper(this.owner.getActivity());
                    if (this.owner.cameraInfo.getDescription().equals("")) {
                        dbHelper.saveCamera(this.owner.cameraInfo, 2);
                    } else {
                        dbHelper.saveCamera(this.owner.cameraInfo, 0);
                    }
                }
                AppState.cameraListChanged = true;
                ((IPCameraFragmentActivity) this.owner.getActivity()).addedCamera = this.owner.cameraInfo;
                this.owner.dismissLoading();
                // The finish page replaces the current one in the ll_ipcamerafragmentactivity
                // container with a slide-in transition.
                FinishFragment ff = new FinishFragment();
                this.owner
                        .replaceWithSlideIn(this.owner.getActivity().getSupportFragmentManager().beginTransaction(),
                                R.id.ll_ipcamerafragmentactivity, ff);
                break;
            case 10024:
                AppState.executorService.submit(new DropCamRunnable(this.owner.cameraInfo
                        .getUuid(), this.owner.uiHandler));
                AppState.executorService.submit(new RegisterPushRunnable(
                        this.owner.cameraInfo.getUuid(), PushAction.UNREGISTER,
                        this.owner.uiHandler, true));
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.bdc_device_add_failed);
                break;
            case 10058:
                // Sent by DiscoverDeviceRunnable once the camera is found. It starts the config
                // query once.
                if (this.owner.queryConfigThread == null) {
                    this.owner.showLoadingDialog(this.owner.getString(R.string.get_info_from_ipc));
                    this.owner.queryConfigThread = new Thread(this.owner.queryConfigRunnable);
                    this.owner.queryConfigThread.start();
                }
                break;
            // Sent by DiscoverDeviceRunnable when its scan ends with no foundDevice, for example
            // after its 120 s limit.
            case 10059:
                this.owner.dismissLoading();
                this.owner.showConnectFailedDialog();
                break;
            // Codes 10062, 10063, 10065 and 10068 stand for <result> values -2, -3, -5 and -8 from
            // the query or save step. 10064 covers a missing <result> tag, an empty query reply or
            // any other value.
            case 10062:
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.username_pwd_err);
                break;
            case 10063:
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.no_permission);
                break;
            case 10064:
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.fosbaby_login_fail);
                break;
            case 10065:
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.login_time_out);
                break;
            case 10068:
                this.owner.dismissLoading();
                Toaster.showLongToast(this.owner.getActivity(), R.string.access_deny);
                break;
            // LoginRunnable sends this for error_code 110 or 111. It stops push work, clears the
            // stored login and opens LoadActivity, and it does not dismiss the loading dialog.
            case 100320:
                Toaster.showToast(this.owner.getActivity(), R.string.bd_token_invalid_expired);
                PushManager.stopWork(this.owner.getActivity().getApplicationContext());
                AppSession.clearLoginState(this.owner.getActivity());
                Intent i = new Intent(this.owner.getActivity(), LoadActivity.class);
                this.owner.startActivity(i);
                break;
            // Any worker sends this when it finds the page inactive, gets no reply or hits an
            // exception. The catch keeps an exception from the dialog or toast calls from escaping
            // handleMessage.
            case 99999:
                try {
                    this.owner.dismissLoading();
                    Toaster.showLongToast(this.owner.getActivity(), R.string.bdc_device_add_failed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        // Every code, handled or not, is passed on to the base Handler.
        super.handleMessage(msg);
    }
}
