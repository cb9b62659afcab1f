/*
 * Bounds the adapter's in-memory thumbnail cache by bitmap bytes, not by entry count, so the
 * maxSize passed in is a byte budget.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.os.Build;

import com.zendevo.xiaodufosbaby.alertconfig.DeviceInfo;

/**
 * 缩略图缓存类
 */

class ThumbnailCache extends android.support.v4.util.LruCache<DeviceInfo, Bitmap>{
    final VideoCloudAdapter adapter;    
    ThumbnailCache(VideoCloudAdapter outer,int maxSize) {
        super(maxSize);
        adapter=outer;
    }
    @Override
    protected int sizeOf(DeviceInfo key, Bitmap value) {
        // Bytes come from getByteCount on API 12 and up, else from rowBytes times height; a
        // 340x191 ARGB_8888 bitmap gives 1360*191 = 259760 either way.
        final int byteCount;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
            byteCount=value.getByteCount();
        }else{
            byteCount=value.getRowBytes()*value.getHeight();
        }
        return byteCount;
    }
    @Override
    protected void entryRemoved(boolean evicted,DeviceInfo key,Bitmap oldValue, Bitmap newValue) { 
        super.entryRemoved(evicted, key, oldValue, newValue);        
    }
}
