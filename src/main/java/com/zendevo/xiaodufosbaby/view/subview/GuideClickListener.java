package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zendevo.xiaodufosbaby.view.GuideActivity;

class GuideClickListener implements View.OnClickListener {
	final About about;

	GuideClickListener(About paramAbout) {
		about = paramAbout;
	}

	@Override
	public void onClick(View paramView) {
		// Stops work, clears account data and cache, then waits 500 ms on the calling thread.
		// After that it resets the guide flag, opens the guide and finishes this activity.
		this.about.stopBackgroundWork();
		this.about.clearAccountData();
		this.about.clearLocalCache();
		SystemClock.sleep(500L);
		this.about.resetGuideFlag();
		Intent localIntent = new Intent(this.about.getActivity(), GuideActivity.class);
		this.about.startActivity(localIntent);
		this.about.getActivity().finish();
	}
}
