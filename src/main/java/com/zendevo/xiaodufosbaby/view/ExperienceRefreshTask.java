/*
 * Background body of a pull-to-refresh: reaches the activity through the listener's field and
 * calls loadShareList on the worker thread.
 */
package com.zendevo.xiaodufosbaby.view;

class ExperienceRefreshTask
    implements Runnable
{
    final ExperienceRefreshListener refreshListener;

    ExperienceRefreshTask(ExperienceRefreshListener listener)
    {
        super();
        refreshListener = listener;
    }

    public void run()
    {
        refreshListener.experienceActivity.loadShareList();
    }
}
