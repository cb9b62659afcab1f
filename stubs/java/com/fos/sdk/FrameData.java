// Stand-in for the camera SDK's frame buffer: video frames as ARGB_8888 bytes (picWidth x picHeight x 4), audio as PCM16.
package com.fos.sdk;

public class FrameData {
	public byte[] data;
	public int len;
	public int picWidth;
	public int picHeight;
}
