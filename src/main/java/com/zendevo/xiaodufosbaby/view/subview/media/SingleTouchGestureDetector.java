/*
 * Turns a single pointer's touch events into drag and fling callbacks on the listener. Down
 * records the start position and opens a VelocityTracker; moves become drags once the distance
 * from the last position reaches the touch slop; up computes the velocity and fires a fling if it
 * is fast enough; cancel and up release the tracker. Subclasses change which pointer is read by
 * overriding getX and getY.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 单点触摸事件处理，只能处理最基本的拖动和Fling
 */
class SingleTouchGestureDetector extends TouchGestureDetector {

    // 最后一次触摸事件的发生坐标
    float lastX;
    float lastY;

    // 当前是否是拖动过程
    private boolean isDragging;
    // 最小Fling速度
    final float minFlingVelocity;
    // 触摸滑动阈值，移动距离达到该值时被认为是拖动
    final float touchSlop;
    // 速度监视器
    private VelocityTracker velocityTracker;

    public SingleTouchGestureDetector(Context context) {
        // 读取各项的阈值以正确确定拖动及Fling的发起程度
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean isScaling() {
        // 单一触点的手势不可能触发缩放，直接返回false表示不是缩放手势
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 分析不同的事件类型进行处理
        switch (ev.getAction()) {
            // The switch uses the raw action, so only the plain down, move, up and cancel codes
            // are handled and other actions fall through.
            case MotionEvent.ACTION_DOWN: {
                // 按下事件，记录按下位置并准备开始追踪拖动时的速度
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);

                lastX = getX(ev);
                lastY = getY(ev);
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getX(ev);
                final float y = getY(ev);
                // 获得从上次触摸事件发生的位移量
                final float dx = x - lastX;
                final float dy = y - lastY;

                // lastX stays at the down position until dragging starts, so this measures total
                // travel; e.g. with a slop of 8, a move of (6, 8) gives 10, starts the drag and
                // reports the full (6, 8).
                if (!isDragging) {
                    // 移动距离达到阈值时判定为拖动
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (isDragging) {
                    // 触发拖拽事件并更新事件发生的位置
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                    	//追踪当前的触摸事件
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker != null) {
                	// 释放速度监视器的资源
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    if (velocityTracker != null) {
                        lastX = getX(ev);
                        lastY = getY(ev);

                        // 计算并处理fling事件
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give velocities in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        // Either axis is enough; e.g. vX -1200 and vY 300 with a minimum of 50
                        // fire onFling with 1200 and -300, negated as GestureListener expects.
                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // 速度达到最小Fling速度时，触发fling事件
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // 用完速度监视器，释放它的资源
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
        // Every event is reported as consumed, including unhandled action codes.
        return true;
    }

    // 获得触摸事件的X坐标
    float getX(MotionEvent e) {
        return e.getX();
    }

    // 获得触摸事件的Y坐标
    float getY(MotionEvent e) {
        return e.getY();
    }
}
