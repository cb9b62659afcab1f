// Stand-in for the stream player SDK's event listener.
package com.baidu.lightapp.plugin.videoplayer.coreplayer;

public interface LivePlayerControllerListener {
	void onPlayStatusChanged(LivePlayerControl.PLAYER_STATUS status, int position, int duration);

	/**
	 * CACHE_STATUS declares no constants in this stub, and the LivePlayerControl stub never calls
	 * this method, so no caching is ever reported here.
	 */
	void onCacheStatusChanged(LivePlayerControl.CACHE_STATUS status);

	void onCachingUpdate(int percent);

	void onDebugInfoUpdate(String info);

	void onDurationUpdate(int duration);

	void onPositionUpdate(int position);

	void onError(int error);

	void onHardDecodeFailed(int error);

	void onReadedBytes(int bytes);

	void onWarning(int warning);
}
