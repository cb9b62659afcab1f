/*
 * Wraps Baidu's PCS device REST endpoints and its push channel endpoint in static calls. Each call
 * builds one request, sends it through the client from HttpClientHolder and returns the raw
 * HttpResponse. Every PCS request reads AppSession.accessToken when it is called, so the session
 * must hold a current token first. Each method logs a start line and an end line with the status
 * code, but never checks the status or reads the body; that is left to the caller. Any failure a
 * method catches becomes a null return.
 */
package com.zendevo.xiaodufosbaby.baidu;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.alertconfig.PushAction;
import com.zendevo.xiaodufosbaby.util.FosLog;
import com.zendevo.xiaodufosbaby.util2.HttpClientHolder;
import com.zendevo.xiaodufosbaby.util2.SignUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 百度API
 *
 */
public class BaiduApi {

    /**
     * 方法: list
     */
    public static HttpResponse getDevList() {
    	// Sends device?method=list with only the access token. Returns the response whatever its
    	// status, or null when the request throws, because both catch blocks clear it.
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "getDevList startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
    		// The token is concatenated as is, without URL encoding.
    		HttpGet devListreq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=list" + "&access_token=" + AppSession.accessToken);
			response  = client.execute(devListreq);
			// The status code is read only for the log line; callers must check it themselves.
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "getDevList endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "getDevList endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (Exception e) {
			response = null;
			FosLog.error("BDAPI", "getDevList endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
		}
		return response;
    }
    
    /**
     * 方法: drop
     */
    public static HttpResponse dropDevice(String deviceID) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "dropDevice startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
    		// deviceID goes into the query without encoding, so it must already be URL-safe.
    		HttpGet dropDeviceReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=drop&deviceid=" + deviceID + "&access_token=" + AppSession.accessToken);
			response  = client.execute(dropDeviceReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "dropDevice endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "dropDevice endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (Exception e) {
			response = null;
			FosLog.error("BDAPI", "dropDevice endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
		}
		return response;
    }
    
    /**
     * 方法: createshare
     */
    public static HttpResponse createShare(String deviceID, int shareMode) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "createShare startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
    		// shareMode is sent in decimal as the share parameter; its allowed values are set by
    		// the service and are not checked here.
    		HttpGet createShareReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=createshare&deviceid=" + deviceID + "&access_token=" + AppSession.accessToken + "&share=" + shareMode);
			response  = client.execute(createShareReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "createShare endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "createShare endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (Exception e) {
			response = null;
			FosLog.error("BDAPI", "createShare endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
		}
		return response;
    }
    
    /**
     * 方法: playlist
     st:开始时间戳
     et:结束时间戳
     */
    public static HttpResponse getPlayList(String deviceID, int st, int et) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "getPlayList startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
        	// st and et are the start and end timestamps of the range, sent as decimal ints.
        	HttpGet playListReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=playlist" +
					"&access_token=" + AppSession.accessToken + 
					"&deviceid=" + deviceID + "&st=" + st + "&et=" + et);
			response  = client.execute(playListReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "getPlayList endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (ClientProtocolException e) {
			// Only ClientProtocolException and IOException are caught here, unlike the calls
			// above, so a runtime exception propagates to the caller. ClientProtocolException is a
			// subclass of IOException, so this branch and the next behave the same.
			response = null;
			FosLog.error("BDAPI", "getPlayList endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "getPlayList endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		}
		
		return response;
    }
    
    /**
     * Registers or removes a push tag through the channel API with a signed form POST;
     * pushAction's toString supplies the method value. With isForAll false the call is tied to
     * AppSession.pushUserId. With isForAll true, user_id is left out of both the signature and the
     * form.
     */
    public static HttpResponse setPushMsgRegister(String tag_str, PushAction pushAction, boolean isForAll) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "setPushMsgRegister===" + pushAction.toString() + " startTime:" + new Date(System.currentTimeMillis()));
    		// The channel API takes the timestamp in whole seconds, so milliseconds are divided by
    		// 1000. The same value must go into both the signature and the form field.
    		long timestamp = System.currentTimeMillis()/1000L;
    		
    		// 签名原文: 请求方法 + URL + 参数 + 密钥
    		String request_url = "POST" + "https://channel.api.duapp.com/rest/2.0/" + "channel/" +
    				"channel" + "apikey=" + "YOUR_API_KEY" + "method=" + pushAction.toString() +
    				"tag=" + tag_str + "timestamp=" + timestamp + 
    				(isForAll ? "YOUR_SECRET_KEY" : "user_id=" + AppSession.pushUserId + "YOUR_SECRET_KEY");
    		
			// The signature text is the HTTP method, then the full URL, then each parameter as
			// key=value in ascending key order with no separators, then the secret. It is
			// URL-encoded as a whole before SignUtil.sign. Any parameter added to the form must
			// also be added here in the same position, or the signatures will not match.
			String sign = SignUtil.sign(URLEncoder.encode(request_url, "UTF-8"));
			
			HttpClient httpCient = HttpClientHolder.getHttpClient();
			// Capacity 6 covers the largest set: five parameters plus sign.
			List<NameValuePair> pairs = new ArrayList<NameValuePair>(6);
			pairs.add(new BasicNameValuePair("apikey", "YOUR_API_KEY"));
			pairs.add(new BasicNameValuePair("method", pushAction.toString()));
			pairs.add(new BasicNameValuePair("tag", tag_str));
			pairs.add(new BasicNameValuePair("timestamp", "" + timestamp));
			// user_id is sent only in the same case in which it was signed, keeping the form and
			// the signature in step.
			if(!isForAll)
				pairs.add(new BasicNameValuePair("user_id", AppSession.pushUserId));
			pairs.add(new BasicNameValuePair("sign", sign));
			UrlEncodedFormEntity entity = null;
			try {
				// UTF-8 is always supported by the JVM, so the catch below does not run in
				// practice.
				entity = new UrlEncodedFormEntity(pairs, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			HttpPost httpPost = new HttpPost("https://channel.api.duapp.com/rest/2.0/" + "channel/channel");
			// UrlEncodedFormEntity gives the body the application/x-www-form-urlencoded content
			// type.
			httpPost.setEntity(entity);
    		
			response  = httpCient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "setPushMsgRegister===" + pushAction.toString() + " endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (ClientProtocolException e) {
			// Only I/O failures are caught; a null pushAction or any other runtime exception
			// propagates.
			response = null;
			FosLog.error("BDAPI", "setPushMsgRegister===" + pushAction.toString() + " endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "setPushMsgRegister===" + pushAction.toString() + " endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		}
		
		return response;
    }
    
    /**
     * 方法: register
     */
    public static HttpResponse registerDevice(String deviceID, String deviceName) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "registerDevice startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
    		// deviceName is URL-encoded as desc, so spaces and non-ASCII names survive in the
    		// query; deviceID is not encoded. A null deviceName makes the encoder throw, and the
    		// Exception catch turns that into null.
    		HttpGet registerDeviceReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=register&deviceid=" + deviceID + "&access_token=" + AppSession.accessToken + "&desc=" + URLEncoder.encode(deviceName, "UTF-8"));
			response  = client.execute(registerDeviceReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "registerDevice endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "registerDevice endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (Exception e) {
			response = null;
			FosLog.error("BDAPI", "registerDevice endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
		}
		return response;
    }
    
    /**
     * Deletes several recorded ranges, one dropvideo request per pair of timestamps, and returns
     * only the last response; earlier statuses are not checked. The list is read as pairs stored
     * end first: element i is et and element i+1 is st. For [200, 100, 500, 400] it sends
     * st=100&et=200, then st=400&et=500.
     */
    public static HttpResponse dropVideos(String deviceID, ArrayList timeStamps) {
    	HttpResponse response = null;

    	try {
    		FosLog.debug("BDAPI", "dropVideo startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
        	// The i + 1 bound skips a trailing unpaired element. A list with fewer than two
        	// entries sends nothing, and the method returns null.
        	for (int i = 0; i + 1 < timeStamps.size(); i += 2) {
        		// The raw list's elements are turned into text by string conversion, so their
        		// toString form is what the service receives.
        		HttpGet dropVideoReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=dropvideo" +
			    		"&access_token=" + AppSession.accessToken + 
			    		"&deviceid=" + deviceID + 
			    		"&st=" + timeStamps.get(i + 1) + "&et=" + timeStamps.get(i));
        		// The previous response's body is consumed before the next execute so that its
        		// connection is released for the next request.
        		if (response != null && response.getEntity() != null) {
        			response.getEntity().consumeContent();
        		}
        		response  = client.execute(dropVideoReq);
        	}
        	int statusCode = response.getStatusLine().getStatusCode();
        	FosLog.debug("BDAPI", "dropVideo endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "dropVideo endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (Exception e) {
			response = null;
			FosLog.error("BDAPI", "dropVideo endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
		}
		
		return response;
    }
    
    /**
     * 方法: addusertoken
     */
    public static HttpResponse refreshToken() {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "RefreshToken startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
        	// Sends both the current access token and AppSession.refreshToken. It only sends the
        	// request and never updates AppSession, so reading new tokens from the response is up
        	// to the caller.
        	HttpGet refreshTokenReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=addusertoken" +
					"&access_token=" + AppSession.accessToken + 
					"&refresh_token=" + AppSession.refreshToken);
			response  = client.execute(refreshTokenReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "RefreshToken endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "RefreshToken endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (Exception e) {
			response = null;
			FosLog.error("BDAPI", "RefreshToken endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
		}
		
		return response;
    }
    
    /**
     * 方法: liveplay
     */
    public static HttpResponse livePlay(String deviceID) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "livePlay startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
        	// Like getPlayList, this catches only I/O failures, so runtime exceptions propagate.
        	HttpGet livePlayReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=liveplay" +
					"&access_token=" + AppSession.accessToken + "&deviceid=" + deviceID);
			response  = client.execute(livePlayReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "livePlay endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (ClientProtocolException e) {
			response = null;
			FosLog.error("BDAPI", "livePlay endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "livePlay endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		}
		
		return response;
    }
    
    public static HttpResponse getThumbnail(String deviceId, int st, int et) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "getThumbnail startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
        	// Sends the st..et range the same way as getPlayList, with the same narrower catch
        	// blocks.
        	HttpGet getThumbnailReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=thumbnail" +
					"&access_token=" + AppSession.accessToken + 
					"&deviceid=" + deviceId + 
					"&st=" + st + "&et=" + et);
			response  = client.execute(getThumbnailReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "getThumbnail endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (ClientProtocolException e) {
			response = null;
			FosLog.error("BDAPI", "getThumbnail endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "getThumbnail endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		}
		
		return response;
    }
    
    /**
     * 方法: update
     */
    public static HttpResponse updateDevice(String deviceId, String desc) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "updateDevice startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
        	// desc is URL-encoded as in registerDevice; a null desc makes the encoder throw, which
        	// the Exception catch turns into null.
        	HttpGet updateDeviceReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=update" +
					"&deviceid=" + deviceId + "&access_token=" + AppSession.accessToken + "&desc=" + URLEncoder.encode(desc, "UTF-8"));
			response  = client.execute(updateDeviceReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "updateDevice endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "updateDevice endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (Exception e) {
			response = null;
			FosLog.error("BDAPI", "updateDevice endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
		}
		return response;
    }
    
    public static HttpResponse cancelShare(String deviceId) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "cancelShare startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
    		// Pairs with createShare, but sends only the device id and the token.
    		HttpGet cancelShareReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=cancelshare" +
					"&deviceid=" + deviceId + "&access_token=" + AppSession.accessToken);
			response  = client.execute(cancelShareReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "cancelShare endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "cancelShare endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (Exception e) {
			response = null;
			FosLog.error("BDAPI", "cancelShare endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
		}
		
		return response;
    }
    
    public static HttpResponse dropVideo(String deviceID, int st, int et) {
    	HttpResponse response;
    	try {
    		FosLog.debug("BDAPI", "dropVideo startTime:" + new Date(System.currentTimeMillis()));
        	HttpClient client = HttpClientHolder.getHttpClient();
    		// Single-range form of dropVideos: st and et are passed here in their natural order,
    		// not read from an end-first pair.
    		HttpGet dropVideoReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=dropvideo" +
					"&access_token=" + AppSession.accessToken + 
					"&deviceid=" + deviceID + 
					"&st=" + st + "&et=" + et);
			response  = client.execute(dropVideoReq);
			int statusCode = response.getStatusLine().getStatusCode();
			FosLog.debug("BDAPI", "dropVideo endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);
		} catch (IOException e) {
			response = null;
			FosLog.error("BDAPI", "dropVideo endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
		} catch (Exception e) {
			response = null;
			FosLog.error("BDAPI", "dropVideo endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
		}
		
		return response;
    }

    public static HttpResponse controlDevice(String deviceID, String command) {
        HttpResponse response;
        try {
            // The command text appears in plain form in the debug and error logs.
            FosLog.debug("BDAPI","controlDevice deviceid:" + deviceID + ",command:"+command+", startTime:" + new Date(System.currentTimeMillis()));
            HttpClient client = HttpClientHolder.getHttpClient();
            //命令字段需要转译2次
            String encodedCommand = URLEncoder.encode("{\"cgiCmd\":\""+URLEncoder.encode(command,"UTF-8")+"\"}", "UTF-8");
            HttpGet controlReq = new HttpGet("https://pcs.baidu.com/rest/2.0/pcs/" + "device?method=control" +
                    "&access_token=" + AppSession.accessToken +
                    "&deviceid=" + deviceID + "&command=" + encodedCommand);

            response  = client.execute(controlReq);
            int statusCode = response.getStatusLine().getStatusCode();
            FosLog.debug("BDAPI", "controlDevice deviceid:" + deviceID + ",command:"+command+", endTime:" + new Date(System.currentTimeMillis()) + "; statusCode:" + statusCode);

        } catch (IOException e) {
            response = null;
            FosLog.error("BDAPI", "controlDevice deviceid:" + deviceID + ",command:"+command+", endTime:" + new Date(System.currentTimeMillis()) + "; IOException:" + e.getMessage());
        } catch (Exception e) {
            response = null;
            FosLog.error("BDAPI", "controlDevice deviceid:" + deviceID + ",command:"+command+", endTime:" + new Date(System.currentTimeMillis()) + "; Exception:" + e.getMessage());
        }

        return response;
    }

}
