/*
 * Closes the About screen's logoutDialog when it is clicked; if logoutDialog is null, the click
 * does nothing.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.view.View;

class AboutStopClickListener implements View.OnClickListener {
    final About about;

    AboutStopClickListener(About about) {
        this.about = about;
    }

    public void onClick(View v) {
        if (this.about.logoutDialog != null) {
            this.about.logoutDialog.dismiss();
        }
    }
}
