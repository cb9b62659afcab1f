package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * 摄像机音乐与直播推流信息
 *
 */
public class MusicInfoHolder {
	/**
	 * RTMP push settings as the camera's getBaiduRtmp reply gives them.
	 */
	public int isEnable;
	public int property;
	public int isEnableAudio;
	public int isMainStream;
	public String streamId = "";
	public String publishToken = "";
	public String guid = "";
	public String devId = "";
	public String accessToken = "";
	public String refreshToken = "";
	/**
	 * Music player: playMode 1 order, 2 single loop, 3 list loop; playState 1 playing.
	 */
	public int playMode;
	public int playState;
	public int musicIndex;
	public String musicName = "";
}
