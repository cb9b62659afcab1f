// Stand-in for the camera device SDK (a native library in the real app): sessions with the cameras of the
// FosCamera registry, LAN search, login, video/audio streams (plain generated frames and silence), device and
// product info, Wi-Fi setting and lens control. Return codes: 0 = done, 1 = failed; Login also gives 2 for a
// wrong user name or password.
package com.fos.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FosSdkJNI {
	private static final int WIDTH = 320;
	private static final int HEIGHT = 180;

	private static class Session {
		FosCamera camera;
		String user;
		String pwd;
		boolean loggedIn;
		boolean video;
		boolean audio;
		int frames;
	}

	private static final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
	private static int nextHandle = 1;

	public static int Init() {
		return 0;
	}

	public static int SetLogLevel(int level) {
		return 0;
	}

	/** the online cameras, as a LAN search sees them */
	public static FosDiscovery_Node[] Discovery(int type, int timeoutMs) {
		List<FosDiscovery_Node> nodes = new ArrayList<FosDiscovery_Node>();
		for (FosCamera camera : FosCamera.all()) {
			if (camera.online) {
				FosDiscovery_Node node = new FosDiscovery_Node();
				node.uid = camera.uid;
				node.name = camera.name;
				node.mac = camera.mac();
				node.ip = camera.ip;
				node.port = camera.httpPort;
				node.mediaPort = camera.httpPort;
				node.type = 0;
				nodes.add(node);
			}
		}
		return nodes.toArray(new FosDiscovery_Node[nodes.size()]);
	}

	/** LAN search into the caller's array; the count goes into the out-parameter, as the native SDK writes it */
	public static int Discovery2(FosDiscovery_Node[] nodes, int maxCount, Integer count, int timeoutMs) {
		FosDiscovery_Node[] found = Discovery(-1, timeoutMs);
		int n = Math.min(found.length, Math.min(maxCount, nodes.length));
		System.arraycopy(found, 0, nodes, 0, n);
		setOut(count, n);
		return n;
	}

	/** writes an Integer out-parameter in place, as the native SDK does through JNI */
	private static void setOut(Integer out, int value) {
		try {
			java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
			unsafe.putInt(out, unsafe.objectFieldOffset(Integer.class.getDeclaredField("value")), value);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** a session with the camera of that uid (or, without one, at that address); the camera is reached at Login */
	public static synchronized int Create(String ip, String uid, String user, String pwd, int port, int mediaPort,
			int reserved, int connType) {
		Session session = new Session();
		session.camera = uid == null || uid.length() == 0 ? null : FosCamera.find(uid);
		if (session.camera == null && connType == 1) {
			for (FosCamera camera : FosCamera.all()) {
				if (camera.ip.equals(ip) && camera.httpPort == port) {
					session.camera = camera;
				}
			}
		}
		session.user = user == null ? "" : user;
		session.pwd = pwd == null ? "" : pwd;
		sessions.put(nextHandle, session);
		return nextHandle++;
	}

	public static synchronized int Login(int handle, Integer errorCode, int timeoutMs) {
		Session session = sessions.get(handle);
		if (session == null || session.camera == null || !session.camera.online) {
			return 1;
		}
		if (!session.user.equals(session.camera.user) || !session.pwd.equals(session.camera.password)) {
			setOut(errorCode, 2);
			return 2;
		}
		session.loggedIn = true;
		setOut(errorCode, 0);
		return 0;
	}

	/** 2 while the session is logged in to an online camera, 0 otherwise */
	public static synchronized int CheckHandle(int handle, Integer state) {
		int connection = connected(handle) != null ? 2 : 0;
		setOut(state, connection);
		return connection;
	}

	public static synchronized int Logout(int handle, int timeoutMs) {
		Session session = sessions.get(handle);
		if (session == null) {
			return 1;
		}
		session.loggedIn = false;
		session.video = false;
		session.audio = false;
		return 0;
	}

	public static synchronized int Release(int handle) {
		return sessions.remove(handle) != null ? 0 : 1;
	}

	private static Session connected(int handle) {
		Session session = sessions.get(handle);
		return session != null && session.loggedIn && session.camera.online ? session : null;
	}

	public static synchronized int OpenVideo(int handle, int stream, int timeoutMs) {
		Session session = connected(handle);
		if (session == null) {
			return 1;
		}
		session.video = true;
		return 0;
	}

	public static synchronized int CloseVideo(int handle, int timeoutMs) {
		Session session = sessions.get(handle);
		if (session == null) {
			return 1;
		}
		session.video = false;
		return 0;
	}

	public static synchronized int OpenAudio(int handle, int stream, int timeoutMs) {
		Session session = connected(handle);
		if (session == null) {
			return 1;
		}
		session.audio = true;
		return 0;
	}

	public static synchronized int CloseAudio(int handle, int timeoutMs) {
		Session session = sessions.get(handle);
		if (session == null) {
			return 1;
		}
		session.audio = false;
		return 0;
	}

	/** the next video frame: WIDTH x HEIGHT ARGB_8888 bytes (R, G, B, A in memory), a gradient that drifts */
	public static synchronized int GetVideoData(int handle, FrameData frame, int type) {
		Session session = connected(handle);
		if (session == null || !session.video) {
			return 1;
		}
		int size = WIDTH * HEIGHT * 4;
		if (frame.data == null || frame.data.length != size) {
			frame.data = new byte[size];
		}
		int shift = session.frames++;
		int i = 0;
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				frame.data[i++] = (byte) (x + shift);
				frame.data[i++] = (byte) (y + shift);
				frame.data[i++] = (byte) 128;
				frame.data[i++] = (byte) 255;
			}
		}
		frame.len = size;
		frame.picWidth = WIDTH;
		frame.picHeight = HEIGHT;
		return 0;
	}

	/** 20 ms of silence (PCM16 mono, 8 kHz) once the audio is open; it waits as long as the audio lasts */
	public static int GetAudioData(int handle, FrameData frame) {
		boolean open;
		synchronized (FosSdkJNI.class) {
			Session session = connected(handle);
			open = session != null && session.audio;
		}
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (!open) {
			return 1;
		}
		frame.data = new byte[320];
		frame.len = 320;
		return 0;
	}

	public static synchronized int GetDevInfo(int handle, int timeoutMs, DevInfo info) {
		Session session = connected(handle);
		if (session == null) {
			return 1;
		}
		session.camera.fill(info);
		return 0;
	}

	public static synchronized int GetProductAllInfo(int handle, int timeoutMs, ProductAllInfo info) {
		Session session = connected(handle);
		if (session == null) {
			return 1;
		}
		session.camera.fill(info);
		return 0;
	}

	/** the same as the camera's setWifiSetting CGI command */
	public static synchronized int SetWifiSetting(int handle, int timeoutMs, WifiSetting wifi) {
		Session session = connected(handle);
		if (session == null) {
			return 1;
		}
		String answer = session.camera.cgi("cmd=setWifiSetting&isEnable=1&isUseWifi=1&ssid=" + wifi.ssid
				+ "&encryptType=" + wifi.encryptType + "&psk=" + FosCamera.encode(wifi.psk)
				+ "&authMode=" + wifi.authMode + "&defaultKey=" + wifi.defaultKey
				+ "&key1=" + FosCamera.encode(wifi.key1) + "&key2=" + FosCamera.encode(wifi.key2)
				+ "&key3=" + FosCamera.encode(wifi.key3) + "&key4=" + FosCamera.encode(wifi.key4)
				+ "&key1Len=" + wifi.key1Len + "&key2Len=" + wifi.key2Len
				+ "&key3Len=" + wifi.key3Len + "&key4Len=" + wifi.key4Len);
		return answer.contains("<result>0</result>") ? 0 : 1;
	}

	public static synchronized int PTZFocus(int handle, int focus, int timeoutMs) {
		return lens(handle, "PTZFocus " + focus);
	}

	public static synchronized int PTZZoom(int handle, int zoom, int timeoutMs) {
		return lens(handle, "PTZZoom " + zoom);
	}

	/** a zoom or focus move, carried out by a camera with a zoom lens */
	private static int lens(int handle, String action) {
		Session session = connected(handle);
		if (session == null || !session.camera.zoom) {
			return 1;
		}
		session.camera.actions.add(action);
		return 0;
	}

	public static synchronized int ChangeNetMode(int handle, int timeoutMs, int netMode) {
		return connected(handle) != null ? 0 : 1;
	}
}
