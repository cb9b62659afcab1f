/*
 * Builds and connects the activity's LiveSenderControl for sending speech audio to audioUrl. It is
 * the setup step that the start, pause, resume and stop tasks depend on. The sender gets record
 * mode 1, options from musicInfoHolder, the current camera's uuid, the session access token, and
 * audio parameters 16000 and 1; then it connects. The outcome is kept in speakReady, which the
 * start task reads. A failure sends message 102 to cameraHandler. Either way, one permit is then
 * released on audioPermit, the permit the other speak tasks acquire before acting.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import com.baidu.channelrtc.medialivesender.LiveSenderControl;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.util.FosLog;

class LiveSenderInitTask implements java.lang.Runnable {

    final MyCameraDetailActivity activity;

    LiveSenderInitTask(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing while audioUrl is null; then no permit is released either.
     */
    public void run() {
        if (this.activity.audioUrl != null) {
            // Each run replaces whatever sender liveSender held before with a fresh one.
            this.activity.liveSender = new LiveSenderControl();
            this.activity.liveSender.setLogLevel(3);
            // The activity itself receives the sender's events.
            this.activity.liveSender.setEventListener(this.activity);
            this.activity.liveSender.prepare();
            this.activity.liveSender.setRecordMode(1);
            // The same musicInfoHolder guid and token are read each time the sender is set up.
            this.activity.liveSender.setOption("guid", this.activity.musicInfoHolder.guid);
            FosLog.info("MyCameraDetailActivity", "guid==" + this.activity.musicInfoHolder.guid);
            this.activity.liveSender.setOption("publishtoken", this.activity.musicInfoHolder.publishToken);
            FosLog.info("MyCameraDetailActivity", "publishtoken set");
            this.activity.liveSender.setOption("devid", AppSession.currentCamera.getUuid());
            FosLog.info("MyCameraDetailActivity", "devid==" + AppSession.currentCamera.getUuid());
            this.activity.liveSender.setOption("accesstoken", AppSession.accessToken);
            this.activity.liveSender.setOption("devtype", "2");
            this.activity.liveSender.setOption("extjson", "extjson");
            this.activity.liveSender.setOption("user", "true");
            this.activity.liveSender.setAudioParams(16000, 1);
            this.activity.liveSender.setOption("shuttleplay", "1");
            FosLog.info("MyCameraDetailActivity", "speak baidu init LivePlayerControl succ");
            // audioUrl is read again; if another thread has cleared it since the entry check, 102
            // is sent without connecting.
            if (this.activity.liveSender == null || this.activity.audioUrl == null) {
                this.activity.cameraHandler.sendEmptyMessage(102);
                FosLog.info("MyCameraDetailActivity", "rtmpAudio is null");
            } else if (this.activity.liveSender.connect(this.activity.audioUrl) >= 0) {
                this.activity.speakReady = true;
                FosLog.info("MyCameraDetailActivity", "speak baidu LivePlayerControl.connect succ");
            } else {
                this.activity.speakReady = false;
                FosLog.info("MyCameraDetailActivity", "speak baidu LivePlayerControl.connect fail");
                this.activity.cameraHandler.sendEmptyMessage(102);
            }
            // Reached on both the connected and the failed path, so a task blocked in acquire can
            // go on.
            this.activity.audioPermit.release();
        }
    }
}
