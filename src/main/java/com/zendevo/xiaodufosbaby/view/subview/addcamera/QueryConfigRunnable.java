/*
 * Reads the camera's current stream settings over HTTP from the LAN address and web port of
 * owner.foundDevice, using BaiduRtmpUrls.getRtmpUrl with user admin. It parses the tagged reply by
 * plain string search. On result 0 it copies ten tag values into owner fields, which
 * SaveConfigRunnable later sends back, and posts 10021. Other result values map to the error codes
 * that ConnectMessageHandler shows.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduRtmpUrls;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;

class QueryConfigRunnable
  implements Runnable
{
  final DisconnectedCameraFragment owner;

  QueryConfigRunnable(DisconnectedCameraFragment fragment)
  {
    this.owner = fragment;
  }

  public void run() {
    // With no foundDevice nothing is fetched and no code is posted.
    if (this.owner.foundDevice != null) {
      byte[] b = HttpClientHolder.getBytes(BaiduRtmpUrls.getRtmpUrl(this.owner.foundDevice.ip, this.owner.foundDevice.webPort, "admin", ""));

      // A null byte array becomes an empty string, which the isEmpty check below reports as 10064.
      String result = "";
      if (b != null) {
        result = new String(b);
      }
      if (this.owner.pageActive) {
        if (!TextUtils.isEmpty(result)) {
          // Both tags must be present, since indexOf returns -1 for a missing one.
          int posStart = result.indexOf("<result>");
          int posEnd = result.indexOf("</result>");
          if ((posStart < 0) || (posEnd < 0)) {
            this.owner.uiHandler.sendEmptyMessage(10064);
          } else {
            // Moving past the opening tag leaves only the text between the tags, so
            // <result>0</result> gives "0".
            posStart += "<result>".length();
            String code = result.substring(posStart, posEnd);
            if (code.equals("0")) {
              try {
                // Each value is the text between the first opening and first closing tag of its
                // name. A missing closing tag makes indexOf return -1 and substring throw, so
                // fields already read keep their new values.
                this.owner.isEnable = result.substring(result.indexOf("<isEnable>") + "<isEnable>".length(), result.indexOf("</isEnable>"));

                this.owner.iProperty = result.substring(result.indexOf("<iProperty>") + "<iProperty>".length(), result.indexOf("</iProperty>"));

                this.owner.isEnableAudio = result.substring(result.indexOf("<isEnableAudio>") + "<isEnableAudio>".length(), result.indexOf("</isEnableAudio>"));

                this.owner.isMainStream = result.substring(result.indexOf("<isMainStream>") + "<isMainStream>".length(), result.indexOf("</isMainStream>"));

                this.owner.streamId = result.substring(result.indexOf("<szStreamId>") + "<szStreamId>".length(), result.indexOf("</szStreamId>"));

                this.owner.publishToken = result.substring(result.indexOf("<szPublishToken>") + "<szPublishToken>".length(), result.indexOf("</szPublishToken>"));

                this.owner.guid = result.substring(result.indexOf("<szGuid>") + "<szGuid>".length(), result.indexOf("</szGuid>"));

                this.owner.devId = result.substring(result.indexOf("<szDevId>") + "<szDevId>".length(), result.indexOf("</szDevId>"));

                this.owner.accessToken = result.substring(result.indexOf("<szAccessToken>") + "<szAccessToken>".length(), result.indexOf("</szAccessToken>"));

                this.owner.refreshToken = result.substring(result.indexOf("<szRefreshToken>") + "<szRefreshToken>".length(), result.indexOf("</szRefreshToken>"));
              }
              catch (Exception e)
              {
                // a missing tag leaves the remaining fields unset
              }
              // 10021 follows whether or not every tag was found.
              this.owner.uiHandler.sendEmptyMessage(10021);
            } else if (code.equals("-2")) {
              this.owner.uiHandler.sendEmptyMessage(10062);
            } else if (code.equals("-3")) {
              this.owner.uiHandler.sendEmptyMessage(10063);
            } else if (code.equals("-5")) {
              this.owner.uiHandler.sendEmptyMessage(10065);
            } else if (code.equals("-8"))
              this.owner.uiHandler.sendEmptyMessage(10068);
            else
              this.owner.uiHandler.sendEmptyMessage(10064);
          }
        }
        else {
          // An empty or missing reply is reported as 10064, the same as a reply without a <result>
          // tag.
          this.owner.uiHandler.sendEmptyMessage(10064);
        }
      } else
        this.owner.uiHandler.sendEmptyMessage(99999);
    }
  }
}
