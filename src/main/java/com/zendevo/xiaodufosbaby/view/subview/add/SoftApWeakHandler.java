/*
 * SDK message handler built around the given MessageHandler that first runs SdkMessageHandler's
 * own handling for each message. It holds the activity only through a WeakReference, so a queued
 * message does not keep it reachable. When the activity is gone, handleMessage returns after that
 * first step.
 */
package com.zendevo.xiaodufosbaby.view.subview.add;

import android.os.Message;

import com.zendevo.xiaodufosbaby.handler.MessageHandler;
import com.zendevo.xiaodufosbaby.handler.SdkMessageHandler;

import java.lang.ref.WeakReference;

/**
 * SoftAP添加流程
 * 以弱引用持有Activity的消息处理
 */

class SoftApWeakHandler extends SdkMessageHandler {
    private WeakReference activityRef;

    public SoftApWeakHandler(MessageHandler messageHandler, IPCAdd_SoftAP_WiFi activity){
        super(messageHandler);
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        IPCAdd_SoftAP_WiFi activity = (IPCAdd_SoftAP_WiFi) this.activityRef.get();
        if (activity == null) return;
    }

}
