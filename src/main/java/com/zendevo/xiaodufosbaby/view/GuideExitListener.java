package com.zendevo.xiaodufosbaby.view;

import android.app.Activity;
import android.view.View;

import com.zendevo.xiaodufosbaby.AppState;

import java.util.Iterator;

class GuideExitListener
    implements View.OnClickListener
{
    final GuideActivity guideActivity;

    GuideExitListener(GuideActivity activity)
    {
        super();
        guideActivity = activity;
    }

    /**
     * Finishes every entry in AppState.openActivities and then the guide itself. Each entry must be an
     * Activity, or the cast throws.
     */
    public void onClick(View view)
    {
        Iterator iterator = AppState.openActivities.iterator();
        while (iterator.hasNext()) {
            ((Activity)iterator.next()).finish();
        }
        guideActivity.finish();
    }
}
