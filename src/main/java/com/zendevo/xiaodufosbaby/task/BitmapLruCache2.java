/*
 * Keeps camera bitmaps in an LRU cache keyed by camera id, weighing each entry by its byte count,
 * so maxSize is in bytes.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BitmapLruCache2 extends LruCache {
	
	final CameraAdapter adapter;
	
	BitmapLruCache2(CameraAdapter adapter, int maxSize) {
		super(maxSize);
		this.adapter = adapter;
	}
	
	protected int bitmapSize(String key,
			Bitmap bitmap) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		// Before API 12 the size is row bytes times height, e.g. 2560 × 720 = 1,843,200.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	@Override
	protected int sizeOf(Object key, Object bitmap) {
		return bitmapSize((String) key, (Bitmap) bitmap);
	}
}
