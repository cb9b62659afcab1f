/*
 * Animates a fling by running a scroller over the image's scroll offset and turning each step into
 * a pan of the attacher's suppMatrix. fling must be called first to set the start offset and the
 * travel range from the display rectangle. run then pans by each frame's change and reposts itself
 * until the scroller finishes, the view is gone or cancelFling stops it.
 */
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

  public FlingRunnable(PhotoViewAttacher attacher, Context context)
  {
    this.attacher = attacher;
    this.scroller = ScrollerCompat.create(context);
  }

  public void cancelFling() {
    this.scroller.forceFinished(true);
  }

  public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY)
  {
    RectF displayRect = this.attacher.getDisplayRect();
    if (displayRect != null) {
      int i = Math.round(-displayRect.left);
      int j;
      int k;
      // Example: a view 1000 wide and an image 1500 wide at left -200 give start 200 and range 0
      // to 500. An image no wider than the view gets min and max equal to the start, so it cannot
      // move sideways.
      if (viewWidth < displayRect.width()) {
        j = Math.round(displayRect.width() - viewWidth);
        k = 0;
      } else {
        j = i;
        k = i;
      }
      int m = Math.round(-displayRect.top);
      int n;
      int i1;
      if (viewHeight < displayRect.height()) {
        n = Math.round(displayRect.height() - viewHeight);
        i1 = 0;
      } else {
        n = m;
        i1 = m;
      }
      this.currentX = i;
      this.currentY = m;
      // Only fling when the image is larger than the view in some direction
      if ((i != j) || (m != n)) {
        this.scroller.fling(i, m, velocityX, velocityY, k, j, i1, n, 0, 0);
      }
    }
  }

  public void run()
  {
    ImageView imageView = this.attacher.getImageView();

    if ((imageView != null) && (this.scroller.computeScrollOffset())) {
      int i = this.scroller.getCurrentX();
      int j = this.scroller.getCurrentY();

      // The offset grows as the image moves left, so the pan is old minus new: going from 200 to
      // 260 shifts the image by -60.
      this.attacher.suppMatrix.postTranslate(this.currentX - i, this.currentY - j);
      this.attacher.setImageViewMatrix(this.attacher.getDrawMatrix());

      this.currentX = i;
      this.currentY = j;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        imageView.postOnAnimation(this);
      else
        imageView.postDelayed(this, 16L);
    }
  }
}
