/*
 * Polls discovery once a second for the node whose UID is progress.uid, and gives up after 120
 * seconds. On timeout it posts 10059 to the progress handler. On success it first stops the
 * SmartConnectRunnable, then posts 10058 with the node, which ProgressHandler uses to start the
 * login.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.Message;
import android.os.SystemClock;

import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.task.SmartConnectRunnable;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;

class CameraSearchRunnable implements Runnable {

    final IPCAdd_Progress progress;
    private final SmartConnectRunnable smartConnectRunnable;

    CameraSearchRunnable(IPCAdd_Progress ipcAddProgress, SmartConnectRunnable smartConnectRunnable) {
        progress = ipcAddProgress;
        this.smartConnectRunnable = smartConnectRunnable;
    }


    public void run() {
        boolean flag = false;

        long startTime = System.currentTimeMillis();
        FosDiscovery_Node node = null;
        while (!flag) {
            node = DeviceUtils.findNodeByUid(progress.uid);
            if (node != null)
                break;
            SystemClock.sleep(1000L);
            // The elapsed time is checked after the sleep, so about 120 polls fit before the flag
            // ends the loop; a node found on the last poll still breaks out first and counts as
            // found.
            if (System.currentTimeMillis() - startTime >= 120000L)
                flag = true;
        }
        if (flag) {
            progress.handler.sendEmptyMessage(10059);
        } else {
            smartConnectRunnable.stop();

            Message message = new Message();
            message.what = 10058;
            message.obj = node;
            progress.handler.sendMessage(message);
        }
    }
}
