/*
 * Test harness that builds the game's activity under Robolectric and drives it from outside. Its
 * constructor gives every media player a fixed length and makes the external save folder before
 * the activity is created. frame and frames run screen swap, update and render on the test thread,
 * while Display lets GameView's own thread draw at a display-like rate instead. touch builds
 * MotionEvents that share one down time, so tap and drag each form a single gesture, and buffer
 * and shot expose what was drawn for pixel checks.
 */
package com.game.engine.platform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;

import com.game.engine.Screen;
import com.ralderia.skybender.Skybender;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.locks.LockSupport;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Does the device's part for the game under Robolectric: creates the Skybender activity with the
 * save folder external storage has on a device, gives every sound and music file a length,
 * touches GameView in layout units (the display is 720x1280, so they are pixels) and runs frames
 * as GameView.run runs them.
 */
public class GameDriver {
	/**
	 * Every media file reports this length in milliseconds, so a track completes once the main
	 * looper is idled this long, as BossTest does.
	 */
	public static final int MUSIC_MS = 3000;

	/** A surface for GameView's own frame loop to draw into; shot writes the frame last shown. */
	public static class Display extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * The surface GameView is given; lockCanvas hands out a canvas on shown instead of drawing
		 * into it.
		 */
		final Surface surface = ImageReader.newInstance(720, 1280, PixelFormat.RGBA_8888, 1).getSurface();
		final Bitmap shown = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		/**
		 * Nanoseconds in one 60 Hz frame: 1000000000 / 60 truncates to 16666666.
		 */
		static final long FRAME_NANOS = 1000000000L / 60;
		/**
		 * Held from lockCanvas to unlockCanvasAndPost, so shot never copies a frame that is half
		 * drawn.
		 */
		final ReentrantLock lock = new ReentrantLock();
		/**
		 * Counts posted frames; volatile because GameView's thread writes it while the test thread
		 * reads it.
		 */
		public volatile int posted = 0;

		@Override
		public Surface getSurface() {
			return surface;
		}

		/** As a device's display does, waits for the next 60 Hz frame. */
		@Override
		public Canvas lockCanvas() {
			long now = System.nanoTime();
			// Rounds up to the next multiple of FRAME_NANOS: at now 40000000, 40000000 / 16666666
			// is 2, so next is 3 * 16666666 = 49999998.
			long next = (now / FRAME_NANOS + 1) * FRAME_NANOS;
			// parkNanos may return early, so the clock is read again until the boundary has
			// passed.
			while (now < next) {
				LockSupport.parkNanos(next - now);
				now = System.nanoTime();
			}
			// Taken after the wait, so the lock is not held while sleeping and shot can run
			// between frames.
			lock.lock();
			return new Canvas(shown);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted++;
			// Releases the lock lockCanvas took; calling this without a lockCanvas first throws
			// IllegalMonitorStateException.
			lock.unlock();
		}

		public void shot(String path) throws Exception {
			File file = new File(path);
			// A bare file name has no parent, so folders are made only when the path names one.
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			// Waits for any frame being drawn to be posted before shown is compressed.
			lock.lock();
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, and its quality argument of 100 is ignored.
				shown.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				lock.unlock();
			}
		}
	}

	public final ActivityController<Skybender> controller;
	public final Skybender activity;
	private long downTime = 0;

	public GameDriver() {
		// Set before the activity exists, so every player the game creates afterwards gets this
		// info.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			// MUSIC_MS long, with no preparation delay.
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(MUSIC_MS, 0);
			// A looping track's completion restarts it, which schedules its next event, and the
			// shadow's handler schedules one more after every event: drop the extra, as a device
			// keeps one loop going.
			info.scheduleEventAtOffset(MUSIC_MS, (player, shadow) -> shadow.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT));
			return info;
		});
		// Made before the activity is created, so the folder that holds the save file is already
		// there, as on a device.
		new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
		// Only create runs here; tests that need the rest of the lifecycle, as Play does, drive
		// controller further themselves.
		controller = Robolectric.buildActivity(Skybender.class).create();
		activity = controller.get();
	}

	/** One turn of GameView.run's loop, with a fixed delta in milliseconds. */
	public void frame(float delta) {
		// Runs before update and render, so both act on the screen swapScreen leaves current.
		activity.swapScreen();
		activity.getCurrentScreen().update(delta);
		activity.getCurrentScreen().render(delta);
	}

	public void frames(int count) {
		// Each frame gets a fixed delta of 16 ms, close to one 60 Hz frame, however much real time
		// passes.
		for (int i = 0; i < count; i++) frame(16);
	}

	public Screen screen() {
		return activity.getCurrentScreen();
	}

	/** Gives GameView a surface, so its own loop draws once the activity resumes. */
	public Display attachDisplay() {
		Display display = new Display();
		// Replaces GameView's holder field directly; this has to happen before resume for the loop
		// to draw into this display, as Play does.
		activity.gameView.holder = display;
		return display;
	}

	public boolean frameLoopRunning() {
		// thread is null before the loop has started, and isAlive is false once it has ended.
		return activity.gameView.thread != null && activity.gameView.thread.isAlive();
	}

	public Bitmap buffer() {
		// The off-screen bitmap the game renders into; assertColor reads its pixels.
		return activity.gameView.buffer;
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// ACTION_DOWN starts a gesture and fixes downTime; every later move and up reuses it, so
		// they belong to that gesture.
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		// metaState 0: no modifier keys are held.
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.gameView.dispatchTouchEvent(event);
		// The event goes back to the pool after dispatch, so a handler must not keep it.
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// No time passes between down and up, so the tap is as short as it can be.
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2, int steps, long stepMillis) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= steps; i++) {
			// Real sleeps put real time between moves; with 10 steps of 16 ms the drag lasts about
			// 160 ms.
			Thread.sleep(stepMillis);
			// Point i lies i / steps of the way: from (600, 700) to (600, 300) in 10 steps, step 3
			// is at y 580.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}
}
