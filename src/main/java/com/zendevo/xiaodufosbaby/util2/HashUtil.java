package com.zendevo.xiaodufosbaby.util2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as 32 lower-case hex digits.
 */
public class HashUtil {

	public static String hash(String text) {
		String digest;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes("UTF-8"));
			digest = toHex(md.digest());
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			digest = null;
		}
		return digest;
	}

	private static String toHex(byte[] digest) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < digest.length; i++) {
			// 0xFF & widens the signed byte to 0..255; one digit is padded, e.g. 10 gives "0a".
			String hex = Integer.toHexString(0xFF & digest[i]);
			if (hex.length() == 1) {
				builder.append('0');
			}
			builder.append(hex);
		}
		return builder.toString();
	}
}
