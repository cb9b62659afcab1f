/*
 * Starts sending speech through the activity's liveSender once the init task has connected it. The
 * result goes to cameraHandler: 101 on start, or 102 when the sender is not ready or the wait is
 * interrupted. The task takes recordLock and then a permit from audioPermit, the permit the init
 * task releases. This keeps it one at a time with pause, resume and stop.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

class LiveSenderStartTask implements Runnable {
    final MyCameraDetailActivity activity;

    LiveSenderStartTask(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs under recordLock and holds the permit while it acts; after a stop it does nothing.
     */
    public void run() {
        synchronized (this.activity.recordLock) {
            try {
                this.activity.audioPermit.acquire();
                if (!this.activity.speakCancelled) {
                    // speakReady comes from the init task, so before a connect this reports
                    // 102.
                    if (this.activity.speakReady) {
                        FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.start LiveSenderControl.startSrc succ");
                        // The sender is started before source 2, the reverse of the stop task,
                        // which stops source 2 first.
                        this.activity.liveSender.start();
                        this.activity.liveSender.startSrc(2);
                        this.activity.cameraHandler.sendEmptyMessage(101);
                    } else {
                        FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.start LiveSenderControl.startSrc fail");
                        this.activity.cameraHandler.sendEmptyMessage(102);
                    }
                }
                // Released whether or not speakCancelled was set, so a skipped start does not keep
                // the permit.
                this.activity.audioPermit.release();
            } catch (InterruptedException e) {
                e.printStackTrace();
                FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.start LiveSenderControl.startSrc fail");
                this.activity.cameraHandler.sendEmptyMessage(102);
            }
        }
    }
}
