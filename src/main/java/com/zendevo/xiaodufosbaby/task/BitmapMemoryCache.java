/*
 * A string-keyed LruCache of bitmaps whose entry size is the bitmap's byte count, so the cache
 * limit counts bytes: API 12 and later use getByteCount, older versions multiply row bytes by
 * height.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BitmapMemoryCache extends LruCache<String, Bitmap> {
	final RecordVideoAdapter adapter;
	
	BitmapMemoryCache(RecordVideoAdapter that, int cacheSize){
		super(cacheSize);
		adapter = that;
	}
	
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmapSize(key, bitmap);
	}
	
	protected int bitmapSize(String key, Bitmap bitmap) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getByteCount():bitmap.getRowBytes()*bitmap.getHeight();
	}
}
