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

  public ZoomRunnable(PhotoViewAttacher paramPhotoViewAttacher, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    this.attacher = paramPhotoViewAttacher;
    this.targetZoom = paramFloat2;
    this.focalX = paramFloat3;
    this.focalY = paramFloat4;

    // Each frame multiplies the scale by 1.07 when zooming in or 0.93 when out. Going from 1.0 to
    // 1.75 takes 9 frames, ending near 1.84.
    if (paramFloat1 < paramFloat2)
      this.deltaScale = 1.07F;
    else
      this.deltaScale = 0.93F;
  }

  public void run()
  {
    ImageView localImageView = this.attacher.getImageView();

    if (localImageView != null) {
      this.attacher.suppMatrix.postScale(this.deltaScale, this.deltaScale, this.focalX, this.focalY);
      this.attacher.checkAndDisplayMatrix();

      float f1 = this.attacher.getScale();

      // Reposts while the scale is still short of the target in the zoom's direction.
      if (((this.deltaScale > 1.0F) && (f1 < this.targetZoom)) || (
        (this.deltaScale < 1.0F) && (this.targetZoom < f1))) {
        // postOnAnimation needs API 16; older versions approximate one frame with 16 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          localImageView.postOnAnimation(this);
        else
          localImageView.postDelayed(this, 16L);
      }
      else
      {
        // The last step lands exactly on target, e.g. 1.75 / 1.84 ≈ 0.95. The bounds check only
        // translates, so the scale stays exact.
        float f3 = this.targetZoom / f1;
        this.attacher.suppMatrix.postScale(f3, f3, this.focalX, this.focalY);
        this.attacher.checkAndDisplayMatrix();
      }
    }
  }
}
