/*
 * Implements the fling API with a plain Scroller for platforms below API 9, delegating each call
 * directly.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.content.Context;
import android.widget.Scroller;

class ScrollerLegacy extends ScrollerCompat {
    private Scroller scroller;

    public ScrollerLegacy(final Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        // Scroller.fling takes no overscroll range, so overX and overY are dropped and the fling
        // stops at the bounds; e.g. with maxX 500 the X position never passes 500.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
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
