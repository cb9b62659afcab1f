package com.zendevo.xiaodufosbaby.view;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.database.DatabaseHelper;
import com.zendevo.xiaodufosbaby.util.Toaster;

class MainMessageHandler
    extends Handler
{
    final MainActivity mainActivity;

    MainMessageHandler(MainActivity activity)
    {
        super();
        mainActivity = activity;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // GetDeviceListRunnable has rebuilt AppSession.cameraList: My cameras shows it in a new
        // adapter, which loads the visible thumbnails as MyCameraHandler's does, and its cameras
        // become push tags and named rows.
        case 10000:
            mainActivity.dismissLoadingDialog();
            if (mainActivity.myCameraFragment != null) {
                mainActivity.myCameraFragment.setupAdapter();
            }
            mainActivity.setPushTags();
            mainActivity.saveDeviceDescriptions();
            break;
        // The other list results only close the loading dialog.
        case 10001:
        case 10002:
        case 10003:
        case 10007:
        case 10008:
            mainActivity.dismissLoadingDialog();
            break;
        // A replayed unregister went through, so its queued row is dropped. A failure (10037)
        // leaves the row for the next replay.
        case 10036:
            SQLiteDatabase database = new DatabaseHelper(mainActivity, "CREATE TABLE IF NOT EXISTS tab_unregister_pushmsg(seqno INTEGER PRIMARY KEY AUTOINCREMENT,deviceid TEXT,createdate TIMESTAMP DEFAULT (datetime('now', 'localtime')))").getWritableDb();
            database.delete("tab_unregister_pushmsg", "deviceid=?", new String[] { message.getData().getString("_deviceId") });
            database.close();
            break;
        // Token expired: push work stops, the login state is cleared and LoadActivity opens.
        case 100320:
            mainActivity.dismissLoadingDialog();
            Toaster.showToast(mainActivity, R.string.bd_token_invalid_expired);
            PushManager.stopWork(mainActivity.getApplicationContext());
            AppSession.clearLoginState(mainActivity);
            mainActivity.startActivity(new Intent(mainActivity, LoadActivity.class));
            mainActivity.finish();
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }
}
