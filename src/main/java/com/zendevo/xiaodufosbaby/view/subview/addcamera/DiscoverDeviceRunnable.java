package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.os.SystemClock;

import com.fos.sdk.FosDiscovery_Node;
import com.fos.sdk.FosSdkJNI;
import com.jallevan.sdk.DevInfo;

/**
 * Scans the LAN until the uid from uidField is seen, the page goes inactive, cameraFound is set or
 * 120 s pass. It then sends 10058 if found, 10059 if not, or 99999 if inactive.
 */
class DiscoverDeviceRunnable implements Runnable
{
  final DisconnectedCameraFragment owner;

  DiscoverDeviceRunnable(DisconnectedCameraFragment fragment)
  {
    this.owner = fragment;
  }

  public void run() {
    long beginTime = System.currentTimeMillis();
    String uid = this.owner.uidField.getText().toString().trim();
    boolean isTimeout = false;

    while ((this.owner.pageActive) && (this.owner.foundDevice == null) && (!isTimeout) && (!this.owner.cameraFound))
    {
      FosDiscovery_Node[] devs = FosSdkJNI.Discovery(-1, 5000);
      if ((devs != null) && (devs.length > 0)) {
        for (int i = 0; i < devs.length; i++) {
          if (devs[i].uid.equals(uid)) {
            this.owner.foundDevice = DevInfo.fromDiscoveryNode(devs[i]);
            // Setting cameraFound also ends the SmartConnectRunnable loop.
            this.owner.cameraFound = true;
            break;
          }
        }
      }
      long curTime = System.currentTimeMillis();
      // Checked after each scan, so the last round can run past 120 s by one scan plus the 1 s
      // sleep.
      isTimeout = curTime - beginTime >= 120000L;

      SystemClock.sleep(1000L);
    }
    if (this.owner.pageActive) {
      if (this.owner.foundDevice != null)
        this.owner.uiHandler.sendEmptyMessage(10058);
      else
        this.owner.uiHandler.sendEmptyMessage(10059);
    }
    else
      this.owner.uiHandler.sendEmptyMessage(99999);
  }
}
