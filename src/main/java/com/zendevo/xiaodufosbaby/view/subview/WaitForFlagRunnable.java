package com.zendevo.xiaodufosbaby.view.subview;

class WaitForFlagRunnable implements Runnable {
    final MyCameraDetailActivity activity;

    WaitForFlagRunnable(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds syncLock until firstPlay is false, so BDPlayerCloser has to wait for it.
     */
    public void run() {
        synchronized (this.activity.syncLock) {
            while (this.activity.firstPlay) {
            }
        }
    }
}
