// Stand-in for the cameras themselves: the registry of the cameras this stand-in world knows, each camera's CGI
// (cgi(), which the cloud stand-in relays to, also served on the LAN at http://<ip>:<httpPort>/cgi-bin/CGIProxy.fcgi?<query>
// while the camera is online) and the state the SDK calls of FosSdkJNI act on.
// The cameras come from the properties file named by system property fos.cameras (default stubs/cameras.properties),
// one line per camera: camera.<n>=<uid>,<name>,<ip>,<httpPort>,<user>,<password>,<online 1|0>[,<zoom lens 1|0>].
package com.fos.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.crypto.Cipher;

public class FosCamera {
	public String uid;
	public String name;
	public String ip;
	public int httpPort;
	public String user;
	public String password;
	public boolean online;

	/** Wi-Fi password and smart-connect payload the camera was last given */
	public String wifiPsk = "";
	public byte[] smartConnectData;

	/** what each get command answers: tag -> value as the camera keeps it (URL-encoded where the app sent it so) */
	private final Map<String, Map<String, String>> settings = new HashMap<String, Map<String, String>>();
	/** who talks to the camera now (one at a time) and the commands it carried out (pan/tilt, zoom, focus, ...), in order */
	public int talkUsers = 0;
	/** a lens with zoom and focus */
	public boolean zoom;
	public final List<String> actions = new ArrayList<String>();

	private static List<FosCamera> cameras;
	private static final Map<Integer, HttpServer> lanServers = new HashMap<Integer, HttpServer>();

	/** all 48 half hours of a day */
	private static final String FULL_DAY = "281474976710655";
	private static final String[] SCHEDULES = {"schedule0", FULL_DAY, "schedule1", FULL_DAY, "schedule2", FULL_DAY,
			"schedule3", FULL_DAY, "schedule4", FULL_DAY, "schedule5", FULL_DAY, "schedule6", FULL_DAY};

	/** the settings each get command answers with, at the camera's defaults; set<X> stores into get<X> */
	private static final String[][] DEFAULTS = {
			{"getDevState", "infraLedState", "0"},
			{"getNightLightState", "state", "0"},
			{"getVideoStreamParam", "resolution0", "0", "bitRate0", "307200"},
			{"getInfraLedConfig", "mode", "0"},
			{"getMirrorAndFlipSetting", "isMirror", "0", "isFlip", "0"},
			{"getMusicPlayState", "retResult", "0", "mode", "3", "index", "0", "state", "0", "cnt", "3", "name", "lullaby1"},
			{"getLedEnableState", "isEnable", "1"},
			{"getAudioVolume", "volume", "50"},
			{"getPushConfig", "isEnable", "0"},
			{"getWifiConfig", "isConnected", "0", "isEnable", "0", "connectedAP", "", "authMode", "0", "defaultKey", "1",
					"encryptType", "0", "isUseWifi", "0", "ssid", "", "key1", "", "key2", "", "key3", "", "key4", "",
					"key1Len", "64", "key2Len", "64", "key3Len", "64", "key4Len", "64"},
			{"getMotionDetectConfig", "isEnable", "0", "linkage", "0", "snapInterval", "1", "sensitivity", "1",
					"triggerInterval", "0", "area0", "1023", "area1", "1023", "area2", "1023", "area3", "1023", "area4", "1023",
					"area5", "1023", "area6", "1023", "area7", "1023", "area8", "1023", "area9", "1023"},
			{"getAudioAlarmConfig", "isEnable", "0", "linkage", "0", "sensitivity", "1", "snapInterval", "1", "triggerInterval", "0"},
			{"getTemperatureAlarmConfig", "isEnable", "0", "linkage", "0", "topLimit", "30", "lowerLimit", "15",
					"snapInterval", "1", "triggerInterval", "0"},
			{"getHumidityAlarmConfig", "isEnable", "0", "linkage", "0", "topLimit", "70", "lowerLimit", "30",
					"snapInterval", "1", "triggerInterval", "0"},
			{"getBaiduRtmp", "isEnable", "0", "iProperty", "0", "isEnableAudio", "1", "isMainStream", "1", "szStreamId", "",
					"szPublishToken", "", "szGuid", "", "szDevId", "", "szAccessToken", "", "szRefreshToken", ""},
	};

	/** commands the camera carries out without keeping anything the app reads back */
	private static final List<String> ACTIONS = Arrays.asList("ptzMoveUp", "ptzMoveDown", "ptzMoveLeft", "ptzMoveRight",
			"ptzReset", "ptzStopRun", "zoomIn", "zoomOut", "zoomStop", "focusNear", "focusFar", "focusStop",
			"addPushUsr", "delPushUsr", "SetOnlineUpgrade");

