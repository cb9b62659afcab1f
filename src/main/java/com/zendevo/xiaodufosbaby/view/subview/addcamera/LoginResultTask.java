/*
 * Asks the camera, at the selected device's ip and web port and with the typed credentials, for
 * its stream and cloud settings. It reports the outcome to the fragment's handler as a message
 * code. A result of 0 copies the settings into the fragment's fields and sends 10021, which
 * ConnectHandler answers by starting the register thread. Other result values map to error codes,
 * an empty or tagless reply sends 10022, and a missing device or a cleared connecting flag sends
 * 99999.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import com.zendevo.xiaodufosbaby.baidu.BaiduRtmpUrls;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;

class LoginResultTask implements Runnable {

    final IPCameraConnFragment fragment;

    LoginResultTask(IPCameraConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String str = "";
        if (this.fragment.selectedDevice != null) {
            byte[] bytes = HttpClientHolder.getBytes(BaiduRtmpUrls.getRtmpUrl(this.fragment.selectedDevice.ip,
                    this.fragment.selectedDevice.webPort, this.fragment.username, this.fragment.password));
            // A failed request gives null bytes and leaves str empty, which later leads to 10022
            // if the fragment is still connecting.
            if (bytes != null)
                str = new String(bytes);
            // connecting is checked after the blocking request, so an attempt cancelled in the
            // meantime ends with 99999 instead of an error toast.
            if (this.fragment.connecting) {
                if ((str != null) && (!str.equals(""))) {
                    int i = str.indexOf("<result>");
                    int j = str.indexOf("</result>");
                    if ((this.fragment.connecting) && (i >= 0) && (j >= 0)) {
                        // Eight is the length of "<result>". For "<result>-2</result>", i is 0, j
                        // is 10, and substring(8, 10) is "-2".
                        String result = str.substring(i + 8, j);
                        if (result.equals("0")) {
                            try {
                                // Each offset is the length of its opening tag, such as 10 for
                                // "<isEnable>", so each substring is the text between the two
                                // tags. The fields are filled in the order written.
                                this.fragment.isEnable =
                                        str.substring(10 + str.indexOf("<isEnable>"), str.indexOf("</isEnable>"));
                                this.fragment.iProperty =
                                        str.substring(11 + str.indexOf("<iProperty>"), str.indexOf("</iProperty>"));
                                this.fragment.isEnableAudio =
                                        str.substring(15 + str.indexOf("<isEnableAudio>"), str.indexOf("</isEnableAudio>"));
                                this.fragment.isMainStream =
                                        str.substring(14 + str.indexOf("<isMainStream>"), str.indexOf("</isMainStream>"));
                                this.fragment.streamId =
                                        str.substring(12 + str.indexOf("<szStreamId>"), str.indexOf("</szStreamId>"));
                                this.fragment.publishToken =
                                        str.substring(16 + str.indexOf("<szPublishToken>"), str.indexOf("</szPublishToken>"));
                                this.fragment.guid =
                                        str.substring(8 + str.indexOf("<szGuid>"), str.indexOf("</szGuid>"));
                                this.fragment.devId =
                                        str.substring(9 + str.indexOf("<szDevId>"), str.indexOf("</szDevId>"));
                                this.fragment.accessToken =
                                        str.substring(15 + str.indexOf("<szAccessToken>"), str.indexOf("</szAccessToken>"));
                                this.fragment.refreshToken =
                                        str.substring(16 + str.indexOf("<szRefreshToken>"), str.indexOf("</szRefreshToken>"));
                            } catch (Exception e) {
                                // a missing tag leaves it and the following fields unchanged
                            }
                            // 10021 is sent even if the catch stopped the copying part way
                            // through.
                            this.fragment.handler.sendEmptyMessage(10021);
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
                        // This branch runs when the result tags are absent or when connecting was
                        // cleared between the two checks. Both cases send 10022.
                        this.fragment.handler.sendEmptyMessage(10022);
                    }
                } else {
                    this.fragment.handler.sendEmptyMessage(10022);
                }
            } else {
                // The attempt was cancelled during the request, so the code tells the handler to
                // reset quietly.
                this.fragment.handler.sendEmptyMessage(99999);
            }
        } else {
            this.fragment.handler.sendEmptyMessage(99999);
        }
    }

}
