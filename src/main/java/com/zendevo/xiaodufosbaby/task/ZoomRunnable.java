/*
 * Animates a zoom on the attacher's suppMatrix about a fixed focal point, clamping bounds after
 * every step. Once the scale reaches or passes the target, one exact correction lands on it and
 * the runnable stops reposting.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Build;
import android.widget.ImageView;

// Scales step by step towards the target zoom, one step per animation frame
class ZoomRunnable
  implements Runnable
{
  final PhotoViewAttacher attacher;
  private final float targetZoom;
  private final float focalX;
  private final float focalY;
  private final float deltaScale;

  public ZoomRunnable(PhotoViewAttacher attacher, float currentZoom, float targetZoom, float focalX, float focalY)
  {
    this.attacher = attacher;
    this.targetZoom = targetZoom;
    this.focalX = focalX;
    this.focalY = focalY;

    // The direction is fixed at construction: up 7% per frame when zooming in, down 7% otherwise.
    // Equal zooms take the shrinking step.
    if (currentZoom < targetZoom)
      this.deltaScale = 1.07F;
    else
      this.deltaScale = 0.93F;
  }

  public void run()
  {
    ImageView imageView = this.attacher.getImageView();

    if (imageView != null) {
      this.attacher.suppMatrix.postScale(this.deltaScale, this.deltaScale, this.focalX, this.focalY);
      this.attacher.checkAndDisplayMatrix();

      float f1 = this.attacher.getScale();

      if (((this.deltaScale > 1.0F) && (f1 < this.targetZoom)) || (
        (this.deltaScale < 1.0F) && (this.targetZoom < f1))) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          imageView.postOnAnimation(this);
        else
          imageView.postDelayed(this, 16L);
      }
      else
      {
        // Example: zooming from 1.0 to 1.75, the ninth step reaches about 1.84, so this step
        // scales by about 0.95. Clamping only translates, so the scale stays exact.
        float f3 = this.targetZoom / f1;
        this.attacher.suppMatrix.postScale(f3, f3, this.focalX, this.focalY);
        this.attacher.checkAndDisplayMatrix();
      }
    }
  }
}
