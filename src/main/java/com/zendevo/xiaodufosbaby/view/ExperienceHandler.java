/*
 * Turns result codes from the shared-device load into UI updates on ExperienceActivity, on the
 * Handler's thread. Every handled code dismisses the loading indicator, ends the pull-to-refresh
 * animation and calls updateListVisibility. Code 10000 also marks the list as shown and rebuilds
 * the list adapter from the activity's sharedDevices, so that array must be filled before 10000 is
 * posted. Codes 10002, 10003, 10005 and 10006 show a long toast as well, while 10001 and 99999
 * share one branch with no toast.
 */
package com.zendevo.xiaodufosbaby.view;

import android.os.Handler;
import android.os.Message;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo;
import com.zendevo.xiaodufosbaby.task.CameraDemoAdapter;
import com.zendevo.xiaodufosbaby.util.Toaster;

import java.util.ArrayList;

class ExperienceHandler
    extends Handler
{
    final ExperienceActivity experienceActivity;

    ExperienceHandler(ExperienceActivity activity)
    {
        super();
        experienceActivity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 10000:
            experienceActivity.isListShown = true;
            experienceActivity.dismissLoading();
            try
            {
                ArrayList devices = new ArrayList();
                for (int i = 0; i < experienceActivity.sharedDevices.length; i++)
                {
                    // Devices whose status string is exactly "0" are left out; statuses "1", "0",
                    // "2" give a two-entry list. A null status or a null array throws, and the
                    // empty catch then skips setAdapter, so the old adapter stays.
                    if (!experienceActivity.sharedDevices[i].getStatus().equals("0")) {
                        devices.add(experienceActivity.sharedDevices[i]);
                    }
                }
                // CameraDemoAdapter takes a typed CameraInfo[], so the filtered list is copied
                // into an array of exactly its size.
                CameraInfo[] cameraInfos = new CameraInfo[devices.size()];
                devices.toArray(cameraInfos);
                CameraDemoAdapter adapter = new CameraDemoAdapter(experienceActivity, cameraInfos, experienceActivity.listView);
                experienceActivity.listView.setAdapter(adapter);
            }
            catch (Exception exception)
            {
            }
            // Sits after the try, so the refresh animation ends even when building the adapter
            // threw an Exception.
            experienceActivity.listView.onRefreshComplete();
            experienceActivity.updateListVisibility();
            break;
        case 10001:
        case 99999:
            experienceActivity.dismissLoading();
            experienceActivity.listView.onRefreshComplete();
            experienceActivity.updateListVisibility();
            break;
        case 10002:
            Toaster.showLongToast(experienceActivity, R.string.bdc_param_err);
            experienceActivity.dismissLoading();
            experienceActivity.listView.onRefreshComplete();
            experienceActivity.updateListVisibility();
            break;
        case 10003:
            experienceActivity.dismissLoading();
            Toaster.showLongToast(experienceActivity, R.string.bdc_network_err);
            experienceActivity.listView.onRefreshComplete();
            experienceActivity.updateListVisibility();
            break;
        case 10005:
            experienceActivity.dismissLoading();
            Toaster.showLongToast(experienceActivity, R.string.bdc_no_permission);
            experienceActivity.listView.onRefreshComplete();
            experienceActivity.updateListVisibility();
            break;
        case 10006:
            experienceActivity.dismissLoading();
            Toaster.showLongToast(experienceActivity, R.string.bdc_signatures_err);
            experienceActivity.listView.onRefreshComplete();
            experienceActivity.updateListVisibility();
            break;
        default:
            break;
        }
        // Every message goes on to the base Handler after the switch, including codes that match
        // no case.
        super.handleMessage(message);
    }
}
