package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

/**
 * Cache whose entry size is the bitmap's byte count, matching the byte budget passed in.
 */
class BitmapLruCache2 extends LruCache {
	
	final CameraAdapter adapter;
	
	BitmapLruCache2(CameraAdapter paramCameraAdapter, int paramInt) {
		super(paramInt);
		this.adapter = paramCameraAdapter;
	}
	
	protected int bitmapSize(String paramString,
			Bitmap paramBitmap) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return paramBitmap.getByteCount();
		}
		// Same value as getByteCount, e.g. 640 x 360 ARGB_8888 gives 2560 x 360 = 921,600 bytes.
		return paramBitmap.getRowBytes() * paramBitmap.getHeight();
	}
	
	@Override
	protected int sizeOf(Object paramObject1, Object paramObject2) {
		return bitmapSize((String) paramObject1, (Bitmap) paramObject2);
	}
}
