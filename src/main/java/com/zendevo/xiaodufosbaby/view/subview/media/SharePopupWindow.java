/*
 * Shows a full-screen share panel for one image file and sends that image through the WeChat SDK,
 * either to a chat or to the timeline. The constructor stores the activity and file, creates the
 * API object, builds the panel, then registers the app. onClick dismisses the panel and, for the
 * two share buttons, checks that WeChat is installed before calling shareImage; taps above the
 * panel go to TouchDismissListener.
 */
package com.zendevo.xiaodufosbaby.view.subview.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.AppInfo;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;

/**
 * Share Popup
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * 弹窗使用的Activity
	 */
	private Activity activity;

	private IWXAPI wxApi;

	/**
	 * 要分享的图片文件
	 */
	private File imageFile;

	/**
	 * 分享的图片的宽高比
	 */
	double aspectRatio = 9.0 / 16.0;

	/**
	 * 构造方法
	 *
	 * @param activity 弹窗所用Activity
	 * @param imageFile 要分享的图片
	 */
	public SharePopupWindow(Activity activity, File imageFile) {
		super(activity);
		this.activity = activity;
		this.imageFile = imageFile;
		this.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		// activity is assigned before this call because setupView reads the field to load the
		// background drawable.
		setupView(activity);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private String buildTransaction(final String type) {
		// The request tag is the type followed by the current time in milliseconds, or just the
		// time when type is null.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 构建浮窗视图
	 *
	 * @param context 使用的Context
	 */
	private void setupView(Context context) {
		View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.custom_board, null);

		// set onclick listeners
		contentView.findViewById(R.id.wechat).setOnClickListener(this);
		contentView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		contentView.findViewById(R.id.btn_close_share).setOnClickListener(this);

		// init popup
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_black_tran));

		// 用户点击屏幕时关闭分享面板
		contentView.setOnTouchListener(new TouchDismissListener(this, contentView));
	}

	/**
	 * 分享图片
	 *
	 * @param wxTimeline 是否分享到朋友圈
	 */
	private void shareImage(boolean wxTimeline) {
		WXImageObject imageObject = new WXImageObject();
		imageObject.setImagePath(imageFile.getPath());

		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = imageObject;
		Bitmap bmp = BitmapFactory.decodeFile(imageFile.getPath());
		// The thumbnail is 200 pixels wide and 200 * aspectRatio high, truncated: with the default
		// 9/16 that is 112 pixels.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, (int) (200 * aspectRatio), true);
		// The full-size bitmap is freed as soon as the thumbnail exists, unless it is the thumbnail.
		if (thumbBmp != bmp) {
			bmp.recycle();
		}
		message.thumbData = Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = message;

		// WXSceneTimeline posts to the timeline; WXSceneSession sends to a chat chosen in WeChat.
		if (wxTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}

		wxApi.sendReq(req);
	}

	@Override
	public void onClick(View v) {
		int itemId = v.getId();
		// The panel is dismissed before any action, so the close button's own case only repeats
		// the dismissal.
		dismiss();
		switch (itemId) {
			case R.id.wechat:// 微信好友
				// Each share button checks first that the WeChat package is installed and shows a
				// toast instead of sharing when it is not.
				if (AppInfo.isAppInstalled(activity, "com.tencent.mm")) {
					shareImage(false);
				}
				else {
					Toaster.showToast(activity, R.string.weixin_un_install);
				}
				break;
			case R.id.wechat_circle:// 微信朋友圈
				if (AppInfo.isAppInstalled(activity, "com.tencent.mm")) {
					shareImage(true);
				}
				else {
					Toaster.showToast(activity, R.string.weixin_un_install);
				}
				break;
			case R.id.btn_close_share:
				dismiss();
				break;
			default:
				break;
		}
	}
}
