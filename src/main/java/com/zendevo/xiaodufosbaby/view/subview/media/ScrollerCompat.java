/*
 * Hides the choice between OverScroller and Scroller behind one fling API; create returns the
 * plain Scroller wrapper below API 9 and the OverScroller wrapper from API 9 on.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.content.Context;
import android.os.Build;

/**
 * 可滑动控件的兼容封装。支持OverScroller和普通Scroller的行为， 取决于是否支持OverScroller行为。 由于OverScroller只在Android
 * 2.3以上版本可用，本类会优雅的降级使用Scroller。
 *
 */
public abstract class ScrollerCompat {
	/**
	 * 使用指定的Context创建一个ScrollCompat
	 *
	 * @param context 源Context
	 * @return 创建的ScrollCompat对象
	 */
	public static ScrollerCompat create(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return new ScrollerLegacy(context);
		}
		else {
			return new ScrollerGingerbread(context);
		}
	}

	/**
	 * 以指定的速度开始一个fling。
	 */
	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	/**
	 * Advances the animation to the current time and returns false once the fling has finished,
	 * after which getCurrentX and getCurrentY hold the final position.
	 */
	public abstract boolean computeScrollOffset();

	public abstract int getCurrentX();

	public abstract int getCurrentY();
}
