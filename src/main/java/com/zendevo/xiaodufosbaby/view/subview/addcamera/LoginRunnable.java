/*
 * Registers the camera with BaiduApi.registerDevice using the uid and name from the owner's
 * fields, then reports the outcome to owner.uiHandler as one code. A 200 reply goes to
 * owner.parseDeviceInfo, and it counts as success (10000) only when that leaves both streamId and
 * devId non-empty. Other replies are mapped from the JSON error_code to codes that
 * ConnectMessageHandler handles.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.text.TextUtils;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;
import com.zendevo.xiaodufosbaby.util.FosLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class LoginRunnable
  implements Runnable
{
  final DisconnectedCameraFragment owner;

  LoginRunnable(DisconnectedCameraFragment fragment)
  {
    this.owner = fragment;
  }

  public void run() {
    String uid = this.owner.uidField.getText().toString().trim();
    String deviceName = this.owner.deviceNameField.getText().toString().trim();
    // A blank name falls back to the field's hint, so the name sent is empty only if the hint is.
    if (deviceName.equals("")) {
      deviceName = this.owner.deviceNameField.getHint().toString();
    }
    HttpResponse response = BaiduApi.registerDevice(uid, deviceName);
    // If the page is inactive or no response came back, the else branch sends 99999 instead of
    // reading the reply.
    if ((this.owner.pageActive) && (this.owner.uiHandler != null) && 
      (response != null)) {
      int statusCode = response.getStatusLine().getStatusCode();
      HttpEntity httpEntity = response.getEntity();
      try {
        byte[] b = EntityUtils.toByteArray(httpEntity);
        // The body is decoded with the platform default charset.
        String retStr = new String(b);
        if (statusCode == 200) {
          this.owner.parseDeviceInfo(retStr);
          if ((TextUtils.isEmpty(this.owner.streamId)) || (TextUtils.isEmpty(this.owner.devId)))
            this.owner.uiHandler.sendEmptyMessage(10001);
          else
            this.owner.uiHandler.sendEmptyMessage(10000);
        } else {
          // A non-200 body must be JSON with an integer error_code. Otherwise the parse throws and
          // the catch sends 99999.
          JSONObject jsonObj = new JSONObject(retStr);
          int errorCode = jsonObj.getInt("error_code");
          switch (errorCode) {
          case 31021:
            this.owner.uiHandler.sendEmptyMessage(10003);
            break;
          case 110:
          case 111:
            this.owner.uiHandler.sendEmptyMessage(100320);
            break;
          case 31023:
            this.owner.uiHandler.sendEmptyMessage(10002);
            break;
          case 31350:
            this.owner.uiHandler.sendEmptyMessage(10009);
            break;
          case 31352:
            this.owner.uiHandler.sendEmptyMessage(10010);
            break;
          // Unlisted codes count as a plain add failure, the same as a 200 reply that is missing
          // ids.
          default:
            this.owner.uiHandler.sendEmptyMessage(10001);
          }
        }
      }
      catch (Exception e)
      {
        FosLog.error("IPCamera_disconn", 
          "Exception：" + e.getMessage());
        this.owner.uiHandler.sendEmptyMessage(99999);
      }
    } else {
      this.owner.uiHandler.sendEmptyMessage(99999);
    }
  }
}
