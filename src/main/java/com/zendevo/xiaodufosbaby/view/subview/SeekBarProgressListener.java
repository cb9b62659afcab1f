/*
 * Sends the music volume to the current camera only when the user lets go of the bar, so nothing
 * is sent while dragging. Each release starts a new thread running SetAudioVolumeRunnable, which
 * is given cameraHandler.
 */
package com.zendevo.xiaodufosbaby.view.subview;

import android.widget.SeekBar;

import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.task.SetAudioVolumeRunnable;

class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    final MyCameraDetailActivity activity;

    SeekBarProgressListener(MyCameraDetailActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the value from musicVolumeSeekBar rather than from the seekBar argument.
        new Thread(new SetAudioVolumeRunnable(AppSession.currentCamera.getUuid(), this.activity.musicVolumeSeekBar.getProgress(), this.activity.cameraHandler)).start();
    }
}
