/*
 * LRU cache of bitmaps keyed by strings that weighs each entry by its byte size, so maxSize counts
 * bytes, not entries. The untyped overrides cast keys to String and values to Bitmap and forward
 * to the typed methods.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache
{
  BitmapLruCache(MediaListAdapter adapter, int maxSize)
  {
    super(maxSize);
  }

  protected int sizeOf(String key, Bitmap bitmap) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
    {
      return bitmap.getByteCount();
    }

    // Before API 12 getByteCount is not available, so bytes per row times the number of rows gives
    // the same size.
    return bitmap.getRowBytes() * bitmap.getHeight();
  }
  protected void entryRemoved(boolean evicted, String key, Bitmap oldBitmap, Bitmap newBitmap) {
    super.entryRemoved(evicted, key, oldBitmap, newBitmap);
  }

  @Override
  protected int sizeOf(Object key, Object value) {
    return sizeOf((String)key, (Bitmap)value);
  }

  @Override
  protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    entryRemoved(evicted, (String)key, (Bitmap)oldValue, (Bitmap)newValue);
  }
}
