/*
 * Maps result codes from the wired add flow to UI feedback on this Handler's thread. Codes 10000
 * and 10021 show loading text for a step that is starting, and 10023 marks the camera list as
 * changed and goes back. The other error codes close the loading view and show a long toast. Code
 * 100320 clears the login state and opens LoadActivity.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.view.LoadActivity;

/**
 * 有线添加流程
 * 异步信息处理
 */
class WireHandler extends Handler {

    WireHandler(IPCAdd_Wire activity){
        this.activity = activity;
    }

    final IPCAdd_Wire activity;

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Progress codes only change the loading text and leave the view up until a later
            // result branch dismisses it.
            case 10000:
                activity.showLoading(activity.getString(R.string.set_info_from_ipc), false);
                break;
            case 10003:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.bdc_network_err);
                break;
            case 10002:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.bdc_param_err);
                break;
            case 10021:
                activity.showLoading(activity.getString(R.string.register_device_to_baidu), false);
                break;
            //注册百度云成功
            case 10023:
                activity.dismissLoading();
                // AppState.cameraListChanged is set before leaving the screen through doBack.
                AppState.cameraListChanged = true;
                activity.doBack();
                break;
            //注册百度云失败
            case 10001:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.bdc_device_add_failed);
                break;
            //摄像机已经在百度端注册过
            case 10009:
                // Here the toast is shown before dismissLoading, the reverse of the order in the
                // other error branches.
                Toaster.showLongToast(activity, R.string.bdc_device_already_registed);
                activity.dismissLoading();
                break;
            case 10010:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.bdc_device_add_failed);
                break;
            case 99999:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.ipcamera_err_unknow);
                break;
            case 10064:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.fosbaby_login_fail);
                break;
            case 10062:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.username_pwd_err);
                break;
            case 10068:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.access_deny);
                break;
            case 10065:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.login_time_out);
                break;
            case 10063:
                activity.dismissLoading();
                Toaster.showLongToast(activity, R.string.no_permission);
                break;
            // Unlike the error branches, this one neither dismisses the loading view nor finishes
            // the activity. It uses a short toast, stops push work, clears the saved login and
            // starts LoadActivity on top of the current screen.
            case 100320:
            //BD token取不到或过期
                Toaster.showToast(activity, R.string.bd_token_invalid_expired);
                PushManager.stopWork(activity.getApplicationContext());
                AppSession.clearLoginState(activity);
                Intent intent = new Intent(activity, LoadActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
