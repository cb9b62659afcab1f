/*
 * Handles each numeric message from the add-camera worker tasks as one step on
 * IPCameraConnFragment. Success codes move the flow forward: a successful login starts the
 * register thread, and a successful register saves the camera and slides to FinishFragment. Other
 * codes start the save-config thread or show search results. Most failure codes call resetState
 * and show a toast, and two of them also queue a drop and an unregister on the shared executor.
 * The messages carry no data, so all state is read from and written to the fragment's fields.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.PushAction;
import com.zendevo.xiaodufosbaby.task.DropCamRunnable;
import com.zendevo.xiaodufosbaby.task.RegisterPushRunnable;
import com.zendevo.xiaodufosbaby.task.RenameRunnable;
import com.zendevo.xiaodufosbaby.view.LoadActivity;
import com.zendevo.xiaodufosbaby.view.subview.IPCameraFragmentActivity;
import com.jallevan.sdk.DevInfo;

import java.util.ArrayList;
import java.util.Iterator;

class ConnectHandler extends Handler {

    /**
     * The fragment whose fields this handler reads and updates. It is held for the handler's whole
     * lifetime.
     */
    final IPCameraConnFragment fragment;

    ConnectHandler(IPCameraConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 10000:
                // A non-null thread field means a save has already been started, so a repeated
                // message does not launch a second save thread.
                if (this.fragment.saveConfigThread == null) {
                    this.fragment.showConnectProgress(this.fragment.getString(R.string.set_info_from_ipc), false);
                    this.fragment.saveConfigThread = new Thread(this.fragment.saveConfigRunnable);
                    this.fragment.saveConfigThread.start();
                }
                break;
            case 10021:
                // The same guard as the save step: the register thread starts only once until the
                // field is cleared.
                if (this.fragment.registerThread == null) {
                    this.fragment.showConnectProgress(this.fragment.getString(R.string.register_device_to_baidu), false);
                    this.fragment.registerThread = new Thread(this.fragment.registerRunnable);
                    this.fragment.registerThread.start();
                }
                break;
            case 10023:
                // The camera list is flagged as changed before saving, so the flag is set even
                // when there is no cameraInfo to store.
                AppState.cameraListChanged = true;
                if (this.fragment.cameraInfo != null) {
                    // The credentials the user typed are copied into the record first, so the
                    // empty-password check below tests exactly those credentials.
                    this.fragment.cameraInfo.setUsername(this.fragment.username);
                    this.fragment.cameraInfo.setPassword(this.fragment.password);
                    DatabaseHelper databaseHelper = new DatabaseHelper(this.fragment.getActivity());
                    // Only the password chooses the second saveCamera argument: an empty password
                    // stores with 2, and any other with 0. For example, password "" gives
                    // saveCamera(info, 2).
                    if (this.fragment.cameraInfo.getPassword().equals(""))
                        databaseHelper.saveCamera(this.fragment.cameraInfo, 2);
                    else {
                        databaseHelper.saveCamera(this.fragment.cameraInfo, 0);
                    }
                }
                ((IPCameraFragmentActivity) this.fragment.getActivity()).addedCamera = this.fragment.cameraInfo;
                // The state is reset before FinishFragment replaces this fragment in the same
                // container.
                this.fragment.resetState();
                this.fragment.replaceWithSlideIn(this.fragment.getActivity().getSupportFragmentManager().beginTransaction(), R.id.ll_ipcamerafragmentactivity,
                        new FinishFragment());
                break;
            case 10009:
                // The handler acts only when no save thread exists. Otherwise the message is
                // ignored.
                if (this.fragment.saveConfigThread == null) {
                    // This is a linear search of the session camera list for the entry whose uuid
                    // equals the selected device's uid. The first match supplies the stream id,
                    // the device id, the session tokens and the record itself.
                    Iterator<CameraInfo2> iterator = AppSession.cameraList.iterator();
                    boolean present = false;
                    while (iterator.hasNext()) {
                        CameraInfo2 cameraInfo = iterator.next();
                        if (!cameraInfo.getUuid().equals(this.fragment.selectedDevice.uid)) {
                            continue;
                        }

                        this.fragment.streamId = cameraInfo.getStreamId();
                        this.fragment.devId = cameraInfo.getUuid();
                        this.fragment.accessToken = AppSession.accessToken;
                        this.fragment.refreshToken = AppSession.refreshToken;
                        this.fragment.cameraInfo = cameraInfo;
                        present = true;
                        break;
                    }

                    if (present) {
                        // A blank name field falls back to its hint text. For example, "   " trims
                        // to "" and the hint becomes the new name.
                        String name = this.fragment.deviceNameField.getText().toString().trim();
                        if (name.equals(""))
                            name = this.fragment.deviceNameField.getHint().toString();
                        if (this.fragment.cameraInfo == null) {
                            this.fragment.cameraInfo = new CameraInfo2();
                            this.fragment.cameraInfo.setUuid(this.fragment.selectedDevice.uid);
                            this.fragment.cameraInfo.setDescription(name);
                            this.fragment.cameraInfo.setMac(this.fragment.selectedDevice.mac);
                        }
                        // The rename runs on its own thread with a null third argument and is not
                        // awaited. The save thread starts right after it, whatever the rename's
                        // outcome.
                        new Thread(new RenameRunnable(this.fragment.cameraInfo.getUuid(), name, null)).start();
                        this.fragment.showConnectProgress(this.fragment.getString(R.string.set_info_from_ipc), false);
                        this.fragment.saveConfigThread = new Thread(this.fragment.saveConfigRunnable);
                        this.fragment.saveConfigThread.start();
                    } else {
                        // No camera in the session list matches the selected uid, so the handler
                        // shows this toast and resets instead of saving.
                        Toaster.showLongToast(this.fragment.getActivity(), R.string.bdc_device_already_registed);
                        this.fragment.resetState();
                        break;
                    }
                    break;
                }
                break;
            case 10003:
                // Codes 10003, 10002 and 10001 each reset the fragment and differ only in their
                // error text.
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.bdc_network_err);
                break;
            case 10002:
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.bdc_param_err);
                break;
            case 10001:
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.bdc_device_add_failed);
                break;
            case 10022:
                // cameraInfo must already be set here, because its uuid is read. LoginResultTask
                // sends this code when the login reply is empty or has no result tags. A drop and
                // a push unregister are queued on the shared executor with the fragment's handler
                // for their replies, and then the fragment resets.
                AppState.executorService.submit(new DropCamRunnable(this.fragment.cameraInfo.getUuid(),
                        this.fragment.handler));
                String str3 = this.fragment.cameraInfo.getUuid();
                AppState.executorService.submit(new RegisterPushRunnable(str3, PushAction.UNREGISTER,
                        this.fragment.handler, true));
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.bdc_device_add_failed);
                break;
            case 10010:
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.bdc_device_add_failed);
                break;
            case 10024:
                // RegisterResultTask sends this code when the register reply is empty or lacks
                // result tags. The cleanup is the same as for 10022.
                AppState.executorService.submit(new DropCamRunnable(this.fragment.cameraInfo.getUuid(),
                        this.fragment.handler));
                String str2 = this.fragment.cameraInfo.getUuid();
                AppState.executorService.submit(new RegisterPushRunnable(str2, PushAction.UNREGISTER,
                        this.fragment.handler, true));
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.bdc_device_add_failed);
                break;
            case 10064:
                // The worker tasks map result values to these codes: -2 to 10062, -3 to 10063, -5
                // to 10065, -8 to 10068, and any other non-zero value to 10064. These cases differ
                // only in their toast.
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.fosbaby_login_fail);
                break;
            case 10062:
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.username_pwd_err);
                break;
            case 10063:
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.no_permission);
                break;
            case 10065:
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.login_time_out);
                break;
            case 10068:
                this.fragment.resetState();
                Toaster.showLongToast(this.fragment.getActivity(), R.string.access_deny);
                break;
            case 99999:
                // The tasks send this code when the fragment has stopped connecting or lacks a
                // device or ids. It resets the fragment without a toast.
                this.fragment.resetState();
                break;
            case 10025:
                // The fragment resets first, then shows only the devices whose uid is 16
                // characters of letters and digits 2 to 9. Null entries and null uids are skipped.
                // For example, "ABCDEFGH23456789" is kept, while a uid containing 0 or 1, or one
                // of 15 characters, is dropped.
                this.fragment.resetState();
                if (this.fragment.devices != null) {
                    try {
                        ArrayList<DevInfo> devices = new ArrayList<DevInfo>();
                        for (int i = 0; i < this.fragment.devices.length; i++) {
                            DevInfo devInfo = this.fragment.devices[i];
                            if ((devInfo != null) && (devInfo.uid != null)) {
                                String pattern = "[a-zA-Z2-9]{16}";
                                if (devInfo.uid.matches(pattern)) {
                                    devices.add(devInfo);
                                }

                            }

                        }

                        // toArray fills an array sized to the filtered count, so showSearchResults
                        // receives exactly the kept devices, possibly none.
                        DevInfo[] deviceArray = new DevInfo[devices.size()];
                        this.fragment.showSearchResults(devices.toArray(deviceArray));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            case 100320:
                // The session token was rejected: the handler stops the push service, clears the
                // saved login and opens LoadActivity. The fragment is not reset on this path.
                Toaster.showToast(this.fragment.getActivity(), R.string.bd_token_invalid_expired);
                PushManager.stopWork(this.fragment.getActivity().getApplicationContext());
                AppSession.clearLoginState(this.fragment.getActivity());
                Intent intent = new Intent(this.fragment.getActivity(), LoadActivity.class);
                this.fragment.startActivity(intent);
        }
    }
}
