package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

/**
 * Limits the cache by total bitmap bytes, so the capacity passed in is in bytes.
 */
class BitmapCache2 extends LruCache {

	final CameraDemoAdapter outer;
	
	BitmapCache2(CameraDemoAdapter adapter, int i) {

		super(i);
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
	protected int sizeOf(Object x0, Object x1) {

		return bitmapSize((String) x0, (Bitmap) x1);
	}

}
