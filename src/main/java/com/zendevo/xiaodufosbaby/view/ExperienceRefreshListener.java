/*
 * Pull-to-refresh listener for the experience list that reloads the shared devices on a new
 * background thread, started through ExperienceRefreshTask on each refresh.
 */
package com.zendevo.xiaodufosbaby.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExperienceRefreshListener
    implements PullToRefreshBase.OnRefreshListener
{
    final ExperienceActivity experienceActivity;

    ExperienceRefreshListener(ExperienceActivity activity)
    {
        super();
        experienceActivity = activity;
    }

    public void onRefresh(PullToRefreshBase refreshView)
    {
        new Thread(new ExperienceRefreshTask(this)).start();
    }
}
