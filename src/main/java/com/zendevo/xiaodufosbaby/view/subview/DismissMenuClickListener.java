package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

/**
 * Closes the exit dialog when present. Otherwise it does nothing.
 */
class DismissMenuClickListener implements View.OnClickListener {

	final MyCameraDetailFragmentActivity activity;
	
	DismissMenuClickListener(MyCameraDetailFragmentActivity activity){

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
