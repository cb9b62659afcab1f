/*
 * Click listener that closes the guide activity's exit dialog when one has been created, and
 * otherwise does nothing.
 */
package com.zendevo.xiaodufosbaby.view;

import android.view.View;

class GuideNextListener
    implements View.OnClickListener
{
    final GuideActivity guideActivity;

    GuideNextListener(GuideActivity activity)
    {
        super();
        guideActivity = activity;
    }

    public void onClick(View view)
    {
        if (guideActivity.exitDialog != null) {
            guideActivity.exitDialog.dismiss();
        }
    }
}
