/*
 * Decrypts hex-encoded DES ciphertext into strings with one fixed key. The static initializer
 * builds one encrypting and one decrypting Cipher from that key. decrypt turns the hex text into
 * bytes with hexToBytes, runs the decrypting cipher and returns a String in the platform charset;
 * on any failure it logs and returns null.
 */
package com.zendevo.xiaodufosbaby.crypto;

import com.zendevo.xiaodufosbaby.util.FosLog;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	/**
	 * An algorithm name alone lets the provider pick its default mode and padding.
	 */
	private static final String DES = "des";
	private static final Key desKey = buildKey("DES_KEY_PLACEHOLDER".getBytes());
	private static Cipher encryptCipher = null;
	private static Cipher decryptCipher = null;
	
	static {
		try {
			encryptCipher = Cipher.getInstance(DES);
			encryptCipher.init(Cipher.ENCRYPT_MODE, desKey);
			
			decryptCipher = Cipher.getInstance(DES);
			decryptCipher.init(Cipher.DECRYPT_MODE, desKey);
        } catch (Exception e) {
        	FosLog.error("CodeCipher", e.getMessage());
        }
	}
	
	/**
	 * 解密
	 * @param value
	 * @return
	 */
	public static String decrypt(String value) {
		String result = null;
		try {
			byte[] bs = decryptCipher.doFinal(hexToBytes(value));
			result = new String(bs);
		} catch (Exception e) {
			result = null;
			FosLog.error("CodeCipher", "解密失败："+e.getMessage());
		}
		return result;
	}

	/**
	 * 生成Key(密钥)，取前8个字节
	 * @param keyBytes
	 * @return
	 */
	public static Key buildKey(byte[] keyBytes) {
		// DES keys are 8 bytes: longer input is cut at 8, and shorter input leaves the remaining
		// bytes zero.
		byte[] bArr = new byte[8];
		for (int i = 0; i < keyBytes.length && i < bArr.length; i++) {
			bArr[i] = keyBytes[i];
		}
		return new SecretKeySpec(bArr, "DES");
	}
	
	/**
	 * 十六进制字符串转字节数组
	 * @param src
	 * @return
	 */
	public static byte[] hexToBytes(String src) {
		// Each byte takes two hex characters and an odd trailing character is ignored; e.g. "0a1"
		// gives one byte, 0x0a.
		int len = src.length() / 2;
		byte[] bArr = new byte[len];
		for (int i = 0; i < len; i++) {
			int j = i * 2;
			String hexStr = src.substring(j, j + 2);
			bArr[i] = (byte) (Integer.decode("0x" + hexStr) & 0xFF);
		}
		return bArr;
	}
}
