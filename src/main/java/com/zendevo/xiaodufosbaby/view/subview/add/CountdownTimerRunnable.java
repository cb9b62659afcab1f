package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.SystemClock;

/**
 * Same loop as CountdownRunnable: one tick per second while running, each lowering secondsLeft
 * by one, then 1001 when running ends.
 */
class CountdownTimerRunnable implements Runnable {
    final IPCAdd_Progress progress;

    CountdownTimerRunnable(IPCAdd_Progress ipcAddProgress) {
        progress = ipcAddProgress;
    }

    @Override
    public void run() {
        while (progress.running) {
            if (progress.secondsLeft > 0) {
                //计时器工作，将剩余计数减一，这结果显示在UI线程。
                SystemClock.sleep(1000L);
                progress.secondsLeft--;
                progress.handler.sendEmptyMessage(1000); //1000:倒计时
            }

        }
        progress.handler.sendEmptyMessage(1001); //1001：倒计时结束
    }
}
