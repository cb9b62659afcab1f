/*
 * Password field built from the passwordinput layout, with a tappable eye area that toggles the
 * EditText between masked and plain text and swaps the eye icon to match; passwordHidden tracks
 * the current mode.
 */
package com.zendevo.xiaodufosbaby.userwidget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendevo.xiaodufosbaby.R;

public class PassWordInput extends FrameLayout implements View.OnClickListener {

	public EditText passwordEdit = null;
	ImageView eyeIcon = null;
	LinearLayout eyeContainer;
	/**
	 * True means the next tap on the eye area will reveal the text.
	 */
	boolean passwordHidden = true;

	public PassWordInput(Context context) {
		super(context);
	}

	public PassWordInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PassWordInput(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.passwordinput, this, true);
		passwordEdit = (EditText) findViewById(R.id.et);
		eyeIcon = (ImageView) findViewById(R.id.imgv);
		eyeContainer = (LinearLayout) findViewById(R.id.ll_imgv);
		eyeContainer.setOnClickListener(this);
	
	}

	@Override
	public void onClick(View v) {

		int vid = v.getId();
		if (vid == R.id.ll_imgv) {
			if (passwordHidden) {
				// Text class without the password variation, so the typed characters are shown.
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				eyeIcon.setImageResource(R.drawable.icon_password_show);
				passwordHidden = false;
			} else {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				eyeIcon.setImageResource(R.drawable.icon_password_hidden);
				passwordHidden = true;
			}
			 // Changing the input type can move the cursor, so it is put back at the end of the
			 // entered text.
			 passwordEdit.setSelection(passwordEdit.getText().length());
		}
	}
}
