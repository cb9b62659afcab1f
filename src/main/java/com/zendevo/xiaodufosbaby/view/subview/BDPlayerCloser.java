package com.zendevo.xiaodufosbaby.view.subview;

import com.zendevo.xiaodufosbaby.util.FosLog;

class BDPlayerCloser implements Runnable {
    final MyCameraDetailActivity activity;

    BDPlayerCloser(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Holds playerLock, the same lock WaitForFlagRunnable keeps while playerBusy is set.
        synchronized (this.activity.playerLock) {
            if (this.activity.bdPlayer != null) {
                FosLog.debug("MyCameraDetailActivity", "close");
                this.activity.bdPlayer.close();
                FosLog.info("MyCameraDetailActivity", "closeBDPlayer");
            }
        }
    }
}
