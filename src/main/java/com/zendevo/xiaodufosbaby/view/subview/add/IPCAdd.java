/*
 * Shows the first page of the add-camera wizard, where the user picks a wired or a wireless setup.
 * onCreate loads the layout and then wires the back control and both buttons to onClick, which
 * either goes back or opens the matching diagram page.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.base.BaseActivity;
import com.zendevo.xiaodufosbaby.util2.SystemUtil;

/**
 * 添加摄像机第一步
 */
public class IPCAdd extends BaseActivity implements View.OnClickListener{

	private void initViews() {

		findViewById(R.id.navigate_left).setOnClickListener(this);
		findViewById(R.id.btn_conn).setOnClickListener(this);
		findViewById(R.id.btn_disconn).setOnClickListener(this);
		((TextView)findViewById(R.id.navigate_title)).setText(R.string.ipcamera_title_add);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.navigate_left:
				doBack();
				break;
			case R.id.btn_conn:
				SystemUtil.startActivity(this, IPCAdd_Wire_Diagram.class,true);
				break;
			case R.id.btn_disconn:
				SystemUtil.startActivity(this, IPCAdd_Wireless_Diagram.class,true);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initViews, because findViewById finds nothing until the
		// layout is inflated.
		setContentView(R.layout.ipcadd);
		initViews();

	}
}
