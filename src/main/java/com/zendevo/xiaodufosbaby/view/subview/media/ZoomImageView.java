package com.zendevo.xiaodufosbaby.view.subview.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendevo.xiaodufosbaby.task.PhotoViewAttacher;

/**
 * 可缩放的图片控件
 *
 */
public class ZoomImageView extends ImageView {
	/**
	 * 缩放模块
	 */
	private final PhotoViewAttacher attacher;

	/**
	 * 创建一个可缩放图片控件
	 *
	 * @param context 源Context
	 */
	public ZoomImageView(Context context) {
		this(context, null);
	}

	/**
	 * 创建一个可缩放图片控件
	 *
	 * @param context 源Context
	 * @param attrs 绑定属性
	 */
	public ZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 创建一个可缩放图片控件
	 *
	 * @param context 源Context
	 * @param attrs 绑定属性
	 * @param defStyle 控件样式
	 */
	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// MATRIX scale type lets the attacher position and scale the image through the view
		// matrix.
		super.setScaleType(ImageView.ScaleType.MATRIX);
		attacher = new PhotoViewAttacher(this);
	}

	/**
	 * 设置要显示的图片
	 *
	 * @param bitmap 要显示的图片Bitmap
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// The final attacher is assigned only after the super constructor returns, so a call made
		// during construction sees null.
		if (attacher != null)
			// 通知缩放控件更新
			attacher.update();
	}
}
