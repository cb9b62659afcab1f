/*
 * Loads one RSA public key from a PEM file into a static field shared by the whole process, and
 * encrypts strings with it until it is unloaded or replaced. Every method synchronizes on the
 * class, so a load, an encrypt and an unload never overlap, and encryptRSA only works after a
 * successful loadRSAPublicKey.
 */
package com.zendevo.myrsa;

import com.zendevo.xiaodufosbaby.util.FosLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import android.util.Base64;

import javax.crypto.Cipher;

public class MyRSA {

	private static final String TAG = "MyRSA";

	/**
	 * Null means no key is loaded; encryptRSA then returns null without trying.
	 */
	private static PublicKey publicKey = null;

	/**
	 * 加载PEM格式的RSA公钥（-----BEGIN PUBLIC KEY-----）
	 * @return 0成功，-1失败
	 */
	public static synchronized int loadRSAPublicKey(String pemFilePath) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(pemFilePath), "UTF-8"));
			StringBuilder base64 = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines starting with "-----" are the BEGIN/END armor lines, so only the Base64
				// body is joined.
				if (!line.startsWith("-----")) {
					base64.append(line.trim());
				}
			}
			// The decoded bytes must be an X.509 SubjectPublicKeyInfo structure, or generatePublic
			// throws and the load fails.
			byte[] der = Base64.decode(base64.toString(), Base64.DEFAULT);
			publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
			return 0;
		} catch (Exception e) {
			FosLog.error(TAG, "loadRSAPublicKey fail:" + e.getMessage());
			// A failed load also drops any key loaded earlier.
			publicKey = null;
			return -1;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * RSA加密（RSA/ECB/PKCS1Padding，UTF-8）
	 * @return 密文，未加载公钥或失败时为null
	 */
	public static synchronized byte[] encryptRSA(String plainText) {
		if (publicKey == null) {
			return null;
		}
		try {
			// PKCS#1 padding takes 11 bytes, so a 2048-bit key accepts at most 245 bytes of UTF-8
			// input; longer text throws and returns null.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			return cipher.doFinal(plainText.getBytes("UTF-8"));
		} catch (Exception e) {
			FosLog.error(TAG, "encryptRSA fail:" + e.getMessage());
			return null;
		}
	}

	public static synchronized void unloadRSAPublicKey() {
		publicKey = null;
	}
}
