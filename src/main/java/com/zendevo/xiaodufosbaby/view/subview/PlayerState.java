/*
 * Playback stages of the video activity; PlayerCloseTask sets PLAYER_COMPLETE after closing the
 * player.
 */
package com.zendevo.xiaodufosbaby.view.subview;

/**
 * 播放状态
 * 
 */
enum PlayerState
{
	PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED, PLAYER_COMPLETE,
}
