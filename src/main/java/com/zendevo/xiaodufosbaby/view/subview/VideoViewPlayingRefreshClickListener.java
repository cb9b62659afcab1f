/*
 * On click, shows the data_loading message and then calls playNext on the held
 * VideoViewPlayingActivity, so the loading indicator is up before playNext runs.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.R;

final class VideoViewPlayingRefreshClickListener implements View.OnClickListener {

	private final VideoViewPlayingActivity activity;

	VideoViewPlayingRefreshClickListener(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.showLoading(this.activity.getString(R.string.data_loading));
		this.activity.playNext();
	}

}
