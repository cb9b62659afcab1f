package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.zendevo.xiaodufosbaby.view.GuideActivity;

class GuideClickListener implements View.OnClickListener {
	final About about;

	GuideClickListener(About about) {
		this.about = about;
	}

	@Override
	public void onClick(View view) {
		// Unbinds push tags, queues the device tasks and saves the descriptions, then waits 500 ms
		// on the calling thread. After that it clears the login data, opens the guide and finishes
		// this activity.
		this.about.unbindPushTags();
		this.about.runDeviceTasks();
		this.about.saveDeviceDescs();
		SystemClock.sleep(500L);
		this.about.clearLoginData();
		Intent intent = new Intent(this.about.getActivity(), GuideActivity.class);
		this.about.startActivity(intent);
		this.about.getActivity().finish();
	}
}
