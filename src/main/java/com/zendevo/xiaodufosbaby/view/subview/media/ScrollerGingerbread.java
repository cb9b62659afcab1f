/*
 * Implements the fling API by delegating each call straight to an OverScroller, chosen on API 9
 * and above.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class ScrollerGingerbread extends ScrollerCompat {
    private OverScroller scroller;

    public ScrollerGingerbread(final Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        // overX and overY are passed through, so the fling may travel up to that many pixels
        // beyond the min and max bounds before settling back within them.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public int getCurrentX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrentY() {
        return scroller.getCurrY();
    }
}
