/*
 * Message handler built on SdkMessageHandler around a base MessageHandler. It holds the detail
 * activity only through a WeakReference, so the handler alone does not keep the activity
 * reachable. handleMessage passes each message straight to the superclass.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Message;

import com.zendevo.xiaodufosbaby.handler.MessageHandler;
import com.zendevo.xiaodufosbaby.handler.SdkMessageHandler;

import java.lang.ref.WeakReference;

class WeakActivityHandler extends SdkMessageHandler {
    private WeakReference activityRef;

    public WeakActivityHandler(MessageHandler baseHandler, MyCameraDetailActivity activity) {
        super(baseHandler);
        this.activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
