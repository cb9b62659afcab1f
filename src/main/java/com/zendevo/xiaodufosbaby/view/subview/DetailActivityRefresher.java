/*
 * A Runnable whose only action is to call the activity's fadeOutControls, so the fade can be
 * scheduled as a separate step.
 */
package com.zendevo.xiaodufosbaby.view.subview;

class DetailActivityRefresher implements Runnable {
    final MyCameraDetailActivity activity;

    DetailActivityRefresher(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.fadeOutControls();
    }
}
