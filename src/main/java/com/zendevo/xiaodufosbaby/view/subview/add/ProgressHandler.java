/*
 * Turns integer codes posted by the add-camera runnables into UI changes on the IPCAdd_Progress it
 * holds, reading and writing that activity's fields directly. Countdown ticks (1000) and the
 * countdown end (1001) come from the countdown loops. A found node (1002, 10058) starts a login as
 * admin with an empty password. Progress codes swap progressImage, and failure codes record a step
 * value from 0 to 3 before passing a message to showResult. Success (10023) clears running and
 * goes back two seconds later through BackRunnable.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.view.LoadActivity;

class ProgressHandler extends Handler {

    final IPCAdd_Progress progress;

    ProgressHandler(IPCAdd_Progress activity) {
        super();
        progress = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 99999:
                // 未知错误
                progress.step = 0;
                // Unknown-error cases append their own code, for example ";err=99999", so they can
                // be told apart on screen.
                progress.showResult(progress.getResources().getString(R.string.ipcamera_err_unknow) + ";err=" + 99999);
                break;

            case 100320:
                //百度AccessToken已过期，跳转到登录界面重新登录
                Toaster.showToast(progress, R.string.bd_token_invalid_expired);
                // Treated as an expired login: push work stops, stored login state is cleared, and
                // LoadActivity starts so the user signs in again.
                PushManager.stopWork(progress.getApplicationContext());
                AppSession.clearLoginState(progress);
                Intent intent = new Intent(progress, LoadActivity.class);
                progress.startActivity(intent);
                break;
            case 1000:
                //倒计时
                progress.timeText.setText(progress.secondsLeft + "秒");
                break;
            case 1001:
                //倒计时结束
                progress.animation.stop();
                if ((progress.wakeLock != null)) {
                    if (progress.wakeLock.isHeld()) {
                        progress.wakeLock.release();
                    }
                    progress.wakeLock = null;
                }
                break;
            case 1002:

                // Sent by SearchNodeRunnable after its two-second pause; a null node is ignored.
                FosDiscovery_Node ipcNode = (FosDiscovery_Node) msg.obj;
                if (ipcNode != null) {
                    progress.startLogin(ipcNode, ipcNode.uid, "admin", "", progress.deviceName);
                }
                break;
            case 1003:
                // This is SearchNodeRunnable's 120-second timeout, recorded as step 3.
                progress.step = 3;
                progress.showResult(progress.getResources().getString(R.string.ipcamera_fail));
                break;

            case 10000:
                progress.progressImage.setImageResource(R.drawable.ipcadd_progress3);
                break;
            case 10001:
                progress.step = 0;
                progress.showResult(progress.getResources().getString(R.string.ipcamera_err_unknow));
                break;
            case 10002:
                progress.step = 0;
                progress.showResult(progress.getResources().getString(R.string.bdc_param_err));
                break;
            case 10003:
                progress.step = 2;
                progress.showResult(progress.getResources().getString(R.string.ipcamera_err_unknow) + ";err=" + 10003);
                break;
            case 10009: // 摄像机已存在
                progress.step = 0;
                progress.showResult(progress.getResources().getString(R.string.ipcamera_err_exist));
                break;
            case 10010:
                progress.step = 0;
                progress.showResult(progress.getResources().getString(R.string.ipcamera_err_unknow) + ";err=" + 10010);
                break;
            case 10021:
                progress.progressImage.setImageResource(R.drawable.ipcadd_progress2);
                break;
            case 10023: // 添加成功
                // Success resets both failure counters and hides the tip and countdown. Setting
                // running to false makes the countdown thread exit and post 1001, which stops the
                // animation and the wake lock.
                AppState.addFailCount = 0;
                AppState.softApFailCount = 0;
                progress.progressImage.setImageResource(R.drawable.ipcadd_progress4);
                progress.tipText.setVisibility(View.GONE);
                progress.timeText.setVisibility(View.GONE);
                progress.resultText.setText(R.string.ipcamera_succ);
                progress.resultText.setVisibility(View.VISIBLE);
                progress.running = false;
                AppState.cameraListChanged = true;
                // BackRunnable calls progress.doBack after 2000 ms, so the success text stays
                // visible first.
                postDelayed(new BackRunnable(this), 2000L);
                break;
            case 10058: // 搜索到ipc，开始登录
                // This is CameraSearchRunnable's found node; the login is the same as for 1002,
                // but the sender adds no pause.
                FosDiscovery_Node node = (FosDiscovery_Node) msg.obj;
                if (node != null) {
                    progress.startLogin(node, node.uid, "admin", "", progress.deviceName);
                }

                break;
            case 10059: // 没有搜索到符合uid的ipc
                // This is CameraSearchRunnable's 120-second timeout, recorded as step 1 rather
                // than the step 3 used for 1003.
                progress.step = 1;
                progress.showResult(progress.getResources().getString(R.string.ipcamera_err_nosearch));
                break;
            case 10062: // 用户名密码错误
                progress.step = 1;
                progress.showResult(progress.getResources().getString(R.string.username_pwd_err));
                break;
            case 10063:
                progress.step = 0;
                progress.showResult(progress.getResources().getString(R.string.no_permission));
                break;
            case 10064:
                progress.step = 0;
                progress.showResult(progress.getResources().getString(R.string.ipcamera_err_unknow) + ";err=" + 10064);
                break;
            case 10065:
                progress.step = 2;
                progress.showResult(progress.getResources().getString(R.string.login_time_out));
                break;
            case 10068:
                progress.step = 0;
                progress.showResult(progress.getResources().getString(R.string.access_deny));
            default:
                break;
        }
    }
}
