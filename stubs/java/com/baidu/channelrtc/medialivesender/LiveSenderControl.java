// Stand-in for the RTMP live sender SDK (the talk-back uplink): it keeps its settings, "connects" to an rtmp:// URL
// and reports each state change to the listener on the calling thread; it records and sends no sound.
// onStatusReport codes: 1 connected, 2 started, 3 paused, 4 resumed, 5 stopped, 6 closed.
// onErrorReport(1): connect to a URL that is not rtmp://.
package com.baidu.channelrtc.medialivesender;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LiveSenderControl {
	private OnStatusEventListener listener;
	private final Map<String, String> options = new HashMap<String, String>();
	private final Set<Integer> sources = new HashSet<Integer>();
	private int logLevel;
	private int recordMode;
	private int sampleRate;
	private int channels;
	private String url;

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public void setEventListener(OnStatusEventListener listener) {
		this.listener = listener;
	}

	public int prepare() {
		return 0;
	}

	public void setRecordMode(int recordMode) {
		this.recordMode = recordMode;
	}

	public void setOption(String key, String value) {
		options.put(key, value);
	}

	public void setAudioParams(int sampleRate, int channels) {
		this.sampleRate = sampleRate;
		this.channels = channels;
	}

	/** 0 = connected, -1 = not an rtmp:// URL */
	public int connect(String url) {
		if (url == null || !url.startsWith("rtmp://")) {
			if (listener != null) {
				listener.onErrorReport(1);
			}
			return -1;
		}
		this.url = url;
		report(1);
		return 0;
	}

	public void start() {
		report(2);
	}

	public void startSrc(int source) {
		sources.add(source);
	}

	public void pauseSrc(int source) {
		sources.remove(source);
	}

	public void pause() {
		report(3);
	}

	public void resumeSrc(int source) {
		sources.add(source);
	}

	public void resume() {
		report(4);
	}

	public void stopSrc(int source) {
		sources.remove(source);
	}

	public void stop() {
		report(5);
	}

	public void close() {
		url = null;
		report(6);
	}

	public void shutdown() {
		sources.clear();
	}

	private void report(int status) {
		if (listener != null) {
			listener.onStatusReport(status);
		}
	}
}
