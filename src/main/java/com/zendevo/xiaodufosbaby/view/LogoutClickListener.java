package com.zendevo.xiaodufosbaby.view;

import android.app.Activity;
import android.view.View;

import com.zendevo.xiaodufosbaby.AppState;

import java.util.Iterator;

class LogoutClickListener
    implements View.OnClickListener
{
    final MainActivity mainActivity;

    LogoutClickListener(MainActivity activity)
    {
        super();
        mainActivity = activity;
    }

    /**
     * OK of the exit dialog: finishes every entry in AppState.openActivities, then the main screen.
     */
    public void onClick(View view)
    {
        Iterator iterator = AppState.openActivities.iterator();
        while (iterator.hasNext()) {
            ((Activity)iterator.next()).finish();
        }
        mainActivity.finish();
    }
}
