/*
 * Closes the activity's playerControl while holding syncLock, so the close cannot run while any
 * other block synchronized on that lock is inside it. A null playerControl leaves nothing to
 * close, and the run ends quietly.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

class BDPlayerCloser implements Runnable {
    final MyCameraDetailActivity activity;

    BDPlayerCloser(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Holds syncLock, the same lock WaitForFlagRunnable keeps while firstPlay is set.
        synchronized (this.activity.syncLock) {
            if (this.activity.playerControl != null) {
                FosLog.debug("MyCameraDetailActivity", "close");
                this.activity.playerControl.close();
                FosLog.info("MyCameraDetailActivity", "closeBDPlayer");
            }
        }
    }
}
