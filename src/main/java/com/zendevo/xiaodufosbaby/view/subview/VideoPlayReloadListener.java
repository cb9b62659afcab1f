/*
 * Reload button handler for the video player. It shows the loading view with the data-loading text
 * and then calls playPrevious on the activity.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.R;

/**
 * 重新加载
 */
class VideoPlayReloadListener implements View.OnClickListener
{
	final VideoViewPlayingActivity	activity;
	
	VideoPlayReloadListener(VideoViewPlayingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.showLoading(activity.getString(R.string.data_loading)); // 重新加载
		activity.playPrevious();
	}
} // end class VideoPlayReloadListener
