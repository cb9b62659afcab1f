/*
 * Loads one list thumbnail in the background. It decodes the image at the given path, crops it to
 * a centred square and stores it in the adapter's cache. Back on the main thread, it finds the
 * row's image view by a tag built from the path and sets the bitmap as that view's background. The
 * task then removes itself from the adapter's list of running tasks.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zendevo.xiaodufosbaby.util2.BitmapUtil;

class ThumbnailLoadTask extends AsyncTask<String, Object, Bitmap>
{
  /**
   * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the background
   * work completes.
   */
  private String imagePath;
  final MediaListAdapter adapter;

  ThumbnailLoadTask(MediaListAdapter adapter)
  {
    this.adapter = adapter;
  }

  private Bitmap loadThumbnail(String path) {
    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path, 5);
    bitmap = cropToSquare(bitmap);
    return bitmap;
  }

  private Bitmap cropToSquare(Bitmap source) {
    Bitmap square = null;
    if (source != null)
    {
      int width = source.getWidth();
      int height = source.getHeight();
      int side = width > height ? height : width;

      // Example: a 400x300 source gives side 300, x 50 and y 0, which keeps the middle 300x300.
      int x = width > height ? (width - height) / 2 : 0;
      int y = width > height ? 0 : (height - width) / 2;

      square = Bitmap.createBitmap(source, x, y, side, side, null, false);
      // createBitmap can return the source itself when the crop covers all of it. The source is
      // recycled only when a new bitmap was made, so the result is never recycled here.
      if (square != source && !source.isRecycled()) {
        source.recycle();
      }
    }
    return square;
  }

  protected Bitmap doInBackground(String[] paths)
  {
    this.imagePath = paths[0];

    Bitmap bitmap = loadThumbnail(paths[0]);
    if (bitmap != null) {
      this.adapter.putBitmap(paths[0], bitmap);
    }
    return bitmap;
  }

  protected void onPostExecute(Bitmap bitmap) {
    super.onPostExecute(bitmap);

    // A row view recycled for another path carries a different tag, so the lookup finds nothing
    // and the bitmap is not shown there.
    ImageView imageView = (ImageView)this.adapter.listView.findViewWithTag("iv_" + this.imagePath);
    if ((imageView != null) && (bitmap != null)) {
      imageView.setBackgroundDrawable(new BitmapDrawable(this.adapter.context.getResources(), bitmap));
    }
    this.adapter.loadTasks.remove(this);
  }
}
