package com.zendevo.xiaodufosbaby.task;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zendevo.xiaodufosbaby.util2.BitmapUtil;

/**
 * Decodes one thumbnail off the UI thread and caches it in the adapter. It then shows it on
 * whichever view in the list currently carries the tag "iv_" + path.
 */
class ThumbnailLoadTask extends AsyncTask<String, Object, Bitmap>
{
  private String imagePath;
  final MediaListAdapter adapter;

  ThumbnailLoadTask(MediaListAdapter paramMediaListAdapter)
  {
    this.adapter = paramMediaListAdapter;
  }

  private Bitmap loadThumbnail(String paramString) {
    Bitmap localObject = BitmapUtil.decodeSampledBitmap(paramString, 5);
    localObject = cropToSquare(localObject);
    return localObject;
  }

  private Bitmap cropToSquare(Bitmap paramBitmap) {
    Bitmap localBitmap = null;
    if (paramBitmap != null)
    {
      int i = paramBitmap.getWidth();
      int j = paramBitmap.getHeight();
      // The square side is the shorter edge, centred along the longer one. A 400×300 bitmap gives
      // side 300 at x offset 50, y offset 0.
      int k = i > j ? j : i;

      int m = i > j ? (i - j) / 2 : 0;
      int n = i > j ? 0 : (j - i) / 2;

      localBitmap = Bitmap.createBitmap(paramBitmap, m, n, k, k, null, false);
      if (localBitmap != paramBitmap && !paramBitmap.isRecycled()) {
        paramBitmap.recycle();
      }
    }
    return localBitmap;
  }

  protected Bitmap doInBackground(String[] paramArrayOfString)
  {
    // Kept for onPostExecute, which finds the target view by tag instead of holding a view
    // reference.
    this.imagePath = paramArrayOfString[0];

    Bitmap localBitmap = loadThumbnail(paramArrayOfString[0]);
    if (localBitmap != null) {
      this.adapter.putBitmap(paramArrayOfString[0], localBitmap);
    }
    return localBitmap;
  }

  protected void onPostExecute(Bitmap paramBitmap) {
    super.onPostExecute(paramBitmap);

    ImageView localImageView = (ImageView)this.adapter.listView.findViewWithTag("iv_" + this.imagePath);
    if ((localImageView != null) && (paramBitmap != null)) {
      localImageView.setBackgroundDrawable(new BitmapDrawable(this.adapter.context.getResources(), paramBitmap));
    }
    // The task deregisters itself whether or not a view or bitmap was found.
    this.adapter.loadTasks.remove(this);
  }
}
