/*
 * Click handler that only dismisses the media activity's confirm dialog when one exists, leaving
 * the selection and the files unchanged.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class MediaFileClickListener implements View.OnClickListener
{
	final MediaFileActivity	activity;
	
	MediaFileClickListener(MediaFileActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if (activity.confirmDialog != null)
		{
			activity.confirmDialog.dismiss();
		}
	}
} // end class MediaFileClickListener
