package com.zendevo.xiaodufosbaby.util2;

import java.net.URLDecoder;

/**
 * Device descriptions come back from the cloud URL-encoded, as the app sends them.
 */
public class StringUtils {

	/**
	 * The UTF-8 URL-decoded text, or the text itself when it does not decode.
	 */
	public static String decodeText(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public static String decode(String text) {
		return decodeText(text);
	}
}
