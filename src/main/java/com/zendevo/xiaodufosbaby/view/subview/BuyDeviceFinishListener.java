/*
 * Click handler that closes the BuyDeviceActivity it was built with, whichever view was clicked.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class BuyDeviceFinishListener implements View.OnClickListener
{
	
	final BuyDeviceActivity	activity;
	
	BuyDeviceFinishListener(BuyDeviceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
	
} // end class BuyDeviceFinishListener
