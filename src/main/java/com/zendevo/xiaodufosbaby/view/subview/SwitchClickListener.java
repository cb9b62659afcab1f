package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {

	final MyCameraDetailFragmentActivity activity;
	
	SwitchClickListener(MyCameraDetailFragmentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.pushOffDialog != null) {
			activity.pushOffDialog.dismiss();
		}
		// The push toggle is checked again before the state reset.
		activity.pushMsgToggle.setChecked(true);

		activity.resetState();
	}
}