	/** Wi-Fi networks the cameras see besides their own: ssid+mac+quality+isEncrypt+encryptType */
	private static final String[] NEARBY_WIFI = {"HomeWiFi+00:11:22:33:44:55+80+1+4", "Guest+00:11:22:33:44:66+45+0+0"};

	private FosCamera(String line) {
		String[] f = line.split(",", -1);
		uid = f[0].trim();
		name = f[1].trim();
		ip = f[2].trim();
		httpPort = Integer.parseInt(f[3].trim());
		user = f[4].trim();
		password = f[5].trim();
		online = "1".equals(f[6].trim());
		zoom = f.length > 7 && "1".equals(f[7].trim());
		for (String[] d : DEFAULTS) {
			Map<String, String> tags = new LinkedHashMap<String, String>();
			for (int i = 1; i < d.length; i += 2) {
				tags.put(d[i], d[i + 1]);
			}
			if (d[0].endsWith("AlarmConfig") || d[0].equals("getMotionDetectConfig")) {
				for (int i = 0; i < SCHEDULES.length; i += 2) {
					tags.put(SCHEDULES[i], SCHEDULES[i + 1]);
				}
			}
			settings.put(d[0], tags);
		}
	}

	private static synchronized List<FosCamera> registry() {
		if (cameras == null) {
			cameras = new ArrayList<FosCamera>();
			Properties lines = new Properties();
			try {
				InputStream in = new FileInputStream(System.getProperty("fos.cameras", "stubs/cameras.properties"));
				try {
					lines.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				System.err.println("FosCamera: no camera list: " + e.getMessage());
			}
			TreeMap<Integer, String> ordered = new TreeMap<Integer, String>();
			for (String key : lines.stringPropertyNames()) {
				if (key.startsWith("camera.")) {
					ordered.put(Integer.valueOf(key.substring(7)), lines.getProperty(key));
				}
			}
			for (String line : ordered.values()) {
				FosCamera camera = new FosCamera(line);
				cameras.add(camera);
				serveLan(camera);
			}
		}
		return cameras;
	}

	public static FosCamera find(String uid) {
		for (FosCamera camera : registry()) {
			if (camera.uid.equalsIgnoreCase(uid)) {
				return camera;
			}
		}
		return null;
	}

	public static List<FosCamera> all() {
		return new ArrayList<FosCamera>(registry());
	}

	/** forgets every change (reads the camera list again) */
	public static synchronized void reset() {
		cameras = null;
	}

	private static FosCamera atPort(int port) {
		for (FosCamera camera : registry()) {
			if (camera.httpPort == port) {
				return camera;
			}
		}
		return null;
	}

	/** the camera's web server on the LAN; a camera that is offline does not answer */
	private static void serveLan(FosCamera camera) {
		final int port = camera.httpPort;
		if (lanServers.containsKey(port)) {
			return;
		}
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(camera.ip, port), 0);
			server.createContext("/cgi-bin/CGIProxy.fcgi", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					FosCamera target = atPort(port);
					if (target != null && target.online) {
						String query = exchange.getRequestURI().getRawQuery();
						byte[] body = target.cgi(query == null ? "" : query).getBytes("UTF-8");
						exchange.getResponseHeaders().set("Content-Type", "text/xml");
						exchange.sendResponseHeaders(200, body.length);
						OutputStream out = exchange.getResponseBody();
						out.write(body);
						out.close();
					}
					exchange.close();
				}
			});
			server.start();
			lanServers.put(port, server);
		} catch (IOException e) {
			System.err.println("FosCamera: cannot serve " + camera.ip + ":" + port + ": " + e.getMessage());
		}
	}

	/**
	 * Smart connect (called by the native MTKConnection stand-in): the payload is "[P:password][U:uid]", RSA-encrypted
	 * with the public half of the key in stubs/sm_cn_private.pem. The offline camera with that uid hears the Wi-Fi
	 * name and password, joins that Wi-Fi and comes online; a payload no camera can read or names no camera joins none.
	 * The password argument is the broadcast's plain one, which the app leaves empty.
	 */
	public static void smartConnect(String ssid, String password, byte[] data) {
		String payload;
		try {
			String pem = new String(Files.readAllBytes(Paths.get(System.getProperty("fos.smartkey", "stubs/sm_cn_private.pem"))), "UTF-8");
			pem = pem.substring(pem.indexOf("PRIVATE KEY-----") + 16, pem.indexOf("-----END")).replaceAll("\\s", "");
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem))));
			payload = new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			return;
		}
		int uidAt = payload.lastIndexOf("][U:");
		if (!payload.startsWith("[P:") || uidAt < 0 || !payload.endsWith("]")) {
			return;
		}
		FosCamera camera = find(payload.substring(uidAt + 4, payload.length() - 1));
		if (camera != null) {
			synchronized (camera) {
				if (!camera.online) {
					camera.smartConnectData = data;
					camera.cgi("cmd=setWifiSetting&isEnable=1&isUseWifi=1&ssid=" + encode(ssid) + "&psk="
							+ encode(payload.substring(3, uidAt)));
					camera.online = true;
				}
			}
		}
	}

	/** Runs one CGI command; query is what follows CGIProxy.fcgi?, the answer is the camera's XML. */
	public synchronized String cgi(String query) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			} else if (pair.length() > 0) {
				params.put(pair, "");
			}
		}
		String cmd = params.remove("cmd");
		String usr = params.remove("usr");
		String pwd = params.remove("pwd");
		if (usr != null && !(decode(usr).equals(user) && decode(pwd).equals(password))) {
			return answer(-2, null);
		}
		if (cmd == null) {
			return answer(-1, null);
		}
		Map<String, String> tags = new LinkedHashMap<String, String>();
		if (cmd.equals("changePassword")) {
			if (!decode(params.get("oldPwd")).equals(password)) {
				return answer(-2, null);
			}
			password = decode(params.get("newPwd"));
		} else if (cmd.equals("getDevInfo")) {
			DevInfo info = new DevInfo();
			fill(info);
			tags.put("productName", info.productName);
			tags.put("serialNo", info.serialNo);
			tags.put("devName", info.devName);
			tags.put("mac", info.mac);
			tags.put("year", "" + info.year);
			tags.put("mon", "" + info.mon);
			tags.put("day", "" + info.day);
			tags.put("hour", "" + info.hour);
			tags.put("min", "" + info.min);
			tags.put("sec", "" + info.sec);
			tags.put("timeZone", "" + info.timeZone);
			tags.put("firmwareVer", info.firmwareVer);
			tags.put("hardwareVer", info.hardwareVer);
		} else if (cmd.equals("getProductAllInfo")) {
			ProductAllInfo info = new ProductAllInfo();
			fill(info);
			tags.put("model", "" + info.model);
			tags.put("modelName", info.modelName);
			tags.put("language", "" + info.language);
			tags.put("sensorType", "" + info.sensorType);
			tags.put("wifiType", "" + info.wifiType);
			for (int i = 0; i < 4; i++) {
				tags.put("reserve" + (i + 1), "" + info.reserve[i]);
			}
			tags.put("sdFlag", "" + info.sdFlag);
			tags.put("outdoorFlag", "" + info.outdoorFlag);
			tags.put("ptFlag", "" + info.ptFlag);
			tags.put("zoomFlag", "" + info.zoomFlag);
			tags.put("rs485Flag", "" + info.rs485Flag);
			tags.put("ioAlarmFlag", "" + info.ioAlarmFlag);
			tags.put("onvifFlag", "" + info.onvifFlag);
			tags.put("p2pFlag", "" + info.p2pFlag);
			tags.put("wpsFlag", "" + info.wpsFlag);
			tags.put("audioFlag", "" + info.audioFlag);
			tags.put("talkFlag", "" + info.talkFlag);
			for (int i = 0; i < 4; i++) {
				tags.put("reserveFlag" + (i + 1), "" + info.reserveFlag[i]);
			}
			tags.put("appVer", info.appVer);
		} else if (cmd.equals("getWifiList")) {
			List<String> aps = new ArrayList<String>();
			String own = decode(settings.get("getWifiConfig").get("ssid"));
			String encryption = settings.get("getWifiConfig").get("encryptType");
			if (own.length() > 0) {
				aps.add(own + "+00:11:22:33:44:00+90+" + (encryption.equals("0") ? "0+" : "1+") + encryption);
			}
			for (String ap : NEARBY_WIFI) {
				if (!ap.startsWith(own + "+")) {
					aps.add(ap);
				}
			}
			int startNo = params.containsKey("startNo") ? Integer.parseInt(params.get("startNo")) : 0;
			tags.put("totalCnt", "" + aps.size());
			for (int i = 0; i < 10; i++) {
				tags.put("ap" + i, startNo + i < aps.size() ? encode(aps.get(startNo + i)) : "");
			}
		} else if (cmd.equals("setWifiSetting")) {
			Map<String, String> wifi = settings.get("getWifiConfig");
			store(wifi, params);
			wifi.put("isConnected", "1");
			wifi.put("connectedAP", wifi.get("ssid"));
			wifiPsk = decode(params.get("psk"));
		} else if (cmd.equals("setVideoStreamParam")) {
			Map<String, String> stream = settings.get("getVideoStreamParam");
			stream.put("resolution0", params.get("resolution"));
			stream.put("bitRate0", params.get("bitRate"));
		} else if (cmd.equals("openInfraLed") || cmd.equals("closeInfraLed")) {
			settings.get("getDevState").put("infraLedState", cmd.startsWith("open") ? "1" : "0");
		} else if (cmd.equals("flipVideo")) {
			settings.get("getMirrorAndFlipSetting").put("isFlip", params.get("isFlip"));
		} else if (cmd.equals("mirrorVideo")) {
			settings.get("getMirrorAndFlipSetting").put("isMirror", params.get("isMirror"));
		} else if (cmd.equals("setMusicPlayNext") || cmd.equals("setMusicPlayPre")) {
			Map<String, String> music = settings.get("getMusicPlayState");
			int count = Integer.parseInt(music.get("cnt"));
			int index = (Integer.parseInt(music.get("index")) + (cmd.endsWith("Next") ? 1 : count - 1)) % count;
			music.put("index", "" + index);
			music.put("name", "lullaby" + (index + 1));
			music.put("state", "1");
		} else if (cmd.equals("setMusicPlayMode")) {
			store(settings.get("getMusicPlayState"), params);
		} else if (cmd.equals("addTalkUsr")) {
			// state: 0 the talk channel is now this user's, 2 another user talks already
			tags.put("state", talkUsers++ == 0 ? "0" : "2");
		} else if (cmd.equals("delTalkUsr")) {
			talkUsers = 0;
			tags.put("state", "0");
		} else if (settings.containsKey(cmd)) {
			tags.putAll(settings.get(cmd));
		} else if (cmd.startsWith("set") && settings.containsKey("get" + cmd.substring(3))) {
			store(settings.get("get" + cmd.substring(3)), params);
		} else if (!ACTIONS.contains(cmd)) {
			return answer(-1, null);
		} else {
			actions.add(cmd);
		}
		return answer(0, tags);
	}

	/** keeps the parameters the matching get command answers with */
	private static void store(Map<String, String> tags, Map<String, String> params) {
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (tags.containsKey(param.getKey())) {
				tags.put(param.getKey(), param.getValue());
			}
		}
	}

	private static String answer(int result, Map<String, String> tags) {
		StringBuilder xml = new StringBuilder("<CGI_Result>\n<result>").append(result).append("</result>\n");
		if (tags != null) {
			for (Map.Entry<String, String> tag : tags.entrySet()) {
				xml.append('<').append(tag.getKey()).append('>').append(tag.getValue())
						.append("</").append(tag.getKey()).append(">\n");
			}
		}
		return xml.append("</CGI_Result>").toString();
	}

	synchronized void fill(DevInfo info) {
		Calendar now = Calendar.getInstance();
		info.productName = "FosBaby";
		info.serialNo = uid;
		info.devName = name;
		info.mac = mac();
		info.year = now.get(Calendar.YEAR);
		info.mon = now.get(Calendar.MONTH) + 1;
		info.day = now.get(Calendar.DAY_OF_MONTH);
		info.hour = now.get(Calendar.HOUR_OF_DAY);
		info.min = now.get(Calendar.MINUTE);
		info.sec = now.get(Calendar.SECOND);
		info.timeZone = 0;
		info.firmwareVer = "1.11.1.8";
		info.hardwareVer = "1.4.1.9";
	}

	/** a baby camera: pan/tilt, sound, talk, Wi-Fi, music, IR LED, night light, status LED, sound/temperature/humidity alarms */
	void fill(ProductAllInfo info) {
		info.model = 1;
		info.modelName = "FosBaby";
		info.language = 0;
		info.sensorType = 0;
		info.wifiType = 1;
		info.sdFlag = 0;
		info.outdoorFlag = 0;
		info.ptFlag = 1;
		info.zoomFlag = zoom ? 1 : 0;
		info.rs485Flag = 0;
		info.ioAlarmFlag = 0;
		info.onvifFlag = 0;
		info.p2pFlag = 1;
		info.wpsFlag = 0;
		info.audioFlag = 1;
		info.talkFlag = 1;
		// reserve[1] bits 1-3: sound, temperature, humidity alarms; reserve[2] bit 0: music (bit 5 set = no IR LED);
		// reserve[3] bit 4: status LED, bit 5: night light
		info.reserve = new int[] {0, 0x0E, 0x01, 0x30};
		// reserveFlag[1] bit 0: focus, on the camera with the zoom lens
		info.reserveFlag = new int[] {0, zoom ? 1 : 0, 0, 0};
		info.appVer = "2.2.2.14";
	}

	String mac() {
		return String.format("00626E%06X", uid.hashCode() & 0xFFFFFF);
	}

	static String decode(String value) {
		try {
			return value == null ? "" : URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
