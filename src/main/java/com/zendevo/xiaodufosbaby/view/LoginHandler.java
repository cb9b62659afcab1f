/*
 * Handles login-flow messages for LoginActivity on the Handler's thread. Code 100 exchanges the
 * received authorization code, or asks the user to log in again and resets the form when there is
 * none. Code 103 only resets the form, and 101 opens MainActivity and finishes login.
 */
package com.zendevo.xiaodufosbaby.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.Toaster;

class LoginHandler
    extends Handler
{
    final LoginActivity loginActivity;

    LoginHandler(LoginActivity activity)
    {
        super();
        loginActivity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 100:
            // The break sits inside the if, so the toast and form reset run only when authCode is
            // null.
            if (loginActivity.authCode != null)
            {
                loginActivity.exchangeAuthCode();
                break;
            }
            Toaster.showToast(loginActivity, R.string.re_login);
            loginActivity.resetLoginForm();
            break;
        case 103:
            loginActivity.resetLoginForm();
            break;
        // 101 follows a successful exchange, once the session is saved.
        case 101:
            loginActivity.startActivity(new Intent(loginActivity, MainActivity.class));
            loginActivity.finish();
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }
}
