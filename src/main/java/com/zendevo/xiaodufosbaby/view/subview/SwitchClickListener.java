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
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		// The auto box is checked before the device refresh.
		activity.autoCheckBox.setChecked(true);

		activity.refreshDevices();
	}
}
