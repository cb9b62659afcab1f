// Stand-in for the stream player SDK's on-screen control bar: previous / play-pause / next buttons and a seek bar
// over a LivePlayerControl (play resumes, and a seek restarts, at the seek bar's position in seconds).
package com.baidu.lightapp.plugin.videoplayer.coreplayer;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class BMediaController extends LinearLayout {
	private final ImageButton prevButton;
	private final ImageButton playButton;
	private final ImageButton nextButton;
	private final SeekBar seekBar;
	private LivePlayerControl player;
	private boolean playing;

	public BMediaController(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		prevButton = addButton(context, android.R.drawable.ic_media_previous);
		playButton = addButton(context, android.R.drawable.ic_media_play);
		nextButton = addButton(context, android.R.drawable.ic_media_next);
		prevButton.setVisibility(GONE);
		nextButton.setVisibility(GONE);
		seekBar = new SeekBar(context);
		addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player == null) {
					return;
				}
				if (playing) {
					player.pause();
					UpdateUI(LivePlayerControl.PLAYER_STATUS.PLAYER_STOPPED);
				} else {
					player.start(seekBar.getProgress());
				}
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				if (player != null) {
					player.start(bar.getProgress());
				}
			}
		});
	}

	private ImageButton addButton(Context context, int icon) {
		ImageButton button = new ImageButton(context);
		button.setImageResource(icon);
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return button;
	}

	public void setMediaPlayerControl(LivePlayerControl player) {
		this.player = player;
	}

	public void setPreNextListener(OnClickListener prev, OnClickListener next) {
		prevButton.setOnClickListener(prev);
		nextButton.setOnClickListener(next);
		prevButton.setVisibility(prev != null ? VISIBLE : GONE);
		nextButton.setVisibility(next != null ? VISIBLE : GONE);
	}

	public void setMax(int max) {
		seekBar.setMax(max);
	}

	public void setProgress(int progress) {
		seekBar.setProgress(progress);
	}

	public void UpdateUI(LivePlayerControl.PLAYER_STATUS status) {
		playing = status == LivePlayerControl.PLAYER_STATUS.PLAYER_PLAYING;
		playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
	}
}
