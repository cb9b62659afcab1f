// Stand-in for the QR code scanner screen: instead of a camera preview it has a text field (tag "uid") for the code
// read from the camera's label and an OK button (tag "ok"). Started for a result, it returns RESULT_OK with the code
// in the String extra "result". Started with the extra "actionkey" naming the add-camera diagram screen it came from
// ("IPCAdd_Wire_Diagram" or "IPCAdd_Wireless_Diagram"), it opens the matching form (IPCAdd_Wire or IPCAdd_Wireless)
// with the code in its "actionkey" extra.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
	private static final String ADD_SCREENS = "com.zendevo.xiaodufosbaby.view.subview.add.";

	private EditText codeField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		codeField = new EditText(this);
		codeField.setTag("uid");
		codeField.setSingleLine(true);
		content.addView(codeField);
		Button ok = new Button(this);
		ok.setTag("ok");
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanned(codeField.getText().toString().trim());
			}
		});
		content.addView(ok);
		setContentView(content);
	}

	private void scanned(String code) {
		String from = getIntent().getStringExtra("actionkey");
		if (from != null && from.endsWith("_Diagram")) {
			Intent form = new Intent().setClassName(this, ADD_SCREENS + from.substring(0, from.length() - 8));
			form.putExtra("actionkey", code);
			startActivity(form);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("result", code));
		}
		finish();
	}
}
