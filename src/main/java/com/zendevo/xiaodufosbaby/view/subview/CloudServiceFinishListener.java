/*
 * Click handler that closes the CloudServiceActivity it was built with, whichever view was
 * clicked.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class CloudServiceFinishListener implements View.OnClickListener
{
	
	final CloudServiceActivity	activity;
	
	CloudServiceFinishListener(CloudServiceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
	
} // end class CloudServiceFinishListener
