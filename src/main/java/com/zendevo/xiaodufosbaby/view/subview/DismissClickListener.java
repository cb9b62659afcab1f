package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

/**
 * Closes the exit dialog when present. Otherwise it does nothing.
 */
class DismissClickListener implements View.OnClickListener {

	final MyCameraDetailFragmentActivity activity;
	
	DismissClickListener(MyCameraDetailFragmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		if (activity.exitDialog != null)
		{
			activity.exitDialog.dismiss();
		}
	}
}
