// Stand-in for the stream player SDK's constants.
package com.baidu.lightapp.plugin.videoplayer.coreplayer;

public class Constants {
	public enum LOGLEVEL {
		LOG_LEVEL_E
	}
}
