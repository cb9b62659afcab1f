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

/**
 * The displayed matrix is baseMatrix, which fits the drawable to the view per scaleType, followed
 * by suppMatrix, which holds the user's zoom and pan. The view is held weakly; once it is gone,
 * getImageView runs cleanup and every handler becomes a no-op.
 */
public class PhotoViewAttacher
  implements GestureDetector.OnDoubleTapListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, com.zendevo.xiaodufosbaby.view.subview.media.GestureListener
{
  private int lastRight;
  private int lastBottom;
  private int lastLeft;
  private int lastTop;
  private WeakReference imageViewRef;
  private ViewTreeObserver viewTreeObserver;
  private GestureDetector gestureDetector;
  private TouchGestureDetector scaleDragDetector;
  private FlingRunnable currentFlingRunnable;
  private ScaleType scaleType = ScaleType.FIT_CENTER;
  private float minScale = 1.0F;
  private float midScale = 1.75F;
  private float maxScale = 3.0F;
  // -1: no edge reached, 0: left edge, 1: right edge, 2: both edges
  private int scrollEdge = 2;
  private boolean allowParentInterceptOnEdge = true;
  private final float[] matrixValues = new float[9];
  private final Matrix baseMatrix = new Matrix();
  private final RectF displayRect = new RectF();
  private final Matrix drawMatrix = new Matrix();
  final Matrix suppMatrix = new Matrix();

  public PhotoViewAttacher(ImageView paramImageView)
  {
    this.imageViewRef = new WeakReference(paramImageView);

    paramImageView.setOnTouchListener(this);
    this.viewTreeObserver = paramImageView.getViewTreeObserver();
    this.viewTreeObserver.addOnGlobalLayoutListener(this);

    // setImageMatrix only takes effect with the MATRIX scale type. checkImageViewScaleType later
    // throws if it was changed, except on ZoomImageView.
    setImageViewScaleTypeMatrix(paramImageView);

    // In the layout editor both detectors stay null, and onTouch then passes no events to them.
    if (!paramImageView.isInEditMode()) {
      this.scaleDragDetector = TouchGestureDetector.create(paramImageView.getContext(), this);
      this.gestureDetector = new GestureDetector(paramImageView.getContext(), new GestureListener(this));
      this.gestureDetector.setOnDoubleTapListener(this);
    }
  }

  private float getValue(Matrix paramMatrix, int paramInt)
  {
    // All reads go through one shared scratch array, so callers must not interleave.
    paramMatrix.getValues(this.matrixValues);
    return this.matrixValues[paramInt];
  }

  private RectF getDisplayRect(Matrix paramMatrix)
  {
    ImageView localImageView = getImageView();

    if (localImageView != null)
    {
      Drawable localDrawable = localImageView.getDrawable();

      if (localDrawable != null)
      {
        // The returned RectF is the shared field and is overwritten by the next call.
        this.displayRect.set(0.0F, 0.0F, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());

        paramMatrix.mapRect(this.displayRect);
        return this.displayRect;
      }
    }

    return null;
  }

  private void updateBaseMatrix(Drawable paramDrawable)
  {
    ImageView localImageView = getImageView();

    if ((localImageView != null) && (paramDrawable != null))
    {
      float f1 = localImageView.getWidth();
      float f2 = localImageView.getHeight();
      int i1 = paramDrawable.getIntrinsicWidth();
      int i2 = paramDrawable.getIntrinsicHeight();
      this.baseMatrix.reset();

      // Per-axis view/drawable ratios. A 1080×1920 view with a 540×1280 drawable gives 2 and 1.5.
      float f3 = f1 / i1;
      float f4 = f2 / i2;
      float f5;
      if (this.scaleType == ScaleType.CENTER) {
        this.baseMatrix.postTranslate((f1 - i1) / 2.0F, (f2 - i2) / 2.0F);
      }
      else if (this.scaleType == ScaleType.CENTER_CROP) {
        // The larger ratio makes the image cover the view (2 in the example above), cropping the
        // other axis.
        f5 = Math.max(f3, f4);
        this.baseMatrix.postScale(f5, f5);
        this.baseMatrix.postTranslate((f1 - i1 * f5) / 2.0F, (f2 - i2 * f5) / 2.0F);
      }
      else if (this.scaleType == ScaleType.CENTER_INSIDE) {
        // Capped at 1 so CENTER_INSIDE only ever shrinks. With the example ratios the scale stays
        // 1.
        f5 = Math.min(1.0F, Math.min(f3, f4));
        this.baseMatrix.postScale(f5, f5);
        this.baseMatrix.postTranslate((f1 - i1 * f5) / 2.0F, (f2 - i2 * f5) / 2.0F);
      }
      else
      {
        RectF localRectF1 = new RectF(0.0F, 0.0F, i1, i2);
        RectF localRectF2 = new RectF(0.0F, 0.0F, f1, f2);
        switch (this.scaleType) {
        case FIT_CENTER:
          this.baseMatrix.setRectToRect(localRectF1, localRectF2, Matrix.ScaleToFit.CENTER);
          break;
        case FIT_END:
          this.baseMatrix.setRectToRect(localRectF1, localRectF2, Matrix.ScaleToFit.END);
          break;
        case FIT_START:
          this.baseMatrix.setRectToRect(localRectF1, localRectF2, Matrix.ScaleToFit.START);
          break;
        case FIT_XY:
          this.baseMatrix.setRectToRect(localRectF1, localRectF2, Matrix.ScaleToFit.FILL);
          break;
        default:
          break;
        }

      }

      // Any rebuild of the base fit also discards the user's zoom and pan.
      resetMatrix();
    }
  }

  void setImageViewMatrix(Matrix paramMatrix)
  {
    ImageView localImageView = getImageView();

    if (localImageView != null) {
      checkImageViewScaleType();
      localImageView.setImageMatrix(paramMatrix);
    }
  }

  private static boolean hasDrawable(ImageView paramImageView)
  {
    return (paramImageView != null) && (paramImageView.getDrawable() != null);
  }

  private static void setImageViewScaleTypeMatrix(ImageView paramImageView)
  {
    if ((paramImageView != null) && (!(paramImageView instanceof ZoomImageView)))
      paramImageView.setScaleType(ScaleType.MATRIX);
  }

  private void cancelFling() {
    if (this.currentFlingRunnable != null)
    {
      this.currentFlingRunnable.cancelFling();
      this.currentFlingRunnable = null;
    }
  }

  final void checkAndDisplayMatrix()
  {
    checkMatrixBounds();
    setImageViewMatrix(getDrawMatrix());
  }

  private void checkImageViewScaleType() {
    ImageView localImageView = getImageView();

    if ((localImageView != null) && (!(localImageView instanceof ZoomImageView)))
    {
      ScaleType localScaleType = localImageView.getScaleType();
      if (localScaleType != ScaleType.MATRIX)
        throw new IllegalStateException("The ImageView's ScaleType has been changed since attaching a PhotoViewAttacher");
    }
  }

  private void checkMatrixBounds()
  {
    ImageView localImageView = getImageView();

    if (localImageView != null)
    {
      RectF localRectF1 = getDisplayRect(getDrawMatrix());
      if (localRectF1 != null) {
        float f1 = localRectF1.height();
        float f2 = localRectF1.width();
        int i1 = localImageView.getHeight();
        float f3;
        float f4 = 0.0F;

        // An image shorter than the view is aligned bottom, top or centre per scaleType. A taller
        // one only has gaps closed so its edge meets the view edge. Centre case: view 1000, image
        // 600 with top at 100 gives (1000-600)/2-100 = 100.
        if (f1 <= i1) {
          switch (this.scaleType) {
          case FIT_END:
            f3 = i1 - f1 - localRectF1.top;
            break;
          case FIT_START:
            f3 = -localRectF1.top;
            break;
          default:
            f3 = (i1 - f1) / 2.0F - localRectF1.top;
          }
        }
        else if (localRectF1.top > 0.0F)
        {
          f3 = -localRectF1.top;
        } else if (localRectF1.bottom < i1)
        {
          f3 = i1 - localRectF1.bottom;
        } else
        {
          f3 = 0.0F;
        }

        int i2 = localImageView.getWidth();

        if (f2 <= i2) {
          switch (this.scaleType) {
          case FIT_END:
            f4 = i2 - f2 - localRectF1.left;
            break;
          case FIT_START:
            f4 = -localRectF1.left;
            break;
          default:
            f4 = (i2 - f2) / 2.0F - localRectF1.left;
          }

          this.scrollEdge = 2;
        } else if (localRectF1.left > 0.0F)
        {
          this.scrollEdge = 0;
          f4 = -localRectF1.left;
        } else if (localRectF1.right < i2)
        {
          f4 = i2 - localRectF1.right;
          this.scrollEdge = 1;
        } else {
          this.scrollEdge = -1;
        }
        // The correction goes into suppMatrix, so it persists into later gestures.
        this.suppMatrix.postTranslate(f4, f3);
      }
    }
  }

  public final void cleanup()
  {
    if ((this.imageViewRef != null) && (this.imageViewRef.get() != null))
    {
      ((ImageView)this.imageViewRef.get()).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
    else if ((this.viewTreeObserver != null) && (this.viewTreeObserver.isAlive()))
    {
      this.viewTreeObserver.removeGlobalOnLayoutListener(this);
    }

    // After this, getImageView always returns null.
    this.viewTreeObserver = null;
    this.imageViewRef = null;
  }

  @Override
  public final void onDrag(float paramFloat1, float paramFloat2)
  {
    ImageView localImageView = getImageView();

    if ((localImageView != null) && (hasDrawable(localImageView)))
    {
      this.suppMatrix.postTranslate(paramFloat1, paramFloat2);
      checkAndDisplayMatrix();

      // The parent may intercept again only when the image fits horizontally, or when it sits on
      // an edge and the drag pulls further past it by at least 1px. Never during a pinch.
      if ((this.allowParentInterceptOnEdge) && (!this.scaleDragDetector.isScaling()) && ((this.scrollEdge == 2) || ((this.scrollEdge == 0) && (paramFloat1 >= 1.0F)) || ((this.scrollEdge == 1) && (paramFloat1 <= -1.0F))))
        localImageView.getParent().requestDisallowInterceptTouchEvent(false);
    }
  }

  public final boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    // An ArrayIndexOutOfBoundsException from the zoom is swallowed, and the tap still counts as
    // handled.
    try
    {
      float f1 = getScale();
      float f2 = paramMotionEvent.getX();
      float f3 = paramMotionEvent.getY();
      // Cycles min → mid → max → min around the tap point. A scale between max and anything higher
      // also returns to min.
      if (f1 < this.midScale) {
        zoomTo(this.midScale, f2, f3);
      } else if ((f1 >= this.midScale) && (f1 < this.maxScale))
        zoomTo(this.maxScale, f2, f3);
      else
        zoomTo(this.minScale, f2, f3);
    }
    catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
    }
    return true;
  }

  public final boolean onDoubleTapEvent(MotionEvent paramMotionEvent)
  {
    return false;
  }

  @Override
  public final void onFling(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    ImageView localImageView = getImageView();

    if (hasDrawable(localImageView)) {
      this.currentFlingRunnable = new FlingRunnable(this, localImageView.getContext());
      this.currentFlingRunnable.fling(localImageView.getWidth(), localImageView.getHeight(), (int)paramFloat3, (int)paramFloat4);
      localImageView.post(this.currentFlingRunnable);
    }
  }

  public final void onGlobalLayout()
  {
    ImageView localImageView = getImageView();

    if (localImageView != null) {
      int i1 = localImageView.getTop();
      int i2 = localImageView.getRight();
      int i3 = localImageView.getBottom();
      int i4 = localImageView.getLeft();

      // Global layout fires for any layout in the tree, so the base matrix is rebuilt only when
      // this view's bounds move. That rebuild also resets the user zoom. The fields start at 0, so
      // the first non-empty layout always triggers it.
      if ((i1 != this.lastTop) || (i3 != this.lastBottom) || (i4 != this.lastLeft) || (i2 != this.lastRight)) {
        Drawable localDrawable = localImageView.getDrawable();

        updateBaseMatrix(localDrawable);

        this.lastTop = i1;
        this.lastRight = i2;
        this.lastBottom = i3;
        this.lastLeft = i4;
      }
    }
  }

  @Override
  public final void onScale(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    // Zooming in stops once the scale reaches maxScale; zooming out is always allowed. One step
    // may still overshoot maxScale.
    if ((hasDrawable(getImageView())) && (
      (getScale() < this.maxScale) || (paramFloat1 < 1.0F)))
    {
      this.suppMatrix.postScale(paramFloat1, paramFloat1, paramFloat2, paramFloat3);
      checkAndDisplayMatrix();
    }
  }

  public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    return false;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    boolean bool = false;

    switch (paramMotionEvent.getAction())
    {
    // On down, the parent is told not to intercept
    // so the drag reaches this view, and any running fling stops.
    case MotionEvent.ACTION_DOWN:
      paramView.getParent().requestDisallowInterceptTouchEvent(true);
      cancelFling();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      // Releasing below minScale animates back to minScale around the image centre.
      if (getScale() < this.minScale) {
        RectF localRectF = getDisplayRect();
        if (localRectF != null) {
          paramView.post(new ZoomRunnable(this, getScale(), this.minScale, localRectF.centerX(), localRectF.centerY()));

          bool = true;
        }
      }

      break;
    }

    // Separate ifs so both detectors see every event, even if the first one consumes it.
    if ((this.gestureDetector != null) && (this.gestureDetector.onTouchEvent(paramMotionEvent))) {
      bool = true;
    }

    if ((this.scaleDragDetector != null) && (this.scaleDragDetector.onTouchEvent(paramMotionEvent))) {
      bool = true;
    }

    return bool;
  }

  public final void zoomTo(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    ImageView localImageView = getImageView();

    if (localImageView != null)
      localImageView.post(new ZoomRunnable(this, getScale(), paramFloat1, paramFloat2, paramFloat3));
  }

  public final ImageView getImageView()
  {
    ImageView localImageView = null;

    if (this.imageViewRef != null) {
      localImageView = (ImageView)this.imageViewRef.get();
    }

    // Side effect: a collected view triggers cleanup here.
    if (localImageView == null) {
      cleanup();
    }

    return localImageView;
  }

  public final float getScale()
  {
    // MSCALE_X is the x scale. This equals the zoom only because every postScale here scales both
    // axes equally.
    return getValue(this.suppMatrix, Matrix.MSCALE_X);
  }

  public final void update()
  {
    ImageView localImageView = getImageView();

    if (localImageView != null) {
      setImageViewScaleTypeMatrix(localImageView);

      Drawable localDrawable = localImageView.getDrawable();

      updateBaseMatrix(localDrawable);
    }
  }

  protected Matrix getDrawMatrix() {
    // suppMatrix is post-concatenated, so user zoom and pan apply in view coordinates after the
    // base fit.
    this.drawMatrix.set(this.baseMatrix);
    this.drawMatrix.postConcat(this.suppMatrix);
    return this.drawMatrix;
  }

  public final RectF getDisplayRect()
  {
    // Not a pure read: bounds are corrected first, which may translate suppMatrix.
    checkMatrixBounds();
    return getDisplayRect(getDrawMatrix());
  }

  private void resetMatrix()
  {
    this.suppMatrix.reset();
    setImageViewMatrix(getDrawMatrix());
    checkMatrixBounds();
  }
}
