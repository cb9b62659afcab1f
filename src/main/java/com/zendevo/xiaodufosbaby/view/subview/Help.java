/*
 * Shows the static help layout with a title and a back area handled by HelpNavigateListener.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.xiaodufosbaby.R;

public class Help extends Activity {
	RelativeLayout backButton;
	TextView titleView;

	// 重写Activity的该方法，实现布局装载的工作
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);// 调用父类的同名方法，保持原有的功能
		setContentView(R.layout.helpactivity);

		// The cast needs navigate_left in helpactivity to be a RelativeLayout; any other view type
		// throws ClassCastException.
		backButton = (RelativeLayout) findViewById(R.id.navigate_left);
		titleView = (TextView) findViewById(R.id.navigate_title);
		titleView.setText(R.string.help);
		backButton.setOnClickListener(new HelpNavigateListener(this));
	}
}
