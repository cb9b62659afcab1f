package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.SystemClock;

/**
 * While running is true, waits a second, lowers secondsLeft by one and posts 1000. Once running
 * turns false it posts 1001.
 */
class CountdownRunnable implements Runnable {
    final IPCAdd_Progress progress;

    CountdownRunnable(IPCAdd_Progress ipcAddProgress) {
        progress = ipcAddProgress;
    }

    public void run() {
        while (progress.running) {
            if (progress.secondsLeft > 0) {
                SystemClock.sleep(1000L);
                progress.secondsLeft -= 1;
                progress.handler.sendEmptyMessage(1000);
            }

        }
        progress.handler.sendEmptyMessage(1001);
    }
}
