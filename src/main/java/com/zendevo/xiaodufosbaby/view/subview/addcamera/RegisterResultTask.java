/*
 * Writes the settings gathered by the login step back to the selected camera in one request and
 * reports the reply to the fragment's handler. It goes ahead only when a device is selected and
 * both streamId and devId are non-empty. Otherwise, or when the fragment has stopped connecting,
 * it sends 99999. Result 0 gives 10023, which saves the camera. Other values map to the same error
 * codes as the login step, and an empty or tagless reply gives 10024.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduRtmpUrls;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;

class RegisterResultTask implements Runnable {

    final IPCameraConnFragment fragment;

    RegisterResultTask(IPCameraConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.selectedDevice != null)
            if ((!TextUtils.isEmpty(this.fragment.streamId))
                    && (!TextUtils.isEmpty(this.fragment.devId))) {
                // Every argument is read from the fragment's fields at the moment of this call and
                // sent in a single request.
                byte[] bytes = HttpClientHolder.getBytes(BaiduRtmpUrls.setRtmpUrl(this.fragment.selectedDevice.ip,
                        this.fragment.selectedDevice.webPort, this.fragment.username, this.fragment.password,
                        this.fragment.isEnable, this.fragment.iProperty, this.fragment.isEnableAudio,
                        this.fragment.isMainStream, this.fragment.publishToken, this.fragment.guid,
                        this.fragment.streamId, this.fragment.devId, this.fragment.accessToken,
                        this.fragment.refreshToken));
                String str = "";
                if (bytes != null)
                    str = new String(bytes);
                // connecting is checked again after the blocking request, so an attempt cancelled
                // in the meantime ends quietly with 99999.
                if (this.fragment.connecting) {
                    if ((str != null) && (!str.equals(""))) {
                        int i = str.indexOf("<result>");
                        int j = str.indexOf("</result>");
                        if ((this.fragment.connecting) && (i >= 0) && (j >= 0)) {
                            // The parsing matches the login step: 8 skips "<result>", so
                            // "<result>0</result>" gives "0" and then 10023.
                            String result = str.substring(i + 8, j);
                            if (result.equals("0")) {
                                this.fragment.handler.sendEmptyMessage(10023);
                            } else if (result.equals("-2")) {
                                this.fragment.handler.sendEmptyMessage(10062);
                            } else if (result.equals("-3")) {
                                this.fragment.handler.sendEmptyMessage(10063);
                            } else if (result.equals("-5")) {
                                this.fragment.handler.sendEmptyMessage(10065);
                            } else if (result.equals("-8")) {
                                this.fragment.handler.sendEmptyMessage(10068);
                            } else {
                                this.fragment.handler.sendEmptyMessage(10064);
                            }
                        } else {
                            // A reply without result tags gives 10024, as an empty reply does
                            // below. The handler then queues a drop and an unregister.
                            this.fragment.handler.sendEmptyMessage(10024);
                        }
                    } else {
                        this.fragment.handler.sendEmptyMessage(10024);
                    }
                } else {
                    this.fragment.handler.sendEmptyMessage(99999);
                }
            } else {
                // Without both a stream id and a device id there is nothing to write, so the
                // handler is told to reset.
                this.fragment.handler.sendEmptyMessage(99999);
            }
        else
            this.fragment.handler.sendEmptyMessage(99999);
    }

}
