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
            this.account.oldPasswordEdit.setInputType(1);
            this.account.newPasswordEdit.setInputType(1);
            this.account.confirmPasswordEdit.setInputType(1);
        } else {
            this.account.oldPasswordEdit.setInputType(129);
            this.account.newPasswordEdit.setInputType(129);
            this.account.confirmPasswordEdit.setInputType(129);
        }
        // Changing the input type can move the cursor, so each field puts it back at the end of
        // its text.
        this.account.oldPasswordEdit.setSelection(this.account.oldPasswordEdit.getText().length());
        this.account.newPasswordEdit.setSelection(this.account.newPasswordEdit.getText().length());
        this.account.confirmPasswordEdit.setSelection(this.account.confirmPasswordEdit.getText().length());
    }
}
