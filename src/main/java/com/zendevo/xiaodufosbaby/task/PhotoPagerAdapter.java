/*
 * Pages through a list of image files, with one zoomable view per page. The pager asks for each
 * page, and the adapter decodes the file at that index and adds the view to the container. The
 * view itself is the page key, and destroying a page removes that view.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zendevo.xiaodufosbaby.util2.BitmapUtil;
import com.zendevo.xiaodufosbaby.view.subview.media.ZoomImageView;

import java.io.File;
import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter
{
  private ArrayList items;

  public PhotoPagerAdapter(ArrayList items)
  {
    this.items = items;
  }

  private Bitmap loadBitmap(String path) {
    return BitmapUtil.decodeSampledBitmap(path, 1);
  }

  public int getCount() {
    return this.items.size();
  }

  public Object instantiateItem(ViewGroup container, int position) {
    View view = createImageView(container, position);
    return view;
  }

  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }

  /**
   * instantiateItem returns the view itself, so identity comparison matches a page to its view.
   */
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  public View createImageView(ViewGroup container, int position) {
    ZoomImageView imageView = new ZoomImageView(container.getContext());
    // Decoding runs inline each time a page is created. Items must be File objects, or the cast
    // throws ClassCastException.
    imageView.setImageBitmap(loadBitmap(((File)this.items.get(position)).getPath()));
    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return imageView;
  }
}
