package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

/**
 * LRU cache of bitmaps under string keys. sizeOf counts bytes, so the capacity given to the
 * constructor is a byte budget rather than an entry count.
 */
class BitmapLruCache extends LruCache
{
  BitmapLruCache(MediaListAdapter paramMediaListAdapter, int paramInt)
  {
    super(paramInt);
  }

  /**
   * getByteCount exists only from API 12. Earlier versions get the same figure from row bytes
   * times height, e.g. 400 bytes per row × 100 rows = 40000.
   */
  protected int sizeOf(String paramString, Bitmap paramBitmap) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
    {
      return paramBitmap.getByteCount();
    }

    return paramBitmap.getRowBytes() * paramBitmap.getHeight();
  }
  protected void entryRemoved(boolean paramBoolean, String paramString, Bitmap paramBitmap1, Bitmap paramBitmap2) {
    super.entryRemoved(paramBoolean, paramString, paramBitmap1, paramBitmap2);
  }

  @Override
  protected int sizeOf(Object paramObject1, Object paramObject2) {
    return sizeOf((String)paramObject1, (Bitmap)paramObject2);
  }

  @Override
  protected void entryRemoved(boolean paramBoolean, Object paramObject1, Object paramObject2, Object paramObject3) {
    entryRemoved(paramBoolean, (String)paramObject1, (Bitmap)paramObject2, (Bitmap)paramObject3);
  }
}
