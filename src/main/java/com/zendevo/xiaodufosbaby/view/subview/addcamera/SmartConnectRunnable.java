/*
 * Passes the Wi-Fi credentials to the camera through MTKAPI smart connection. It builds a string
 * from the Wi-Fi password and the uid, encrypts it with an RSA public key kept in a PEM file, and
 * starts sending it with the SSID and owner.wifiEncryption. It then waits until
 * DiscoverDeviceRunnable sets cameraFound, the page goes inactive or 60 s pass, and stops the
 * sending once the wait ends. The only code it posts is 99999, after an exception.
 */
package com.zendevo.xiaodufosbaby.view.subview.addcamera;

import android.os.SystemClock;

import com.zendevo.myrsa.MyRSA;
import com.zendevo.xiaodufosbaby.sdk.MTKAPI;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.ThumbFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class SmartConnectRunnable implements Runnable
{
  final DisconnectedCameraFragment owner;

  SmartConnectRunnable(DisconnectedCameraFragment fragment)
  {
    this.owner = fragment;
  }

  public void run() {
    try
    {
      String ssid = this.owner.ssidField.getText().toString().trim();
      // For example, password abc and uid X1 give "[P:abc][U:X1]".
      String devInfo = "[P:" + this.owner.wifiPasswordField.passwordEdit.getText().toString().trim() + "]" + "[U:" + this.owner.uidField.getText().toString().trim() + "]";

      File publicFosPem = new File(this.owner.getActivity().getFilesDir().getPath() + "/fosbaby.pem");
      // The key is copied from the bundled resource into the app's files directory only when the
      // file is absent; later runs reuse it.
      if (!publicFosPem.exists())
        try {
          publicFosPem.createNewFile();
          InputStream publicPemIs = DisconnectedCameraFragment.class
            .getResourceAsStream("/assets/pem/sm_cn_public.pem");
          ThumbFileUtil.writeStreamToFile(publicFosPem.getAbsolutePath(), 
            publicPemIs);
        } catch (IOException e) {
          // A failed copy is only logged, and loading the key below still runs on whatever file
          // exists.
          FosLog.error("IPCamera_disconn", "IOException:" + e.getMessage());
        }
      MyRSA.loadRSAPublicKey(publicFosPem.getAbsolutePath());
      byte[] rsaDevInfo = MyRSA.encryptRSA(devInfo);
      // The key is unloaded right after encrypting, before the long wait.
      MyRSA.unloadRSAPublicKey();
      long beginTime = System.currentTimeMillis();
      MTKAPI.StartSmartConnection(ssid, "", rsaDevInfo, "", this.owner.wifiEncryption);

      // keep sending until the camera is found, the page is left or 60 s have passed
      boolean isTimeout = false;
      while ((this.owner.pageActive) && (!isTimeout) && (!this.owner.cameraFound))
      {
        SystemClock.sleep(1000L);

        isTimeout = System.currentTimeMillis() - beginTime >= 60000L;
      }

      // This is skipped if an exception is thrown earlier; in that case the catch runs instead.
      MTKAPI.StopSmartConnection();
    } catch (Exception e) {
      // An exception after the page is left posts nothing.
      if (this.owner.pageActive)
      {
        this.owner.uiHandler.sendEmptyMessage(99999);
      }
    }
  }
}
