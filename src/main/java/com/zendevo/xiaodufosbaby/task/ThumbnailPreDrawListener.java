/*
 * Records the adapter's current thumbnail view size once, just before drawing, for scaling cached
 * thumbnails. Returning true lets every draw proceed.
 */
package com.zendevo.xiaodufosbaby.task;

import android.view.ViewTreeObserver;

class ThumbnailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RecordVideoAdapter that;
	
	ThumbnailPreDrawListener(RecordVideoAdapter adapter){
		that = adapter;
	}

	@Override
	public boolean onPreDraw() {

        if (!that.sizeMeasured) {
        	that.thumbHeight = that.thumbView.getHeight();
            that.thumbWidth = that.thumbView.getWidth();

            that.sizeMeasured = true;
        }

        return true;
    
	}
}
