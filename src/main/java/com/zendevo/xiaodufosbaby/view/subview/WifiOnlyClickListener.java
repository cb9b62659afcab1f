/*
 * Handles a click on the About screen's Wi-Fi dialog. It turns off the only-connect-in-Wi-Fi
 * setting both in the zendevo_fosbaby preferences, which apply writes asynchronously, and in
 * AppState.onlyConnectInWifi, then closes the dialog when it exists.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.content.Context;
import android.view.View;

import com.zendevo.xiaodufosbaby.AppState;

class WifiOnlyClickListener implements View.OnClickListener {
    final About about;

    WifiOnlyClickListener(About about) {
        this.about = about;
    }

    @Override
    public void onClick(View view) {
        about.getActivity().getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE).edit().putBoolean("only_connect_in_wifi", false).apply();
        AppState.onlyConnectInWifi = false;
        if (about.wifiDialog != null) {
            about.wifiDialog.dismiss();
        }
    }
}
