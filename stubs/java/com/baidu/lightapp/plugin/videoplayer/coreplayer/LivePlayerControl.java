// Stand-in for the stream player SDK's player: it "plays" the URL it is given without fetching it. start() reports
// PLAYER_PREPARED, the duration and PLAYER_PLAYING, then the position every second; a clip (a URL with st= and et=
// in seconds) reports PLAYER_COMPLETE at its end, a live stream plays until paused or closed. Events come on the
// main thread. captureRGB gives the current picture (320x180, RGB24).
package com.baidu.lightapp.plugin.videoplayer.coreplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LivePlayerControl {
	public enum PLAYER_STATUS {
		PLAYER_INIT, PLAYER_PREPARED, PLAYER_PLAYING, PLAYER_COMPLETE, PLAYER_STOPPED
	}

	/** the stand-in reports no caching */
	public enum CACHE_STATUS {
	}

	private static final int WIDTH = 320;
	private static final int HEIGHT = 180;
	private static final Pattern START = Pattern.compile("[?&]st=(\\d+)");
	private static final Pattern END = Pattern.compile("[?&]et=(\\d+)");

	private final Handler events = new Handler(Looper.getMainLooper());
	private final Map<String, String> options = new HashMap<String, String>();
	private LivePlayerControllerListener listener;
	private int render;
	private int playMode;
	private int targetDelayMs;
	private int muted;
	private Constants.LOGLEVEL logLevel;
	private String path;
	private int duration;
	private volatile int position;
	private volatile boolean playing;
	/** raised by start, pause and close, so events of an earlier start are dropped */
	private volatile int run;

	public void setControllerListener(LivePlayerControllerListener listener) {
		this.listener = listener;
	}

	public void setRender(int render) {
		this.render = render;
	}

	public void setOption(String key, String value) {
		options.put(key, value);
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	public void setTargetDelayMS(int targetDelayMs) {
		this.targetDelayMs = targetDelayMs;
	}

	public void setLogLevel(Constants.LOGLEVEL logLevel) {
		this.logLevel = logLevel;
	}

	public void setVideoPath(String path) {
		this.path = path;
		Matcher st = START.matcher(path == null ? "" : path);
		Matcher et = END.matcher(path == null ? "" : path);
		duration = st.find() && et.find() ? Math.max(0, Integer.parseInt(et.group(1)) - Integer.parseInt(st.group(1))) : 0;
	}

	public void start() {
		start(0);
	}

	public void start(final int positionSec) {
		final int thisRun = ++run;
		events.post(new Runnable() {
			@Override
			public void run() {
				if (thisRun != run || listener == null) {
					return;
				}
				if (path == null || path.length() == 0) {
					listener.onError(-1);
					return;
				}
				position = duration > 0 ? Math.min(positionSec, duration) : positionSec;
				playing = true;
				listener.onPlayStatusChanged(PLAYER_STATUS.PLAYER_PREPARED, position, duration);
				listener.onDurationUpdate(duration);
				listener.onPlayStatusChanged(PLAYER_STATUS.PLAYER_PLAYING, position, duration);
				events.postDelayed(new Tick(thisRun), 1000);
			}
		});
	}

	private class Tick implements Runnable {
		final int thisRun;

		Tick(int thisRun) {
			this.thisRun = thisRun;
		}

		@Override
		public void run() {
			if (thisRun != run || !playing) {
				return;
			}
			position++;
			listener.onPositionUpdate(position);
			if (duration > 0 && position >= duration) {
				playing = false;
				listener.onPlayStatusChanged(PLAYER_STATUS.PLAYER_COMPLETE, position, duration);
			} else {
				events.postDelayed(this, 1000);
			}
		}
	}

	public void pause() {
		run++;
		playing = false;
	}

	public void close() {
		run++;
		playing = false;
	}

	public int getCurrentPosition() {
		return position;
	}

	/** 1 = sound off, 0 = sound on */
	public void mute(int muted) {
		this.muted = muted;
	}

	/** the current picture as RGB24 into rgb.data; 0 = done, -1 = nothing playing or no room */
	public int captureRGB(RGBData rgb) {
		if (!playing || rgb.data == null || rgb.data.length < WIDTH * HEIGHT * 3) {
			return -1;
		}
		int i = 0;
		for (int y = 0; y < HEIGHT; y++) {
			for (int x = 0; x < WIDTH; x++) {
				rgb.data[i++] = (byte) (x + position);
				rgb.data[i++] = (byte) (y + position);
				rgb.data[i++] = (byte) 128;
			}
		}
		rgb.len = i;
		rgb.width = WIDTH;
		rgb.height = HEIGHT;
		return 0;
	}
}
