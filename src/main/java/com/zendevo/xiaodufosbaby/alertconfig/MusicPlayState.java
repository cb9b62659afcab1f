/*
 * Holds a music player's progress, total, mode, volume, speed, source, state and result. copy
 * makes a field-by-field duplicate, which clone also returns.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

public class MusicPlayState implements Cloneable {
	
	public short progress;
	public short total;
	/**
	 * New objects start with playMode 3, volume 0, speed 0 and source "default".
	 */
	public short playMode = 3;
	public short volume = 0;
	public short speed = 0;
	public String source = "default";
	public short state;
	public short retResult;
	
	public MusicPlayState copy() {
		MusicPlayState state = new MusicPlayState();
		state.progress = this.progress;
		state.total = this.total;
		state.playMode = this.playMode;
		state.volume = this.volume;
		state.speed = this.speed;
		state.source = this.source;
		state.state = this.state;
		state.retResult = this.retResult;
		return state;
	}
	
	@Override
	public Object clone() {
		return copy();
	}
}
