/*
 * Two image orientation flags, mirror and flip, both off by default.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

/**
 * Mirror flip config
 *
 */
public class MirrorFlipConfig
{
	public boolean mirror = false;
	public boolean flip = false;
}
