/*
 * Marks speaking as cancelled and shuts down the activity's liveSender in the order stopSrc, stop,
 * close, shutdown. Like the other speak tasks, it works while holding recordLock and a permit from
 * audioPermit. If the wait for the permit is interrupted, speakCancelled stays as it was, the
 * sender is left open, and message 104 goes to cameraHandler.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

class LiveSenderStopTask implements java.lang.Runnable {
    final MyCameraDetailActivity activity;

    LiveSenderStopTask(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets speakCancelled under the permit, so start, pause and resume tasks queued later skip
     * their work.
     */
    public void run() {
        synchronized (this.activity.recordLock) {
            try {
                this.activity.audioPermit.acquire();
                this.activity.speakCancelled = true;
                // A null sender is skipped, so a stop with nothing to close still sets the flag
                // and releases the permit.
                if (this.activity.liveSender != null) {
                    FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.stopSrc stop close shutdown succ");
                    this.activity.liveSender.stopSrc(2);
                    this.activity.liveSender.stop();
                    this.activity.liveSender.close();
                    this.activity.liveSender.shutdown();
                    // With liveSender null, pause and resume do nothing even before they check
                    // speakCancelled.
                    this.activity.liveSender = null;
                    FosLog.info("MyCameraDetailActivity", "close LiveSenderControl");
                }
                // Not reached on interrupt, so the permit count is unchanged on that path.
                this.activity.audioPermit.release();
            } catch (InterruptedException e) {
                FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.stopSrc stop close shutdown fail InterruptedException=" + e.getMessage());
                e.printStackTrace();
                this.activity.cameraHandler.sendEmptyMessage(104);
            }
        }
    }
}
