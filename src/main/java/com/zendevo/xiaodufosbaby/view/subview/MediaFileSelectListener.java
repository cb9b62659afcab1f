/*
 * Confirm-button handler for the media screen. It closes the confirm dialog, deletes the selected
 * files when built with mode 0, and in every mode switches the activity to choose mode.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

/**
 * 选取 录像片段和拍照图片
 * 
 */
class MediaFileSelectListener implements View.OnClickListener
{
	final MediaFileActivity	activity;
	private final int		mode;
	
	MediaFileSelectListener(MediaFileActivity activity, int mode)
	{
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onClick(View v)
	{
		if (activity.confirmDialog != null)
		{
			activity.confirmDialog.dismiss();
		}
		
		// 删除
		if (mode == 0)
		{
			activity.deleteSelected();
		}
		activity.setChooseMode(true);
	}
	
} // end class MediaFileSelectListener
