/*
 * Pre-draw hook that sizes the video area in portrait. Draws in landscape leave portraitLaidOut
 * false, so the first portrait draw that follows still triggers adjustVideoHeight. The listener
 * always returns true, which lets every draw proceed.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;

class OrientationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MyCameraDetailActivity activity;

    OrientationPreDrawListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Adjusts the layout once, the first time the activity is in portrait.
     */
    public boolean onPreDraw() {
        if (!this.activity.portraitLaidOut && this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.activity.adjustVideoHeight();
            this.activity.portraitLaidOut = true;
        }
        return true;
    }
}
