/*
 * Sizes entries of the adapter's thumbnail cache in bytes, so the limit given to the constructor
 * is a byte budget. Newer platforms report the bitmap's byte count; older ones multiply row bytes
 * by height.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BitmapCache2 extends LruCache {

	final CameraDemoAdapter outer;
	
	BitmapCache2(CameraDemoAdapter adapter, int maxSize) {

		super(maxSize);
		outer = adapter;
	}

	protected int bitmapSize(String key, Bitmap bitmap) {

		int size = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			size = bitmap.getByteCount();
		} else {
			size = bitmap.getRowBytes() * bitmap.getHeight();
		}
		return size;
	}

	@Override
	protected int sizeOf(Object key, Object bitmap) {

		return bitmapSize((String) key, (Bitmap) bitmap);
	}

}
