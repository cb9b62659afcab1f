/*
 * Dismisses MainActivity's exit dialog when its cancel button is pressed; the activity stays open.
 */
package com.zendevo.xiaodufosbaby.view;

import android.view.View;

class MainViewClickListener
    implements View.OnClickListener
{
    final MainActivity mainActivity;

    MainViewClickListener(MainActivity activity)
    {
        super();
        mainActivity = activity;
    }

    /**
     * Cancel of the exit dialog: only closes it.
     */
    public void onClick(View view)
    {
        // Does nothing when no exit dialog has been built yet.
        if (mainActivity.exitDialog != null) {
            mainActivity.exitDialog.dismiss();
        }
    }
}
