/*
 * Render loop for VideoSurfaceView: about every 15 ms it pulls a decoded frame for the view's
 * channel through FosSdkJNI, copies it into a reusable ARGB_8888 bitmap and draws it centred and
 * aspect-fitted on black. It reads and writes the view's package-private fields directly and stops
 * when drawing is cleared or the surface becomes invalid.
 */
package com.zendevo.xiaodufosbaby.userwidget;

import android.graphics.Color;
import android.os.SystemClock;

import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.nio.ByteBuffer;

class VideoDrawThread extends Thread {
	final VideoSurfaceView surface;

	VideoDrawThread(VideoSurfaceView surface) {
		this.surface = surface;
	}

	@Override
	public void run() {
		while (this.surface.drawing) {
			if (this.surface.holder.getSurface().isValid() == false) {
				FosLog.error(
						"VideoSurfaceView",
						AppSession.currentCamera.getDescription() + "  surface不可用");
				break;
			}

			try {
				this.surface.canvas = this.surface.holder.lockCanvas();

				if (this.surface.channelId > 0
						&& this.surface.frameData != null) {
					// A nonzero return or missing data counts as a missed frame; after
					// missedFrameLimit (1000) misses in a row the counter resets and the view's
					// handler gets message 100481, so at least about 15 s pass between reports.
					if (FosSdkJNI.GetVideoData(this.surface.channelId,
							this.surface.frameData,
							2) != 0
							|| this.surface.frameData.data == null) {
						this.surface.missedFrames = this.surface.missedFrames + 1;
						if (this.surface.missedFrames == this.surface.missedFrameLimit) {
							this.surface.missedFrames = 0;

							if (this.surface.handler != null) {
								this.surface.handler
										.sendEmptyMessage(100481);
							}
						}
					} else {
						this.surface.missedFrames = 0;
						this.surface.frameBuffer = ByteBuffer
								.wrap(this.surface.frameData.data);

						if (this.surface.frameBuffer != null
								&& this.surface.frameBuffer.capacity() > 0) {
							// The bitmap is rebuilt only when the frame size changes; frames wider
							// or taller than 2000 leave it null, so nothing is drawn for them.
							if (this.surface.frameBitmap == null
									|| this.surface.frameBitmap.getWidth() != this.surface.frameData.picWidth
									|| this.surface.frameBitmap.getHeight() != this.surface.frameData.picHeight) {
								if (this.surface.frameData.picWidth <= this.surface.maxWidth
										&& this.surface.frameData.picHeight <= this.surface.maxHeight) {
									this.surface.frameBitmap = this.surface
											.createBitmap(
													this.surface.frameData.picWidth,
													this.surface.frameData.picHeight);
								} else {
									this.surface.frameBitmap = null;
								}
							}

							if (this.surface.frameBitmap != null) {
								// The data is copied as raw ARGB_8888 pixels, so it must hold at
								// least width times height times 4 bytes; a shorter buffer throws
								// and is caught below.
								this.surface.frameBitmap
										.copyPixelsFromBuffer(this.surface.frameBuffer);
								this.surface.frameBuffer.rewind();
							}
						}
					}

					if (this.surface.frameBitmap != null) {
						this.surface
								.computeScale(this.surface.frameBitmap
										.getWidth(),
										this.surface.frameBitmap.getHeight());
						this.surface.updateDstRect();
						this.surface.canvas.drawColor(Color.BLACK);
						this.surface.canvas.drawBitmap(
								this.surface.frameBitmap, null,
								this.surface.dstRect, null);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The canvas is posted back even when a step above throws, so a failed iteration
				// still releases the locked canvas.
				if (this.surface.canvas != null) {
					this.surface.holder.unlockCanvasAndPost(this.surface.canvas);
				}
			}

			SystemClock.sleep(15);
		}
	}
}
