/*
 * Resumes source 2 and then the activity's liveSender, and posts 101 to cameraHandler. It is
 * serialized with the other speak tasks through recordLock and audioPermit. If the wait for the
 * permit is interrupted, 102 is posted instead.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

class LiveSenderResumeTask implements java.lang.Runnable {
    final MyCameraDetailActivity activity;

    LiveSenderResumeTask(MyCameraDetailActivity activity) {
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

                        FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.resumeSrc LiveSenderControl.resume succ");
                        // Uses the same source index 2 as the start and stop tasks.
                        this.activity.liveSender.resumeSrc(2);
                        this.activity.liveSender.resume();
                        this.activity.cameraHandler.sendEmptyMessage(101);
                    }
                }
                // Not reached if acquire is interrupted, so the permit count is unchanged on that
                // path.
                this.activity.audioPermit.release();
            } catch (InterruptedException e) {

                FosLog.info("MyCameraDetailActivity", "speak baidu LiveSenderControl.resumeSrc LiveSenderControl.resume fail InterruptedException" + e.getMessage());
                this.activity.cameraHandler.sendEmptyMessage(102);
                e.printStackTrace();
            }
        }
    }
}
