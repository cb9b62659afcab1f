/*
 * Base for the touch gesture detectors, whose create factory chooses an implementation by platform
 * level: single-touch below API 5, multi-touch below API 8, and pinch-aware from API 8 on.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * 手势监听封装
 * <p>
 * 可根据Android版本获取不同的手势监听器，以支持单一手势和多点触控手势。
 *
 */
public abstract class TouchGestureDetector {

    // 触摸事件的监听器
    GestureListener listener;

    public static TouchGestureDetector create(Context context, GestureListener listener) {

        TouchGestureDetector detector;

        // Subclass constructors run before the listener is assigned below, so they must not call
        // it; subclasses read it only when events arrive.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            detector = new SingleTouchGestureDetector(context);
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            detector = new MultiTouchGestureDetector(context);
        }
        else {
            detector = new ScaleTouchGestureDetector(context);
        }

        // 为新创建的手势检测器设置监听器
        detector.listener = listener;
        return detector;
    }

    /**
     * 分发触摸事件进行处理
     *
     * @param ev 触摸事件
     */
    public abstract boolean onTouchEvent(MotionEvent ev);

    /**
     * 是否正在进行缩放事件
     *
     * @return 是否正在进行缩放事件
     */
    public abstract boolean isScaling();
}
