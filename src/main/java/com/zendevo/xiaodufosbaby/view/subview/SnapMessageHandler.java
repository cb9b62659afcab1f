/*
 * Main-thread handler for SnapMessageActivity that turns result codes into toasts, dialog and
 * indicator changes, and the snapshot preview. Code 100301 begins the preview. A cached thumbnail
 * is shown at once through 100381; otherwise previewThread is started on previewRunnable. Both
 * 100381 and 100382 end the loading indicator. The remaining codes report errors from loading the
 * video list.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;
import com.zendevo.xiaodufosbaby.util2.ThumbFileUtil;

final class SnapMessageHandler extends Handler {

	private final SnapMessageActivity activity;

	SnapMessageHandler(SnapMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 100380:
			this.activity.dismissLoadingDialog();
			Toaster.showToast(this.activity, R.string.msg_video_is_null);
			break;

		case 100381:
			// previewBitmap must be set before 100381 is sent; this case only reads it.
			ImageView snapMessagePreview = (ImageView) this.activity.findViewById(R.id.imgv_message_snap);
			snapMessagePreview.setImageBitmap(this.activity.previewBitmap);
			this.activity.hideLoadingIndicator();
			break;

		case 100382:
			// 100382 marks a failed preview: the indicator goes away, but the image view keeps
			// whatever it showed.
			this.activity.hideLoadingIndicator();
			break;

		case 100300:
			this.activity.dismissLoadingDialog();
			Toaster.showToast(this.activity, R.string.get_video_fail);
			break;

		case 100302:
			// 100302 only shows a toast, leaving the dialog and indicator as they are.
			Toaster.showToast(this.activity, R.string.msg_expire);
			break;

		case 100303:
			Toaster.showToast(this.activity, R.string.get_video_list_param_error);
			this.activity.hideLoadingIndicator();
			break;

		case 100304:
			Toaster.showToast(this.activity, R.string.bdc_no_permission);
			this.activity.hideLoadingIndicator();
			break;

		case 100305:
			Toaster.showToast(this.activity, R.string.bdc_network_err);
			this.activity.hideLoadingIndicator();
			break;

		case 100301:
			this.activity.showLoadingIndicator();
			// Exactly one record first tries the local thumbnail by msgUnique and msgTimestamp,
			// and only a miss starts previewThread. More than one record only shows the indicator
			// here.
			if (this.activity.records.size() == 1) {
				this.activity.previewBitmap = ThumbFileUtil.loadThumbBitmap(this.activity,
						this.activity.msgUnique,
						this.activity.msgTimestamp);
				if (this.activity.previewBitmap != null) {
					// The cached bitmap also goes through the queue, so 100381 is the one place
					// the preview is drawn.
					this.activity.messageHandler.sendEmptyMessage(100381);
				} else {
					this.activity.previewThread = new Thread(this.activity.previewRunnable);
					this.activity.previewThread.start();
				}
			} else if (this.activity.records.size() == 0) {
				// An empty record list ends both loading states and reports that there is no
				// video.
				this.activity.dismissLoadingDialog();
				this.activity.hideLoadingIndicator();
				Toaster.showToast(this.activity, R.string.msg_video_is_null);
			}
			break;

		}
		// Unmatched codes reach the base Handler, which does nothing by default.
		super.handleMessage(msg);
	}

}
