/*
 * Click handler for the About activity that closes its Wi-Fi dialog when one is open and then
 * turns the Wi-Fi toggle on.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class AboutClickListener implements View.OnClickListener
{
	
	final About	activity;
	
	AboutClickListener(About activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		if (activity.wifiDialog != null)
		{
			activity.wifiDialog.dismiss();
		}
		// This runs whether or not a dialog existed, so the toggle always ends up checked.
		activity.wifiToggle.setChecked(true);
	}
	
} // end class AboutClickListener
