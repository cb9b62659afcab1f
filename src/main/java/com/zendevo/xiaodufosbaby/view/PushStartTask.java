package com.zendevo.xiaodufosbaby.view;

class PushStartTask
    implements Runnable
{
    final MainActivity mainActivity;

    PushStartTask(MainActivity activity)
    {
        super();
        mainActivity = activity;
    }

    /**
     * Started from onCreate: replays the push tags whose removal failed earlier.
     */
    public void run()
    {
        mainActivity.deleteFailedTags();
    }
}
