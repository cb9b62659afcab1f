package com.zendevo.xiaodufosbaby.view.subview;

class WaitForFlagRunnable implements Runnable {
    final MyCameraDetailActivity activity;

    WaitForFlagRunnable(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds playerLock until playerBusy is false, so BDPlayerCloser has to wait for it.
     */
    public void run() {
        synchronized (this.activity.playerLock) {
            while (this.activity.playerBusy) {
            }
        }
    }
}
