/*
 * Sends Wi-Fi setup details to a camera over MTK smart connection. For ConnectType.MTK, run
 * encrypts the password and user with the given RSA public key and starts broadcasting the SSID
 * and ciphertext. It stops after 30 seconds or once stop is called, and any other connect type
 * does nothing.
 */
package com.zendevo.xiaodufosbaby.task;

import android.os.Handler;
import android.os.SystemClock;

import com.zendevo.myrsa.MyRSA;
import com.zendevo.xiaodufosbaby.alertconfig.ConnectType;
import com.zendevo.xiaodufosbaby.sdk.MTKAPI;

public class SmartConnectRunnable implements Runnable {
    private ConnectType type = ConnectType.MTK;
	private String ssid = "";
	private String password = "";
	private byte mode = -1;
	private String user = "";
    private Handler smartConfigHandler = null;
    private String publicKey = "";
    /**
     * Declared volatile so the loop in run sees a stop() call made from another thread.
     */
    private volatile boolean running = true;

	public SmartConnectRunnable(ConnectType connectMode, String ssid, String password, byte mode, String user, Handler handler, String key) {
        this.type = connectMode;
        this.ssid = ssid;
        this.password = password;
        this.mode = mode;
        this.user = user;
		this.smartConfigHandler = handler;
        this.publicKey = key;
	}

    public void stop() {
        running = false;
    }

	@Override
	public void run() {
		// The class lock makes a second instance wait until the first one has finished
		// broadcasting.
		synchronized (SmartConnectRunnable.class) {
            if (type == ConnectType.MTK) {
                MyRSA.loadRSAPublicKey(publicKey);
                // The key is loaded before encryption and unloaded right after. The plain text has
                // the form [P:password][U:user].
                byte[] encrypted = MyRSA.encryptRSA("[P:" + password + "][U:" + user + "]");
                MyRSA.unloadRSAPublicKey();

                long start = System.currentTimeMillis();
                boolean isTimeout = false;
                long elapsedMillis = System.currentTimeMillis();

                MTKAPI.StartSmartConnection(ssid, "",
                        encrypted, "", mode);
                // broadcast until stopped or 30 seconds have passed
                while (running && !isTimeout) {
                    // Checking once a second means stop() takes effect within about a second. The
                    // timeout ends the loop at the first check at or past 30000 ms, after about 30
                    // passes.
                    SystemClock.sleep(1000L);
                    isTimeout = (elapsedMillis = System.currentTimeMillis() - start) >= 30000L;
                }
                MTKAPI.StopSmartConnection();
            }
		}
	}

}
