/*
 * Full-screen dialog that plays a frame animation and counts down from 120 seconds while shown.
 * show starts the animation and a CountDownRunnable thread, which lowers countDownSeconds and
 * posts ticks to CountDownHandler so the label is updated on the thread that built the dialog.
 * dismiss clears running, which ends the counting thread, and detaches this dialog from the
 * hosting activity's pending fragment.
 */
package com.zendevo.xiaodufosbaby.userwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.view.subview.IPCameraFragmentActivity;

public class ConnectionProgressDialog extends Dialog {

	private Context context;

	private View contentView = null;

	private ImageView connImage = null;
	private TextView unusedLabel = null;

	TextView countDownText = null;

	int countDownSeconds = 120;

	private TextView noteText = null;

	int MSG_TICK = 100;
	int MSG_DISMISS = 101;

	boolean running = true;

	private AnimationDrawable animation = null;

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the dialog; view updates from the countdown thread must go through it.
	 */
	Handler handler = new CountDownHandler(ConnectionProgressDialog.this);

	public ConnectionProgressDialog(Context context) {
		this(context, R.style.ProgressDialogTheme);
		this.context = context;
		initView();
	}

	public ConnectionProgressDialog(Context context, int style) {
		super(context, style);
		this.context = context;
		initView();
	}

	private void initView() {
		this.contentView = View.inflate(context, R.layout.ez_connection_progress, null);
		this.setContentView(contentView);

		connImage = (ImageView) contentView.findViewById(R.id.imgv_conn);
		animation = (AnimationDrawable) connImage.getDrawable();

		countDownText = (TextView) contentView.findViewById(R.id.tv_count_down);
		countDownText.setText("120s");
		countDownText.setVisibility(View.VISIBLE);

		noteText = (TextView) contentView.findViewById(R.id.tv_connection_note);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);
	}

	public void setNote(String note) {
		if (noteText != null) {
			noteText.setText(note);
		}
	}

	@Override
	public void dismiss() {
		// Clearing running ends the countdown thread's loop; the context must be an
		// IPCameraFragmentActivity, because dismiss casts it to clear the pending fragment's
		// loadingDialog.
		running = false;
		super.dismiss();
		// 恢复page 正在连接提示的设置
		((IPCameraFragmentActivity) context).menuFragment.pendingFragment.loadingDialog = null;
	}

	@Override
	public void show() {

		animation.start();
		new Thread(new CountDownRunnable(this)).start();
		super.show();
	}

}
