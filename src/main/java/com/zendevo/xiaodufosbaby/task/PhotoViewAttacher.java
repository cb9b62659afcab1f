/*
 * Adds pinch zoom, drag, fling and double-tap zoom to an ImageView by driving its image matrix.
 * The matrix shown is baseMatrix, which fits the drawable to the view by scaleType, followed by
 * suppMatrix, which holds the user's zoom and pan. Gestures change only suppMatrix, and
 * checkMatrixBounds then translates it so the image stays aligned inside the view or covers it
 * without gaps. Touch events go to a GestureDetector for double taps and to a TouchGestureDetector
 * that calls onDrag, onScale and onFling. FlingRunnable and ZoomRunnable animate by reposting
 * themselves on the view, which is held weakly and cleared by cleanup.
 */
package com.zendevo.xiaodufosbaby.task;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zendevo.xiaodufosbaby.view.subview.media.TouchGestureDetector;
import com.zendevo.xiaodufosbaby.view.subview.media.ZoomImageView;

import java.lang.ref.WeakReference;

public class PhotoViewAttacher
  implements GestureDetector.OnDoubleTapListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, com.zendevo.xiaodufosbaby.view.subview.media.GestureListener
{
  /**
   * These are the view bounds seen at the last layout. onGlobalLayout rebuilds the base matrix
   * only when one of them changes.
   */
  private int lastRight;
  private int lastBottom;
  private int lastLeft;
  private int lastTop;
  /**
   * Held weakly so the attacher does not keep the view reachable. cleanup sets it to null.
   */
  private WeakReference imageViewRef;
  private ViewTreeObserver viewTreeObserver;
  private GestureDetector gestureDetector;
  private TouchGestureDetector scaleDragDetector;
  private FlingRunnable currentFlingRunnable;
  private ScaleType scaleType = ScaleType.FIT_CENTER;
  /**
   * A double tap cycles through min, mid and max. onTouch animates back to minScale when a touch
   * is released below it.
   */
  private float minScale = 1.0F;
  private float midScale = 1.75F;
  private float maxScale = 3.0F;
  // -1: no edge reached, 0: left edge, 1: right edge, 2: both edges
  private int scrollEdge = 2;
  /**
   * When true, onDrag hands the gesture back to the parent at a horizontal edge.
   */
  private boolean allowParentInterceptOnEdge = true;
  /**
   * Scratch array reused by getValue, so values read from it hold only until the next call.
   */
  private final float[] matrixValues = new float[9];
  private final Matrix baseMatrix = new Matrix();
  /**
   * This object itself is returned by getDisplayRect(Matrix), so each call overwrites what earlier
   * callers hold.
   */
  private final RectF displayRect = new RectF();
  private final Matrix drawMatrix = new Matrix();
  /**
   * Package-visible so FlingRunnable and ZoomRunnable can apply their pan and scale steps
   * directly.
   */
  final Matrix suppMatrix = new Matrix();

  public PhotoViewAttacher(ImageView imageView)
  {
    this.imageViewRef = new WeakReference(imageView);

    // setOnTouchListener replaces any touch listener already set on the view.
    imageView.setOnTouchListener(this);
    this.viewTreeObserver = imageView.getViewTreeObserver();
    this.viewTreeObserver.addOnGlobalLayoutListener(this);

    setImageViewScaleTypeMatrix(imageView);

    // In layout-editor preview the detectors are not created. onTouch's null checks then skip
    // them.
    if (!imageView.isInEditMode()) {
      this.scaleDragDetector = TouchGestureDetector.create(imageView.getContext(), this);
      this.gestureDetector = new GestureDetector(imageView.getContext(), new GestureListener(this));
      this.gestureDetector.setOnDoubleTapListener(this);
    }
  }

  private float getValue(Matrix matrix, int index)
  {
    matrix.getValues(this.matrixValues);
    return this.matrixValues[index];
  }

  private RectF getDisplayRect(Matrix matrix)
  {
    ImageView imageView = getImageView();

    if (imageView != null)
    {
      Drawable drawable = imageView.getDrawable();

      if (drawable != null)
      {
        // Starts from the drawable's intrinsic size at the origin. Mapping it through the matrix
        // gives where the drawable lands in view coordinates.
        this.displayRect.set(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        matrix.mapRect(this.displayRect);
        return this.displayRect;
      }
    }

    return null;
  }

  private void updateBaseMatrix(Drawable drawable)
  {
    ImageView imageView = getImageView();

    if ((imageView != null) && (drawable != null))
    {
      float f1 = imageView.getWidth();
      float f2 = imageView.getHeight();
      int i1 = drawable.getIntrinsicWidth();
      int i2 = drawable.getIntrinsicHeight();
      this.baseMatrix.reset();

      // Example: a view 1000x800 with a 500x500 drawable gives ratios 2.0 and 1.6. CENTER_CROP
      // scales by 2.0 and shifts by (0, -100). CENTER_INSIDE keeps scale 1.0 and shifts by (250,
      // 150).
      float f3 = f1 / i1;
      float f4 = f2 / i2;
      float f5;
      if (this.scaleType == ScaleType.CENTER) {
        this.baseMatrix.postTranslate((f1 - i1) / 2.0F, (f2 - i2) / 2.0F);
      }
      else if (this.scaleType == ScaleType.CENTER_CROP) {
        f5 = Math.max(f3, f4);
        this.baseMatrix.postScale(f5, f5);
        this.baseMatrix.postTranslate((f1 - i1 * f5) / 2.0F, (f2 - i2 * f5) / 2.0F);
      }
      else if (this.scaleType == ScaleType.CENTER_INSIDE) {
        f5 = Math.min(1.0F, Math.min(f3, f4));
        this.baseMatrix.postScale(f5, f5);
        this.baseMatrix.postTranslate((f1 - i1 * f5) / 2.0F, (f2 - i2 * f5) / 2.0F);
      }
      else
      {
        RectF drawableRect = new RectF(0.0F, 0.0F, i1, i2);
        RectF viewRect = new RectF(0.0F, 0.0F, f1, f2);
        switch (this.scaleType) {
        case FIT_CENTER:
          this.baseMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
          break;
        case FIT_END:
          this.baseMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.END);
          break;
        case FIT_START:
          this.baseMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.START);
          break;
        case FIT_XY:
          this.baseMatrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.FILL);
          break;
        // Any other scale type, such as MATRIX, leaves baseMatrix as the identity set by reset.
        default:
          break;
        }

      }

      // The user's zoom and pan are dropped whenever the base matrix is rebuilt.
      resetMatrix();
    }
  }

  void setImageViewMatrix(Matrix matrix)
  {
    ImageView imageView = getImageView();

    if (imageView != null) {
      // Throws IllegalStateException if a plain ImageView's scale type was changed away from
      // MATRIX, because ImageView applies setImageMatrix only in that mode.
      checkImageViewScaleType();
      imageView.setImageMatrix(matrix);
    }
  }

  private static boolean hasDrawable(ImageView imageView)
  {
    return (imageView != null) && (imageView.getDrawable() != null);
  }

  private static void setImageViewScaleTypeMatrix(ImageView imageView)
  {
    // ZoomImageView is skipped both here and in checkImageViewScaleType, so its scale type is left
    // as it is.
    if ((imageView != null) && (!(imageView instanceof ZoomImageView)))
      imageView.setScaleType(ScaleType.MATRIX);
  }

  private void cancelFling() {
    if (this.currentFlingRunnable != null)
    {
      // forceFinished makes the runnable's next computeScrollOffset return false, so it stops
      // reposting.
      this.currentFlingRunnable.cancelFling();
      this.currentFlingRunnable = null;
    }
  }

  final void checkAndDisplayMatrix()
  {
    // The bounds are clamped first, so the matrix displayed already includes the correction.
    checkMatrixBounds();
    setImageViewMatrix(getDrawMatrix());
  }

  private void checkImageViewScaleType() {
    ImageView imageView = getImageView();

    if ((imageView != null) && (!(imageView instanceof ZoomImageView)))
    {
      ScaleType currentScaleType = imageView.getScaleType();
      if (currentScaleType != ScaleType.MATRIX)
        throw new IllegalStateException("The ImageView's ScaleType has been changed since attaching a PhotoViewAttacher");
    }
  }

  private void checkMatrixBounds()
  {
    ImageView imageView = getImageView();

    if (imageView != null)
    {
      // The rectangle comes from base times supp, so the correction added to suppMatrix below is
      // in view pixels.
      RectF rect = getDisplayRect(getDrawMatrix());
      if (rect != null) {
        float f1 = rect.height();
        float f2 = rect.width();
        int i1 = imageView.getHeight();
        float f3;
        float f4 = 0.0F;

        // Example, view height 800: an image 600 high with top 50 gets dy = (800 - 600) / 2 - 50 =
        // 50, which centres it at top 100. An image 1200 high with top 30 gets dy = -30. An image
        // 1200 high with bottom 700 gets dy = 100.
        if (f1 <= i1) {
          switch (this.scaleType) {
          case FIT_END:
            f3 = i1 - f1 - rect.top;
            break;
          case FIT_START:
            f3 = -rect.top;
            break;
          default:
            f3 = (i1 - f1) / 2.0F - rect.top;
          }
        }
        else if (rect.top > 0.0F)
        {
          f3 = -rect.top;
        } else if (rect.bottom < i1)
        {
          f3 = i1 - rect.bottom;
        } else
        {
          f3 = 0.0F;
        }

        // The horizontal pass uses the vertical rules and also records which edge the image
        // touches, for onDrag.
        int i2 = imageView.getWidth();

        if (f2 <= i2) {
          switch (this.scaleType) {
          case FIT_END:
            f4 = i2 - f2 - rect.left;
            break;
          case FIT_START:
            f4 = -rect.left;
            break;
          default:
            f4 = (i2 - f2) / 2.0F - rect.left;
          }

          this.scrollEdge = 2;
        } else if (rect.left > 0.0F)
        {
          this.scrollEdge = 0;
          f4 = -rect.left;
        } else if (rect.right < i2)
        {
          f4 = i2 - rect.right;
          this.scrollEdge = 1;
        } else {
          this.scrollEdge = -1;
        }
        // The correction goes into suppMatrix, so it carries into later gestures and frames.
        this.suppMatrix.postTranslate(f4, f3);
      }
    }
  }

  public final void cleanup()
  {
    // Prefers the live view's current observer and falls back to the stored one. Removing a
    // listener from an observer that is no longer alive throws, so isAlive is checked first.
    if ((this.imageViewRef != null) && (this.imageViewRef.get() != null))
    {
      ((ImageView)this.imageViewRef.get()).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
    else if ((this.viewTreeObserver != null) && (this.viewTreeObserver.isAlive()))
    {
      this.viewTreeObserver.removeGlobalOnLayoutListener(this);
    }

    // After this, getImageView returns null, so the handlers that check the view do nothing.
    this.viewTreeObserver = null;
    this.imageViewRef = null;
  }

  @Override
  public final void onDrag(float dx, float dy)
  {
    ImageView imageView = getImageView();

    if ((imageView != null) && (hasDrawable(imageView)))
    {
      // The image is panned first and then clamped, so a drag past an edge leaves the image at
      // that edge.
      this.suppMatrix.postTranslate(dx, dy);
      checkAndDisplayMatrix();

      // Example: with the left edge reached (scrollEdge 0), dx = 3 lets the parent intercept and
      // take the swipe, while dx = -3 keeps the drag here. During a pinch the parent is never
      // released.
      if ((this.allowParentInterceptOnEdge) && (!this.scaleDragDetector.isScaling()) && ((this.scrollEdge == 2) || ((this.scrollEdge == 0) && (dx >= 1.0F)) || ((this.scrollEdge == 1) && (dx <= -1.0F))))
        imageView.getParent().requestDisallowInterceptTouchEvent(false);
    }
  }

  public final boolean onDoubleTap(MotionEvent event)
  {
    try
    {
      // Example with the default scales: 1.0 goes to 1.75, 1.75 goes to 3.0, and 3.0 or more goes
      // back to 1.0. Each zoom is centred on the tap point.
      float f1 = getScale();
      float f2 = event.getX();
      float f3 = event.getY();
      if (f1 < this.midScale) {
        zoomTo(this.midScale, f2, f3);
      } else if ((f1 >= this.midScale) && (f1 < this.maxScale))
        zoomTo(this.maxScale, f2, f3);
      else
        zoomTo(this.minScale, f2, f3);
    }
    catch (ArrayIndexOutOfBoundsException ignored) {
    }
    // Reports the double tap as handled even when the exception above was caught.
    return true;
  }

  public final boolean onDoubleTapEvent(MotionEvent event)
  {
    return false;
  }

  @Override
  public final void onFling(float startX, float startY, float velocityX, float velocityY)
  {
    ImageView imageView = getImageView();

    if (hasDrawable(imageView)) {
      // A new runnable is made for each fling and kept, so an ACTION_DOWN can stop it through
      // cancelFling.
      this.currentFlingRunnable = new FlingRunnable(this, imageView.getContext());
      // The velocities are truncated toward zero to whole numbers for the scroller.
      this.currentFlingRunnable.fling(imageView.getWidth(), imageView.getHeight(), (int)velocityX, (int)velocityY);
      imageView.post(this.currentFlingRunnable);
    }
  }

  public final void onGlobalLayout()
  {
    ImageView imageView = getImageView();

    if (imageView != null) {
      int i1 = imageView.getTop();
      int i2 = imageView.getRight();
      int i3 = imageView.getBottom();
      int i4 = imageView.getLeft();

      // updateBaseMatrix resets suppMatrix, so rebuilding only on a change keeps ordinary
      // relayouts from wiping the user's zoom.
      if ((i1 != this.lastTop) || (i3 != this.lastBottom) || (i4 != this.lastLeft) || (i2 != this.lastRight)) {
        Drawable drawable = imageView.getDrawable();

        updateBaseMatrix(drawable);

        this.lastTop = i1;
        this.lastRight = i2;
        this.lastBottom = i3;
        this.lastLeft = i4;
      }
    }
  }

  @Override
  public final void onScale(float scaleFactor, float focusX, float focusY)
  {
    // Zooming in is allowed only while the scale is below maxScale, and one step can pass it: 2.9
    // times 1.1 gives 3.19. Zooming out has no floor here; onTouch restores minScale on release.
    if ((hasDrawable(getImageView())) && (
      (getScale() < this.maxScale) || (scaleFactor < 1.0F)))
    {
      this.suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
      checkAndDisplayMatrix();
    }
  }

  public final boolean onSingleTapConfirmed(MotionEvent event)
  {
    return false;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    boolean bool = false;

    switch (event.getAction())
    {
    // On down, the parent is told not to intercept
    // so the drag reaches this view, and any running fling stops.
    case MotionEvent.ACTION_DOWN:
      view.getParent().requestDisallowInterceptTouchEvent(true);
      cancelFling();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      // Example: when a touch is released at scale 0.8 with minScale 1.0, a ZoomRunnable grows the
      // image back to 1.0 about the centre of its displayed rectangle.
      if (getScale() < this.minScale) {
        RectF rect = getDisplayRect();
        if (rect != null) {
          view.post(new ZoomRunnable(this, getScale(), this.minScale, rect.centerX(), rect.centerY()));

          bool = true;
        }
      }

      break;
    }

    // Every event goes to both detectors whatever the switch did. The touch counts as handled if
    // either detector consumes it.
    if ((this.gestureDetector != null) && (this.gestureDetector.onTouchEvent(event))) {
      bool = true;
    }

    if ((this.scaleDragDetector != null) && (this.scaleDragDetector.onTouchEvent(event))) {
      bool = true;
    }

    return bool;
  }

  public final void zoomTo(float scale, float focalX, float focalY)
  {
    ImageView imageView = getImageView();

    if (imageView != null)
      imageView.post(new ZoomRunnable(this, getScale(), scale, focalX, focalY));
  }

  public final ImageView getImageView()
  {
    ImageView imageView = null;

    if (this.imageViewRef != null) {
      imageView = (ImageView)this.imageViewRef.get();
    }

    if (imageView == null) {
      // Null means the view is gone or cleanup has already run. Calling cleanup again does nothing
      // more, because it checks each field for null.
      cleanup();
    }

    return imageView;
  }

  public final float getScale()
  {
    // MSCALE_X is the x scale. This equals the zoom only because every postScale here scales both
    // axes equally.
    return getValue(this.suppMatrix, Matrix.MSCALE_X);
  }

  public final void update()
  {
    // Call this after the drawable changes. It reapplies the MATRIX scale type and refits the
    // image, which also resets zoom and pan.
    ImageView imageView = getImageView();

    if (imageView != null) {
      setImageViewScaleTypeMatrix(imageView);

      Drawable drawable = imageView.getDrawable();

      updateBaseMatrix(drawable);
    }
  }

  protected Matrix getDrawMatrix() {
    // Base comes first and supp second, so zoom and pan act in view coordinates after the fit. The
    // shared drawMatrix is returned and overwritten by each call.
    this.drawMatrix.set(this.baseMatrix);
    this.drawMatrix.postConcat(this.suppMatrix);
    return this.drawMatrix;
  }

  public final RectF getDisplayRect()
  {
    // Clamps suppMatrix as a side effect before measuring. The rectangle returned is therefore the
    // corrected position, even though it has not been displayed yet.
    checkMatrixBounds();
    return getDisplayRect(getDrawMatrix());
  }

  private void resetMatrix()
  {
    // Shows the plain base fit first, then computes the bounds correction into suppMatrix for the
    // next display.
    this.suppMatrix.reset();
    setImageViewMatrix(getDrawMatrix());
    checkMatrixBounds();
  }
}
