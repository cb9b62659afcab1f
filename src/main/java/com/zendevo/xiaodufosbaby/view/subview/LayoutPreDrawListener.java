/*
 * Before a draw, sets playModeLayout's height to the measured height of playPreNextLayout, and
 * only while playPreNextVisible is false. Hiding and then showing imgv_play_mode in the same pass
 * requests a new layout, so the changed height is applied. Setting the flag makes later passes
 * skip the work. Returning true lets every draw go ahead.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zendevo.xiaodufosbaby.R;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MyCameraDetailActivity activity;

    LayoutPreDrawListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onPreDraw() {
        if (!this.activity.playPreNextVisible) {
            this.activity.playModeLayout.getLayoutParams().height = this.activity.playPreNextLayout.getMeasuredHeight();
            this.activity.findViewById(R.id.imgv_play_mode).setVisibility(View.GONE);
            this.activity.findViewById(R.id.imgv_play_mode).setVisibility(View.VISIBLE);
            this.activity.playPreNextVisible = true;
        }
        return true;
    }
}
