package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

class LiveSenderPauseTask implements java.lang.Runnable {
    final MyCameraDetailActivity activity;

    LiveSenderPauseTask(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs under recordLock and holds the permit; it does nothing after a stop or while liveSender
     * is null.
     */
    public void run() {
        synchronized (this.activity.recordLock) {
            try {
                this.activity.audioPermit.acquire();
                if (!this.activity.speakCancelled) {
                    if (this.activity.liveSender != null) {
                        FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.pauseSrc LiveSenderControl.pause succ");
                        // isSpeakPending is set before the calls, so it is true even if they throw.
                        this.activity.isSpeakPending = true;
                        this.activity.liveSender.pauseSrc(2);
                        this.activity.liveSender.pause();
                        this.activity.cameraHandler.sendEmptyMessage(103);
                    }
                }
                // Given back so later resume or stop calls can take it.
                this.activity.audioPermit.release();
            } catch (InterruptedException e) {
                // The permit was never acquired, so nothing is released.
                FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.pauseSrc LiveSenderControl.pause fail InterruptedException=" + e.getMessage());
                this.activity.cameraHandler.sendEmptyMessage(104);
                e.printStackTrace();
            }
        }
    }
}
