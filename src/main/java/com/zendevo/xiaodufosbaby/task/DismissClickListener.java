/*
 * Closes the adapter's shared Wi-Fi warning dialog when its cancel button is tapped, if the dialog
 * exists.
 */
package com.zendevo.xiaodufosbaby.task;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final CameraDemoAdapter outer;

	DismissClickListener(CameraDemoAdapter adapter) {

		super();
		outer = adapter;
	}

	@Override
	public void onClick(View v) {

		if (outer.dialog != null)
			outer.dialog.dismiss();
	}

}
