/*
 * Holds one alert push message and can find the recorded video closest to the message's time.
 * getVideoUrl asks BaiduApi for the device's recordings between two times and parses the JSON
 * reply. It then scans the reply's list for the entry nearest to the stored time.
 * AlarmMessageComparator sorts messages by that same time value.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.zendevo.xiaodufosbaby.baidu.BaiduApi;

/**
 * 警告数据源
 *
 */
public class AlarmMessage {
	/**
	 * Set to 0 by the no-argument constructor. There is no setter, so the id is fixed once the
	 * object is built.
	 */
	private int id = 0;
	private PushMsgType msgType = null;
	private String deviceId = null;
	private String title = null;
	private String content = null;
	private String picUrl = null;
	private String thumbnail = null;
	private String video = null;
	private String dateKey = null;
	private boolean read = false;
	private long time = 0;
	public boolean checked = false;
	
	public AlarmMessage() {
		this.id = 0;
	}
	
	public AlarmMessage(int id) {
		this.id = id;
	}
	
	public int getId() {
		return this.id;
	}
	
	/**
	 * Returns the closest recording's url with its backslashes removed. It returns an empty string
	 * when the status is not 200, the list is null or absent, or the chosen entry has no url. The
	 * body is decoded with the platform default charset, and any exception is rethrown unchanged.
	 */
	public String getVideoUrl(int startTime, int endTime) {
		String videoUrl = "";
		try {
			HttpResponse response = BaiduApi.getThumbnail(this.deviceId, startTime, endTime);
			HttpEntity entity = response.getEntity();
			if (null != entity) {
				byte[] dataBytes = EntityUtils.toByteArray(entity);
				if (null != dataBytes) {
					JSONObject json = new JSONObject(new String(dataBytes));
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && !json.isNull("list")) {
						JSONArray videoList = json.getJSONArray("list");
						JSONObject resObject = null;
						int lastTimeIntervel = Integer.MAX_VALUE;//消息时间与该视频起始时间差距
						if (null != videoList) {
							for (int i=0; i<videoList.length(); i++) {
								JSONObject video = videoList.getJSONObject(i);
								int time = !video.isNull("time") ? video.getInt("time") : 0;
								int intervelTime = Math.abs(time - (int)this.time);
								// The scan stops at the first entry that lies farther away than
								// the best so far, so it finds the true nearest entry only when
								// the list is ordered by time. Using <= lets a later tie win.
								// Example: message time 1000 and entries at 900, 990, 1010 and
								// 1100 give gaps 100, 10, 10 and 100, so 1010 is picked and the
								// loop breaks at 1100. An entry without a time counts as 0.
								if (intervelTime <= lastTimeIntervel) {
									lastTimeIntervel = intervelTime;
									resObject = video;
								} else {
									break;
								}
							}
							
							if (null != resObject && !resObject.isNull("url")) {
								videoUrl = resObject.getString("url");
								if (null != videoUrl && !"".equals(videoUrl)) {
									videoUrl = videoUrl.replace("\\", "");
								}
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			// rethrow never returns. Writing throw here tells the compiler this path ends, so no
			// return value is needed after the catch.
			throw rethrow(e);
		}
		return videoUrl;
	}

	// rethrows the original exception unchanged, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setMsgType(PushMsgType msgType) {
		this.msgType = msgType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getDeviceId() {
		return this.deviceId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public PushMsgType getMsgType() {
		return this.msgType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return this.title;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getContent() {
		return this.content;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getDateKey() {
		return this.dateKey;
	}

	public void setDateKey(String dateKey) {
		this.dateKey = dateKey;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
