package com.zendevo.xiaodufosbaby.util2;

/**
 * Request signature: the lower-case hex MD5 of the text to sign.
 */
public class SignUtil {

	public static String sign(String text) {
		return HashUtil.hash(text);
	}
}
