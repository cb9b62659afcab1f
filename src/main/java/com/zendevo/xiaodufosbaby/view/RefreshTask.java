package com.zendevo.xiaodufosbaby.view;

class RefreshTask
    implements Runnable
{
    final MainActivity mainActivity;

    RefreshTask(MainActivity activity)
    {
        super();
        mainActivity = activity;
    }

    /**
     * Started from onResume while push messages are off: replays the push tags whose removal
     * failed earlier.
     */
    public void run()
    {
        mainActivity.deleteFailedTags();
    }
}
