/*
 * Runs the same once-a-second, 120-second discovery poll for progress.uid, but a node whose ip
 * equals the literal in the check is ignored. A match is posted as 1002 only after a further
 * two-second pause, and a timeout posts 1003.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.Message;
import android.os.SystemClock;

import com.fos.sdk.FosDiscovery_Node;
import com.zendevo.xiaodufosbaby.util2.DeviceUtils;

class SearchNodeRunnable implements Runnable {
    final IPCAdd_Progress progress;

    SearchNodeRunnable(IPCAdd_Progress ipcAddProgress) {
        progress = ipcAddProgress;
    }

    public void run() {
        long startTime = System.currentTimeMillis();
        FosDiscovery_Node node = null;
        int timeout = 0;
        while (timeout != 1) {
            node = DeviceUtils.findNodeByUid(progress.uid);
            // A match with that ip counts as not found, so polling continues until the node
            // reports another address or time runs out.
            if (node != null && !node.ip.equals("192.168.1.1"))
                break;
            SystemClock.sleep(1000L);
            timeout = (System.currentTimeMillis() - startTime >= 120000L) ? 1 : 0;
        }
        if (timeout == 1) {
            progress.handler.sendEmptyMessage(1003);
        } else {
            SystemClock.sleep(2000L);
            Message message = new Message();
            message.what = 1002;
            message.obj = node;
            progress.handler.sendMessage(message);
        }
    }
}
