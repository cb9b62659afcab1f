/*
 * Splash redirect that picks the next screen and finishes the loading activity. If the installed
 * version code is at least the stored lastversion (0 when unset), signed-in users go to
 * MainActivity and others to GuideActivity. A lower installed version goes to LoginActivity.
 */
package com.zendevo.xiaodufosbaby.view;

import android.content.Context;
import android.content.Intent;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.util.AppInfo;

class LoadRedirectTask
    implements Runnable
{
    final LoadActivity loadActivity;

    LoadRedirectTask(LoadActivity activity)
    {
        super();
        loadActivity = activity;
    }

    public void run()
    {
        int lastVersion = loadActivity.getSharedPreferences("zendevo_fosbaby", Context.MODE_PRIVATE).getInt("lastversion", 0);
        // With lastversion unset, a signed-in user passes here, but MainActivity.onCreate then
        // sees installed > 0, clears the login state and moves on to GuideActivity.
        if (AppInfo.getVersionCode(loadActivity) >= lastVersion)
        {
            if (AppSession.loggedIn)
            {
                loadActivity.startActivity(new Intent(loadActivity, MainActivity.class));
                loadActivity.finish();
            }
            else
            {
                Intent intent = new Intent(loadActivity, GuideActivity.class);
                loadActivity.startActivity(intent);
                loadActivity.finish();
            }
        }
        else
        {
            loadActivity.startActivity(new Intent(loadActivity, LoginActivity.class));
            loadActivity.finish();
        }
    }
}
