/*
 * Reacts to device events for MyCameraDetailActivity by reaching into the activity's fields and
 * methods. Audio open and close events switch the audio thread and the listen icon together. A
 * successful product-info reply sets the startup order: initial tasks first, then an optional
 * upgrade prompt, then feature icons, then audio that is either restarted or closed on the device.
 * Connect events start or stop drawing on landVideoView. A failed connect also closes the camera's
 * video.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.os.Message;

import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.handler.MessageHandler;
import com.zendevo.xiaodufosbaby.handler.DeviceCommands;
import com.zendevo.xiaodufosbaby.util.Toaster;

class ActivityMessageHandler extends MessageHandler {
    final MyCameraDetailActivity activity;

    ActivityMessageHandler(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioOpened(Message msg) {
        this.activity.startAudioThread();
        this.activity.audioToggleImage.setImageResource(R.drawable.listen_selected);
    }

    @Override
    public void onAudioClosed(Message msg) {
        this.activity.stopAudioThread();
        this.activity.audioToggleImage.setImageResource(R.drawable.listen_nor);
    }

    /**
     * The upgrade dialog needs both firmware older than 2.2.2.14 and a pending upgrade.
     */
    @Override
    public void onGetProductInfoSuccess(Message msg) {
        this.activity.submitInitialTasks();
        if (this.activity.isFirmwareTooOld(AppSession.currentCamera) && AppSession.currentCamera.hasUpgrade()) {
            this.activity.showUpgradeDialog();
        }
        this.activity.updateFeatureIcons(AppSession.currentCamera);
        // Called before audioEnabled is tested, so whatever it loads is in place for the branch
        // below.
        this.activity.loadAudioState();
        if (this.activity.audioEnabled) {
            this.activity.startAudioForCamera(AppSession.currentCamera);
            return;
        }
        // With audio off, the device is told to close audio, the local thread is stopped and the
        // icon is reset.
        DeviceCommands.closeAudio(this.activity.commandListener, AppSession.currentCamera);
        this.activity.stopAudioThread();
        this.activity.audioToggleImage.setImageResource(R.drawable.listen_nor);
    }

    @Override
    public void onGetProductInfoFail(Message msg) {
        Toaster.showWarning(this.activity, R.string.get_dev_info_fail, 396);
    }

    @Override
    public void onConnectSuccess(Message msg) {
        // Rendering starts before isPlayerReady is set, so the view is drawing once the flag
        // becomes true.
        this.activity.landVideoView.startDraw();
        this.activity.isPlayerReady = true;
        this.activity.landVideoView.drawing = true;
        // The view draws from the current camera's handle.
        this.activity.landVideoView.channelId = AppSession.currentCamera.getHandle();
        this.activity.hideLoading();
    }

    @Override
    public void onConnectFail(Message msg) {
        DeviceCommands.closeVideo(null, AppSession.currentCamera);
        this.activity.landVideoView.stopDraw();
        // The warning and the failed state appear only while the activity is resumed and the
        // controls are not shown. Otherwise the failure is silent, apart from closing the video
        // and stopping the draw.
        if (this.activity.isResumed && !this.activity.isControlsShown) {
            Toaster.showWarning(this.activity, R.string.conn_fail, 396);
            this.activity.showConnectFailed();
        }
    }
}
