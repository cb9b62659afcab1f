/*
 * Plain gesture callbacks for the attacher's detector; a long press does nothing.
 */
package com.zendevo.xiaodufosbaby.task;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener
{
  GestureListener(PhotoViewAttacher attacher)
  {
  }

  public void onLongPress(MotionEvent e)
  {
  }
}
