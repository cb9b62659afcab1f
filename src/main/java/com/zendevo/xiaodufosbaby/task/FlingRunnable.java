package com.zendevo.xiaodufosbaby.task;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.widget.ImageView;

import com.zendevo.xiaodufosbaby.view.subview.media.ScrollerCompat;

class FlingRunnable
  implements Runnable
{
  private int currentX;
  private int currentY;
  final PhotoViewAttacher attacher;
  private final ScrollerCompat scroller;

  public FlingRunnable(PhotoViewAttacher paramPhotoViewAttacher, Context paramContext)
  {
    this.attacher = paramPhotoViewAttacher;
    this.scroller = ScrollerCompat.create(paramContext);
  }

  public void cancelFling() {
    this.scroller.forceFinished(true);
  }

  /**
   * Arguments are view width, view height and x and y velocities. Positions are how far the view
   * origin sits inside the image (-left, -top).
   */
  public void fling(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    RectF localRectF = this.attacher.getDisplayRect();
    if (localRectF != null) {
      int i = Math.round(-localRectF.left);
      int j;
      int k;
      // A 2000px wide image at left -300 in a 1080px view starts at 300 with range 0..920. If the
      // image fits, min = max = start and that axis stays still.
      if (paramInt1 < localRectF.width()) {
        j = Math.round(localRectF.width() - paramInt1);
        k = 0;
      } else {
        j = i;
        k = i;
      }
      int m = Math.round(-localRectF.top);
      int n;
      int i1;
      if (paramInt2 < localRectF.height()) {
        n = Math.round(localRectF.height() - paramInt2);
        i1 = 0;
      } else {
        n = m;
        i1 = m;
      }
      this.currentX = i;
      this.currentY = m;
      // Only fling when the image is larger than the view in some direction
      if ((i != j) || (m != n)) {
        this.scroller.fling(i, m, paramInt3, paramInt4, k, j, i1, n, 0, 0);
      }
    }
  }

  public void run()
  {
    ImageView localImageView = this.attacher.getImageView();

    // Stops reposting once the scroller finishes or the view is gone.
    if ((localImageView != null) && (this.scroller.computeScrollOffset())) {
      int i = this.scroller.getCurrentX();
      int j = this.scroller.getCurrentY();

      // Scroller positions grow as the image moves left or up, so the translation is old minus
      // new.
      this.attacher.suppMatrix.postTranslate(this.currentX - i, this.currentY - j);
      // checkMatrixBounds is skipped; the scroller range alone keeps the image edges inside the
      // view.
      this.attacher.setImageViewMatrix(this.attacher.getDrawMatrix());

      this.currentX = i;
      this.currentY = j;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        localImageView.postOnAnimation(this);
      else
        localImageView.postDelayed(this, 16L);
    }
  }
}
