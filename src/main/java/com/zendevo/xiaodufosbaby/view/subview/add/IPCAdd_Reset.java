/*
 * Shows the camera reset page, which the progress page opens after a first failure at step 1. The
 * back control is hidden, and OK restarts the wizard at IPCAdd.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;

/**
 * 摄像头重置页面
 */
public class IPCAdd_Reset extends BaseActivity implements View.OnClickListener {

	private void initViews() {
		findViewById(R.id.navigate_left).setVisibility(View.GONE);
		((TextView)findViewById(R.id.navigate_title)).setText(R.string.ipcamera_reset_ok);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the AppState.addFailCount failure count kept by the progress page.
		AppState.addFailCount = 0;
	}
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_ok:
				// addFailCount is not cleared on this path, so the next failure on the progress
				// page can raise it to 2 and offer SoftAP.
				SystemUtil.startActivity(this, IPCAdd.class, true);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipcadd_reset);

		initViews();
	}
}
