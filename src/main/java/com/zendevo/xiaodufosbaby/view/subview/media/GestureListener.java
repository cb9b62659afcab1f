package com.zendevo.xiaodufosbaby.view.subview.media;

/**
 * 触控手势监听器。定义了常用的触控手势的统一公共接口。
 *
 */
public interface GestureListener {
	/**
	 * 拖动过程中移动时调用该方法。
	 *
	 * @param dx 相对于上一次事件的水平方向距离偏移量
	 * @param dy 相对于上一次事件的垂直方向距离偏移量
	 */
	public void onDrag(float dx, float dy);

	/**
	 * 拖动结束时速度达到最小Fling速度时调用该方法。
	 *
	 * @param startX 手指抬起时的X坐标
	 * @param startY 手指抬起时的Y坐标
	 * @param velocityX X方向上的速率（已取反），像素/秒.
	 * @param velocityY Y方向上的速率（已取反），像素/秒.
	 */
	public void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * 缩放手势进行时调用该方法。
	 *
	 * @param scaleFactor 缩放因子
	 * @param focusX 缩放中心X坐标
	 * @param focusY 缩放中心Y坐标
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);
}
