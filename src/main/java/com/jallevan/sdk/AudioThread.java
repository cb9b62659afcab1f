/*
 * Plays a camera's audio: this thread pulls PCM frames from the native SDK for one camera handle
 * and writes them to an AudioTrack. init() and StopRun() each run on a short helper thread that
 * locks this object, so setup and teardown don't block the caller and don't overlap. isPlayAudio
 * is the shared stop flag: StopRun clears it and waits for the playback loop to exit before
 * stopping and releasing the track.
 */
package com.jallevan.sdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.fos.sdk.FosSdkJNI;
import com.fos.sdk.FrameData;
import com.zendevo.xiaodufosbaby.util.FosLog;

/**
 * 音频线程类
 */
public class AudioThread extends Thread {
	
	private static final String TAG = "AudioThread";
	
	/**
	 * Volatile so the playback loop sees the false written by StopRun's helper thread.
	 */
	public volatile boolean isPlayAudio = true;
	final int sampleRateInHz = 8000;
	/**
	 * Fallback buffer of 960 bytes; at 8000 Hz, 16-bit mono (16000 bytes per second) that holds 60
	 * ms of sound.
	 */
	final int defalutBufSize = 320*3;
	AudioTrack mAudioTrack;
	private int cameraHandlerNo = 0;
	
	FrameData audioData = null;
	
	public AudioThread(int cameraHandlerNo){
		this.cameraHandlerNo = cameraHandlerNo;
	}
	
	/**
	 * 停止音频线程的操作
	 */
	public void StopRun(){
		Thread StopThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (AudioThread.this) {
					try {
						// When there is no initialized track, nothing happens here and the stop
						// flag stays set.
						if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
							isPlayAudio = false;
							boolean retry = true;
							// 等待播放线程结束，被中断时重试
							while (retry) {
								try {
									AudioThread.this.join();
									retry = false;
								} catch (InterruptedException e) {}
							}
							
							// Stop and release only after join, so the playback loop can no longer
							// be writing to the track.
							mAudioTrack.stop();
							mAudioTrack.release();
							if (audioData != null) {
								audioData.data = null;
								audioData = null;
							}
							mAudioTrack = null;
							FosLog.debug(TAG, "StopRun");
						}
					} catch (Exception e) {
						FosLog.error(TAG, e.getMessage());
					}
				}
			}
		});
		
		StopThread.start();
	}
	
	/**
	 * 初始化音频设备
	 */
	public void init(){
		Thread InitThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (AudioThread.this) {
					int recBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, 
							AudioFormat.CHANNEL_OUT_MONO,
				            AudioFormat.ENCODING_PCM_16BIT);
					
					if(recBufSize == AudioTrack.ERROR
							|| recBufSize == 0){
						recBufSize = defalutBufSize;
					}
					
					mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,sampleRateInHz,
		            AudioFormat.CHANNEL_OUT_MONO,
		            AudioFormat.ENCODING_PCM_16BIT,
		            recBufSize,AudioTrack.MODE_STREAM);
					
					// Releases the failed track and, while playback is enabled, starts another init
					// thread to retry until the track reaches the initialized state.
					if(mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED){
						mAudioTrack.release();
						mAudioTrack = null;
						if (isPlayAudio) {
							init();
						}
					}else{
						mAudioTrack.play();
					}
				}
			}
		});
		
		InitThread.start();
	}
	
	@Override
	public void run(){
		while(isPlayAudio){
			// Frames are fetched only once init has created a track and while it isn't paused.
			if (mAudioTrack != null && mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
				audioData = new FrameData();
				FosSdkJNI.GetAudioData(cameraHandlerNo, audioData);
				// Checked again because init may replace or clear the track while the native call
				// runs.
				if (mAudioTrack != null && audioData.data != null) {
					mAudioTrack.write(audioData.data, 0, audioData.len);
				}
			}
		}
		
		super.run();
	}
}
