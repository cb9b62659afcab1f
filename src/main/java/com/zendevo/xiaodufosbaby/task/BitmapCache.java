/*
 * An LRU cache of bitmaps keyed by string whose capacity is a byte budget, because sizeOf charges
 * each entry its pixel memory as measured by bitmapSize.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache {

	protected int bitmapSize(String key, Bitmap value) {
        if ((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return value.getByteCount();
        } else {
            // Before API 12 the size is derived from row bytes times rows, e.g. 1600 row bytes by
            // 900 rows charges 1440000 bytes.
            return value.getRowBytes() * value.getHeight();
        }
    }

    BitmapCache(MessageWarningAdapter mwga, int size) {
        super(size);
        adapter = mwga;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    
    final MessageWarningAdapter adapter;

}
