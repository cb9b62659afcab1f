/*
 * Switches the three password fields of MyCameraAccount between showing and masking their text
 * when the checked state changes. After the input type changes, the caret in each field is moved
 * to the end of its text, so typing continues where the text ends.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final MyCameraAccount account;

    PasswordVisibilityListener(MyCameraAccount account) {
        this.account = account;
    }

    /**
     * Plain text input shows the characters; adding the password variation masks the
     * characters.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.account.oldPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            this.account.newPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            this.account.confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            this.account.oldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.account.newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.account.confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Uses each field's own text length, so the caret in an empty field goes to 0.
        this.account.oldPassword.setSelection(this.account.oldPassword.getText().length());
        this.account.newPassword.setSelection(this.account.newPassword.getText().length());
        this.account.confirmPassword.setSelection(this.account.confirmPassword.getText().length());
    }
}
