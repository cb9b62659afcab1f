/*
 * Shows the preparation tip before SoftAP setup. The Next button is enabled only while the
 * confirmation checkbox is ticked, and pressing it opens the SoftAP Wi-Fi page. The back control
 * is hidden, and the system back key clears the SoftAP failure count.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;

/**
 * SoftAP模式连接摄像机TIP
 */
public class IPCAdd_SoftAP_Tip extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private Button nextButton = null;
	
	private void initViews() {
		
		findViewById(R.id.navigate_left).setVisibility(View.GONE);
		((TextView) findViewById(R.id.navigate_title))
				.setText(R.string.ipcamera_title_prepare);

		// The listener reacts only to changes, so Next keeps the enabled state set in the layout
		// until the box is first toggled.
		CheckBox box = (CheckBox) findViewById(R.id.cb_ok);
		box.setOnCheckedChangeListener(this);

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears AppState.softApFailCount, the SoftAP failure count the progress page keeps.
		AppState.softApFailCount = 0;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (button.getId()) {
			case R.id.cb_ok:
				// Unticking disables Next again, so the user cannot move on without the box
				// ticked.
				if (checked) {
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_next:
				SystemUtil.startActivity(this, IPCAdd_SoftAP_WiFi.class, true);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ipcadd_softaptip);
		initViews();
	}

}
