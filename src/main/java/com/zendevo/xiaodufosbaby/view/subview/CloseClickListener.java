/*
 * Click listener that finishes the MsgVideoPlay it was built with, closing that screen.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final MsgVideoPlay play;

	CloseClickListener(MsgVideoPlay msgvideoplay) {
		play = msgvideoplay;
	}

	@Override
	public void onClick(View v) {
		play.finish();
	}
}
