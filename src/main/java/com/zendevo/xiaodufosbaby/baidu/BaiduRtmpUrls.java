package com.zendevo.xiaodufosbaby.baidu;

import com.zendevo.xiaodufosbaby.AppSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class BaiduRtmpUrls {

	/** 
	 * 获取rtmp url
	 */
    public static String getRtmpUrl(final String devHost, final int devPort, final String userName, final String devPwd){
		StringBuilder getRtmpUrl = new StringBuilder();
		if(!devHost.toLowerCase(Locale.US).startsWith("http://"))
			getRtmpUrl.append("http://").append(devHost).append(":").append(devPort);
		else
			getRtmpUrl.append(devHost).append(":").append(devPort);
		getRtmpUrl.append("/cgi-bin/CGIProxy.fcgi?");
		getRtmpUrl.append("cmd=getBaiduRtmp&");
		getRtmpUrl.append("usr=").append(encodeParam(userName)).append("&");
		getRtmpUrl.append("pwd=").append(encodeParam(devPwd));

		return getRtmpUrl.toString();
    }
    /** 
	 * 开启rtmp
	 */
    public static String setRtmpUrl(final String devHost, final int devPort, final String userName, final String devPwd,
    		final String isEnable, final String iProperty, final String isEnableAudio, final String isMainStream,
    		final String szPublishToken, final String szGuid, final String szStreamId, final String szDevId,
    		final String szAccessToken, final String szRefreshToken) {
		StringBuilder setRtmpUrl = new StringBuilder();
		if(!devHost.toLowerCase(Locale.US).startsWith("http://"))
			setRtmpUrl.append("http://").append(devHost).append(":").append(devPort);
		else
			setRtmpUrl.append(devHost).append(":").append(devPort);
		setRtmpUrl.append("/cgi-bin/CGIProxy.fcgi?");
		setRtmpUrl.append("cmd=setBaiduRtmp&");
		setRtmpUrl.append("usr=").append(encodeParam(userName)).append("&");
		setRtmpUrl.append("pwd=").append(encodeParam(devPwd)).append("&");
		setRtmpUrl.append("isEnable=").append("1").append("&");
		// Only the user name and password go through encodeParam; every other value is appended as
		// given, so it must already be URL-safe.
		setRtmpUrl.append("iProperty=").append(iProperty).append("&");
		setRtmpUrl.append("isEnableAudio=").append("1").append("&");
		setRtmpUrl.append("isMainStream=").append("1").append("&");
		setRtmpUrl.append("szPublishToken=").append(szPublishToken).append("&");
		setRtmpUrl.append("szGuid=").append(szGuid).append("&");
		setRtmpUrl.append("szStreamId=").append(szStreamId).append("&");
		setRtmpUrl.append("szDevId=").append(szDevId).append("&");
		// The tokens are read from AppSession when the URL is built.
		setRtmpUrl.append("szAccessToken=").append(AppSession.accessToken).append("&");
		setRtmpUrl.append("szRefreshToken=").append(AppSession.refreshToken);
		
		return setRtmpUrl.toString();
    }

    /**
     * URLEncoder produces form encoding, where a space becomes +, so + is replaced with %20 for a
     * query string. A literal + in the input was already turned into %2B, so it is not affected;
     * my pass becomes my%20pass. A null value returns null, which StringBuilder appends as the
     * text null.
     */
    private static String encodeParam(final String value) {
		if (value == null)
			return null;
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
    }
}
