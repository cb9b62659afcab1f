/*
 * SurfaceView that shows live video for one channel. startDraw creates a FrameData and starts a
 * VideoDrawThread, which shares this view's package-private fields; stopDraw clears drawing, waits
 * for that thread and drops the frame data. surfaceChanged refreshes the view size used for
 * fitting, surfaceDestroyed stops drawing before recycling the bitmap, and takePicture copies the
 * current frame and plays the loaded sound.
 */
package com.zendevo.xiaodufosbaby.userwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fos.sdk.FrameData;
import com.zendevo.xiaodufosbaby.AppSession;
import com.zendevo.xiaodufosbaby.AppState;
import com.zendevo.xiaodufosbaby.R;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	Canvas canvas;
	SurfaceHolder holder;
	private Rect srcRect;
	Rect dstRect;
	private SoundPool soundPool;
	/**
	 * Upper bounds on frame size; at ARGB_8888's 4 bytes per pixel a 2000 by 2000 bitmap is
	 * 16,000,000 bytes.
	 */
	final int maxWidth = 2000;
	final int maxHeight = 2000;
	final int missedFrameLimit = 1000;
	public int channelId = 0;
	FrameData frameData = null;
	ByteBuffer frameBuffer = null;
	/**
	 * Volatile because stopDraw writes it on the caller's thread while the draw thread polls it on
	 * each loop.
	 */
	public volatile boolean drawing = false;
	public boolean enabled = true;
	Bitmap frameBitmap = null;
	public int viewWidth = 0, viewHeight = 0;
	private int scaledWidth = 0, scaledHeight = 0;
	int missedFrames = 0;
	public static Lock frameLock = new ReentrantLock();
	private VideoDrawThread drawThread;

	public Handler handler;

	public VideoSurfaceView(Context context) {
		super(context);
		initialize(context);
	}

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public VideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Fits a w by h frame into the view keeping its aspect ratio: for a 1080 by 1920 view and a
	 * 1280 by 720 frame, 1920 times 1280 is not below 1080 times 720, so width becomes 1080 and
	 * height 1080 times 720 / 1280 = 607 with integer division.
	 */
	final void computeScale(int w, int h) {
		if (viewHeight * w < viewWidth * h) {
			scaledHeight = viewHeight;
			scaledWidth = viewHeight * w / h;
		} else {
			scaledWidth = viewWidth;
			scaledHeight = viewWidth * h / w;
		}
	}

	private void initialize(Context context) {
		holder = getHolder();
		holder.addCallback(this);
		canvas = new Canvas();
		srcRect = new Rect();
		dstRect = new Rect();

		soundPool = new SoundPool(5, AudioManager.STREAM_RING, 5);
		soundPool.load(context, R.raw.paizhao, 1);

		// Before layout getWidth and getHeight return 0, so these sizes stay 0 until
		// surfaceChanged refreshes them.
		updateViewSize();
	}

	/**
	 * Allocates an ARGB_8888 bitmap; on OutOfMemoryError it runs garbage collection and
	 * finalization and tries once more, returning null if that also fails, which the draw thread
	 * treats as nothing to draw.
	 */
	final Bitmap createBitmap(int w, int h) {
		Bitmap newBitmap = null;
		try {
			FosLog.info(
					"VideoSurfaceView",
					AppSession.currentCamera.getDescription()
							+ "  createBitmap begin , width = " + w
							+ " ,  height = " + h);
			newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			FosLog.info("VideoSurfaceView", AppSession.currentCamera.getDescription()
					+ "  createBitmap end ");
		} catch (OutOfMemoryError e) {
			FosLog.info(
					"VideoSurfaceView",
					AppSession.currentCamera.getDescription()
							+ "  createBitmap OutOfMemoryError , run System.gc() ");
			System.gc();
			System.runFinalization();
			try {
				newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e2) {
				FosLog.info("VideoSurfaceView", AppSession.currentCamera.getDescription()
						+ "  createBitmap OutOfMemoryError again");
			}
		}
		return newBitmap;
	}

	private void updateViewSize() {
		viewWidth = getWidth();
		viewHeight = getHeight();
	}

	final void updateDstRect() {
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = scaledWidth;
		srcRect.bottom = scaledHeight;

		// Centres the scaled frame: continuing the 1080 by 1920 example, top is 960 - 303 = 657
		// and bottom 1264, with left 0 and right 1080.
		dstRect.left = viewWidth / 2 - scaledWidth / 2;
		dstRect.top = viewHeight / 2 - scaledHeight / 2;
		dstRect.right = dstRect.left + scaledWidth;
		dstRect.bottom = dstRect.top + scaledHeight;
	}

	public void startDraw() {
		FosLog.info("VideoSurfaceView", AppSession.currentCamera.getDescription()
				+ "  startDraw");
		drawing = true;
		frameData = new FrameData();
		drawThread = new VideoDrawThread(this);
		drawThread.start();
	}

	public void stopDraw() {
		FosLog.info("VideoSurfaceView", AppSession.currentCamera.getDescription()
				+ "  stopDraw begin");
		drawing = false;

		// Waits for the draw thread to finish its current iteration, retrying the join on
		// interruption, so frameData and the bitmap are not released while it still uses them.
		if (drawThread != null) {
			while (true) {
				try {
					drawThread.join();
					break;
				} catch (InterruptedException e) {

				}
			}
		}
		drawThread = null;

		if (frameData != null) {
			frameData.data = null;
			frameData = null;
		}
		FosLog.info("VideoSurfaceView", AppSession.currentCamera.getDescription()
				+ "  stopDraw end");
	}

	/**
	 * Message 100554 is sent whether or not a frame exists. snapshotBitmap is a copy, so recycling
	 * frameBitmap does not affect it.
	 */
	public void takePicture() {
		if (handler != null) {
			if (frameBitmap != null) {
				AppState.snapshotBitmap = frameBitmap.copy(
						Bitmap.Config.ARGB_8888, false);
				handler.sendEmptyMessage(100554);
			} else {
				handler.sendEmptyMessage(100554);
			}
			// The sound plays whenever a handler is set, even if there was no frame to copy.
			soundPool.play(1, 1, 1, 0, 0, 1);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		FosLog.info("VideoSurfaceView", AppSession.currentCamera.getDescription()
				+ "  surfaceChanged");
		updateViewSize();
		if (frameBitmap != null) {
			computeScale(frameBitmap.getWidth(), frameBitmap.getHeight());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		FosLog.info("VideoSurfaceView", AppSession.currentCamera.getDescription()
				+ "  surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		FosLog.error("VideoSurfaceView", AppSession.currentCamera.getDescription()
				+ "  surfaceDestroyed");
		// Stopping first makes sure the draw thread has exited before the bitmap it draws from is
		// recycled.
		stopDraw();
		if (frameBitmap != null) {
			if (!frameBitmap.isRecycled()) {
				frameBitmap.recycle();
				frameBitmap = null;
			}
		}
		frameBuffer = null;
		canvas = null;
	}
}
