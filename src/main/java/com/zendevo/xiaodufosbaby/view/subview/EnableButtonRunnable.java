/*
 * Re-enables the activity's snapLayout when run, as a step that can be handed to a handler or a
 * thread.
 */
package com.zendevo.xiaodufosbaby.view.subview;

class EnableButtonRunnable implements Runnable {
    final MyCameraDetailActivity activity;

    EnableButtonRunnable(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.snapLayout.setEnabled(true);
    }
}
