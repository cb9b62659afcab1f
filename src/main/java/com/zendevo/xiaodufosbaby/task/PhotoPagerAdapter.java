package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.xiaodufosbaby.util2.BitmapUtil;
import com.zendevo.xiaodufosbaby.view.subview.media.ZoomImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Items must be File objects. Each page is a new ZoomImageView that decodes its file at sample
 * factor 1 when the page is instantiated.
 */
public class PhotoPagerAdapter extends PagerAdapter
{
  private ArrayList items;

  public PhotoPagerAdapter(ArrayList paramArrayList)
  {
    this.items = paramArrayList;
  }

  private Bitmap loadBitmap(String paramString) {
    return BitmapUtil.decodeSampledBitmap(paramString, 1);
  }

  public int getCount() {
    return this.items.size();
  }

  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
    View localView = createImageView(paramViewGroup, paramInt);
    return localView;
  }

  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)paramObject);
  }

  public boolean isViewFromObject(View paramView, Object paramObject) {
    // instantiateItem returns the page view itself, so the key object and the view are the same
    // instance.
    return paramView == paramObject;
  }

  public View createImageView(ViewGroup paramViewGroup, int paramInt) {
    ZoomImageView localZoomImageView = new ZoomImageView(paramViewGroup.getContext());
    localZoomImageView.setImageBitmap(loadBitmap(((File)this.items.get(paramInt)).getPath()));
    paramViewGroup.addView(localZoomImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return localZoomImageView;
  }
}
