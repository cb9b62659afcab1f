/*
 * Calls ExperienceActivity.loadShareList on whatever thread runs it, and does nothing else.
 */
package com.zendevo.xiaodufosbaby.view;

class ExperienceInitTask
    implements Runnable
{
    final ExperienceActivity experienceActivity;

    // Constructor
    ExperienceInitTask(ExperienceActivity activity)
    {
        super();
        experienceActivity = activity;
    }

    public void run()
    {
        experienceActivity.loadShareList();
    }
}
