package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

class LiveSenderPauseTask implements java.lang.Runnable {
    final MyCameraDetailActivity activity;

    LiveSenderPauseTask(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs under senderLock and holds the permit; it does nothing after a stop or while liveSender
     * is null.
     */
    public void run() {
        synchronized (this.activity.senderLock) {
            try {
                this.activity.senderSemaphore.acquire();
                if (!this.activity.senderStopped) {
                    if (this.activity.liveSender != null) {
                        FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.pauseSrc LiveSenderControl.pause succ");
                        // senderPaused is set before the calls, so it is true even if they throw.
                        this.activity.senderPaused = true;
                        this.activity.liveSender.pauseSrc(2);
                        this.activity.liveSender.pause();
                        this.activity.uiHandler.sendEmptyMessage(103);
                    }
                }
                // Given back so later resume or stop calls can take it.
                this.activity.senderSemaphore.release();
            } catch (InterruptedException e) {
                // The permit was never acquired, so nothing is released.
                FosLog.info("MyCameraDetailActivity", new StringBuilder(String.valueOf("speak baidu LiveSenderControl.pauseSrc LiveSenderControl.pause fail InterruptedException=")).append(e.getMessage()).toString());
                this.activity.uiHandler.sendEmptyMessage(104);
                e.printStackTrace();
            }
        }
    }
}
