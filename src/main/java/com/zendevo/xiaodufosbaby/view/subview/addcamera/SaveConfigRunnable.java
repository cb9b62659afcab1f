/*
 * Writes the stream settings and ids held in the owner's fields back to the camera over HTTP
 * through BaiduRtmpUrls.setRtmpUrl, then reads <result> from the reply. Those fields come from
 * QueryConfigRunnable, registration or the 10009 path. Result 0 posts 10023, which saves the
 * camera and opens FinishFragment. The same -2, -3, -5 and -8 mapping as in the query applies, but
 * an empty reply gives 99999 instead of 10064.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import com.zendevo.xiaodufosbaby.baidu.BaiduRtmpUrls;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;

class SaveConfigRunnable
  implements Runnable
{
  final DisconnectedCameraFragment owner;

  SaveConfigRunnable(DisconnectedCameraFragment fragment)
  {
    this.owner = fragment;
  }

  public void run() {
    if (this.owner.foundDevice != null) {
      // Every argument is an owner field read at this moment, so all of them must be filled before
      // 10000 or 10009 starts this thread.
      byte[] b = HttpClientHolder.getBytes(BaiduRtmpUrls.setRtmpUrl(this.owner.foundDevice.ip, this.owner.foundDevice.webPort, "admin", "", this.owner.isEnable, this.owner.iProperty, this.owner.isEnableAudio, this.owner.isMainStream, this.owner.publishToken, this.owner.guid, this.owner.streamId, this.owner.devId, this.owner.accessToken, this.owner.refreshToken));

      String result = "";
      if (b != null) {
        result = new String(b);
      }
      if (this.owner.pageActive) {
        // Unlike QueryConfigRunnable, an empty reply here is sent as 99999, which shows the
        // general add-failed toast.
        if ((result == null) || (result.equals("")))
          this.owner.uiHandler.sendEmptyMessage(99999);
        else {
          int posStart = result.indexOf("<result>");
          int posEnd = result.indexOf("</result>");
          if ((posStart < 0) || (posEnd < 0)) {
            this.owner.uiHandler.sendEmptyMessage(10064);
          } else {
            posStart += "<result>".length();
            // result is reused to hold only the text between the tags.
            result = result.substring(posStart, posEnd);
            if (result.equals("0")) {
              this.owner.uiHandler.sendEmptyMessage(10023);
            } else if (result.equals("-2")) {
              this.owner.uiHandler.sendEmptyMessage(10062);
            } else if (result.equals("-3")) {
              this.owner.uiHandler.sendEmptyMessage(10063);
            } else if (result.equals("-5")) {
              this.owner.uiHandler.sendEmptyMessage(10065);
            } else if (result.equals("-8"))
              this.owner.uiHandler.sendEmptyMessage(10068);
            else
              this.owner.uiHandler.sendEmptyMessage(10064);
          }
        }
      }
      else
        this.owner.uiHandler.sendEmptyMessage(99999);
    }
  }
}
