/*
 * Receives the outcome of GuideRequestTask's token refresh on the Handler's thread. Code 10000
 * marks AppSession as signed in, saves the username, tokens, expiry and sign-in flag to the
 * "zendevo_fosbaby" preferences, then opens MainActivity and closes the guide. Codes 10001 to
 * 10003 only show a short toast and leave the guide open. Unlike the other handlers in this
 * package, it does not pass messages on to super.handleMessage.
 */
package com.zendevo.xiaodufosbaby.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;

class GuideHandler
    extends Handler
{
    final GuideActivity guideActivity;

    GuideHandler(GuideActivity activity)
    {
        super();
        guideActivity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // On success the session counts as signed in, and its fields are written synchronously
        // with commit. Only after that does MainActivity open and the guide finish.
        case 10000:
            AppSession.loggedIn = true;
            SharedPreferences.Editor editor = guideActivity.getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE).edit();
            editor.putString("username", AppSession.username);
            editor.putString("accesstoken", AppSession.accessToken);
            editor.putString("refreshtoken", AppSession.refreshToken);
            editor.putString("tokenexpires", AppSession.tokenExpires);
            // loggedIn was set to true just above, so islogin is stored as true here.
            editor.putBoolean("islogin", AppSession.loggedIn);
            editor.commit();
            Intent intent = new Intent(guideActivity, MainActivity.class);
            guideActivity.startActivity(intent);
            guideActivity.finish();
            break;
        case 10001:
            Toaster.showToast(guideActivity, R.string.refresh_token_fail);
            break;
        case 10002:
            Toaster.showToast(guideActivity, R.string.bdc_param_err);
            break;
        case 10003:
            Toaster.showToast(guideActivity, R.string.bdc_network_err);
            break;
        default:
            break;
        }
    }
}
