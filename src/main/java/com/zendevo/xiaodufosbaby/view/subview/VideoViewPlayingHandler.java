/*
 * Main-thread handler for VideoViewPlayingActivity. Code 0 starts playback, and codes 1 to 3 show
 * the last-video, first-video and play-error toasts. Other codes are ignored, and unlike the other
 * handlers here it does not call super.handleMessage.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Handler;
import android.os.Message;

import com.baidu.lightapp.plugin.videoplayer.coreplayer.Constants;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;

final class VideoViewPlayingHandler extends Handler {

	private final VideoViewPlayingActivity activity;

	VideoViewPlayingHandler(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			// Starts AppState.currentCloudVideo at savedPosition; the log level is set only while
			// logging is on.
			this.activity.player.setVideoPath(this.activity.buildVodUrl(AppState.currentCloudVideo));
			if (AppState.logEnabled) {
				this.activity.player.setLogLevel(Constants.LOGLEVEL.LOG_LEVEL_E);
			}
			// Starts from savedPosition, which must hold the wanted offset before 0 is sent.
			this.activity.player.start(this.activity.savedPosition);
			break;

		case 1:
			Toaster.showToast(this.activity, R.string.play_video_last_one);
			break;

		case 2:
			Toaster.showToast(this.activity, R.string.play_video_first_one);
			break;

		case 3:
			Toaster.showToast(this.activity, R.string.play_error);
			break;

		}
	}

}
