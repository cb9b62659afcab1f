/*
 * Full-screen progress dialog with a note label, a continuously rotating image and an optional
 * cancel button. The rotation animation is loaded with a linear interpolator, so it turns at
 * constant speed, and is restarted on each show. Tapping the cancel button calls the registered
 * CancelListener first and then dismisses; hideCancelButton and showCancelButton change the
 * cancelable flag and the button's visibility together.
 */
package com.zendevo.xiaodufosbaby.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;

public class RotatingProgressDialog extends Dialog implements
		View.OnClickListener {

	// 是否可以取消，由外部属性动态控制
	private boolean cancelable = true;
	// 获得启动该Dialog的上下文环境
	private Context context;
	// 该对话框的根view
	private View contentView;
	// 显示对话框提示信息的TextView，开发者可以控制携带某些信息
	private TextView noteText;
	// 动态显示的图片，开发者可以控制携带的图片
	private ImageView animImage;
	// 取消显示按钮，开发者可以控制，目前的风格是y一个叉号按钮
	private ImageView cancelButton;
	// 加载动画
	private Animation rotateAnimation;
	// 按钮监听
	private CancelListener cancelListener;

	/**
	 * 带主题的构造函数，传递了context和布局文件的主题
	 * 
	 * @param context
	 * @param themeResId
	 */
	public RotatingProgressDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		initView();
	}

	/**
	 * 只上下文件和是否可以取消的构造函数
	 * 
	 * @param context
	 * @param cancelable
	 */
	public RotatingProgressDialog(Context context, boolean cancelable) {
		this(context, R.style.ProgressDialogTheme);
		this.cancelable = cancelable;
		// The delegated constructor has already run initView with the default cancelable of true;
		// initView runs again after the flag is set so the cancel button's visibility reflects the
		// caller's choice.
		initView();
	}

	/**
	 * 初始化view视图
	 */
	private void initView() {
		this.contentView = View.inflate(context, R.layout.progressdialog, null);
		this.setContentView(contentView);

		noteText = (TextView) contentView.findViewById(R.id.tv_conn);
		animImage = (ImageView) contentView.findViewById(R.id.imgv_conn);
		rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotate_progressdialog);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		// 设置根据根据对应的view加载对应的控制参数
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);

		cancelButton = (ImageView) contentView
				.findViewById(R.id.imgv_conn_cancle);
		// The click listener is attached even when the button is hidden; a GONE view receives no
		// taps.
		cancelButton.setOnClickListener(this);
		// 如果可以手动取消，则显示显示按钮，否则按钮可以不显示
		if (cancelable) {
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 是Button取消按钮不可见、不可操作
	 */
	public void hideCancelButton() {
		cancelable = false;
		cancelButton.setVisibility(View.GONE);
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setNote(String note) {
		if (noteText != null) {
			noteText.setText(note);
		}
	}

	public void showCancelButton() {
		cancelable = true;
		cancelButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.imgv_conn_cancle: {

			// The listener is optional; when none is set the tap only dismisses the dialog.
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
			if (this != null) {
				this.dismiss();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {

		// Reloaded only if missing, with the same resource and interpolator as initView, so
		// repeated shows reuse one animation object.
		if (rotateAnimation == null) {
			rotateAnimation = AnimationUtils.loadAnimation(context,
					R.anim.rotate_progressdialog);
			LinearInterpolator lin = new LinearInterpolator();
			rotateAnimation.setInterpolator(lin);
		}

		if (animImage != null) {
			// The animation is restarted on every show, before the dialog window becomes visible.
			animImage.startAnimation(rotateAnimation);
		}
		super.show();
	}
}
