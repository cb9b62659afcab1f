// Stand-in for the stream player SDK's snapshot buffer: the caller gives data, captureRGB fills it with RGB24 pixels.
package com.baidu.lightapp.plugin.videoplayer.coreplayer;

public class RGBData {
	public byte[] data;
	public int len;
	public int width;
	public int height;
}
