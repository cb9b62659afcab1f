/*
 * Click handler for the Help activity. The left navigation button closes the activity with a
 * left-to-right slide, and any other view id is ignored.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

import com.zendevo.xiaodufosbaby.R;

class HelpNavigateListener implements View.OnClickListener
{
	final Help	activity;
	
	HelpNavigateListener(Help activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.navigate_left:
				activity.finish();
				// The transition is set right after finish so that it replaces the default exit
				// animation.
				activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			default:
				break;
		}
	}
	
} // end class HelpNavigateListener
