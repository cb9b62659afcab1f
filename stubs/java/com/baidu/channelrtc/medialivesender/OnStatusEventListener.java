// Stand-in for the RTMP live sender SDK's status listener.
package com.baidu.channelrtc.medialivesender;

public interface OnStatusEventListener {
	void onStatusReport(int status);

	void onErrorReport(int error);
}
