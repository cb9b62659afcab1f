package com.zendevo.xiaodufosbaby.view.subview;

import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final MyCameraAccount account;

    PasswordVisibilityListener(MyCameraAccount account) {
        this.account = account;
    }

    /**
     * Input type 1 is plain visible text; 129 adds the password variation, which masks the
     * characters.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.account.oldPassword.setInputType(1);
            this.account.newPassword.setInputType(1);
            this.account.confirmPassword.setInputType(1);
        } else {
            this.account.oldPassword.setInputType(129);
            this.account.newPassword.setInputType(129);
            this.account.confirmPassword.setInputType(129);
        }
        // Changing the input type can move the cursor, so each field puts it back at the end of
        // its text.
        this.account.oldPassword.setSelection(this.account.oldPassword.getText().length());
        this.account.newPassword.setSelection(this.account.newPassword.getText().length());
        this.account.confirmPassword.setSelection(this.account.confirmPassword.getText().length());
    }
}
