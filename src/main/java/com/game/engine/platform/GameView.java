/*
 * Runs the game loop on its own thread between resume and pause. Each pass measures the time since
 * the last one, lets the activity apply a pending screen change, updates and renders the current
 * screen into the off-screen buffer, and then stretches that buffer onto the surface. Touch events
 * go to the current screen unless a swap is pending.
 */
package com.game.engine.platform;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements Runnable {
	/**
	 * volatile, so the false written by pause on the UI thread is seen by the loop thread and the
	 * loop ends.
	 */
	volatile boolean running = false;
	SurfaceHolder holder;
	Thread thread = null;
	Bitmap buffer;
	GameActivity activity;
	
	public GameView(GameActivity activity, int width, int height) {
		super(activity);
		
		this.activity = activity;        
		holder = getHolder();		
		Log.e("MI TDU", "jupter " + width + " " + height);
		// RGB_565 has no alpha channel and uses 2 bytes per pixel. ScreenRenderer draws into this
		// buffer.
		buffer = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	}

	public void resume() {
		running = true;
		// Each resume starts a new thread, so pause must run between two resumes or two loops
		// would share the buffer.
		thread = new Thread(this);
		thread.start();
	}
	
	public void pause() {
		running = false;
		// Retries the join after each interrupt, so pause returns only once the loop has finished
		// its last frame.
		while(true) {
			try {
				thread.join();
				break;
			} catch (InterruptedException e) {
				// retry
			}
		}	
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When a swap is pending or hitTest claims the event, the event is reported as handled and
		// onTouchDown is skipped.
		if(activity.hasNextScreen() || activity.getCurrentScreen().hitTest(event)) {
			return true;
		}
		
       	return activity.getCurrentScreen().onTouchDown(event);
	}
	
	@Override
	public void run() {
		Rect dstRect = new Rect();
        long startTime = System.nanoTime();        
        while(running) {  
        	// Spins until the surface exists; startTime is not reset, so the first frame's
        	// deltaTime includes that wait.
        	if(!holder.getSurface().isValid()) {
                continue;
            }
        	
            long endTime = System.nanoTime();
            // Milliseconds as a float; for example, 16,666,667 ns gives 16.67.
            float deltaTime = (endTime - startTime) / 1000000f;
            startTime = endTime;
            
            boolean swapped = activity.swapScreen();
            
            if(swapped) {
                // after swapping the screen, restart timing so the next deltaTime
                // does not include the time spent switching screens.
                startTime = System.nanoTime();
            }
            activity.getCurrentScreen().update(deltaTime);
            activity.getCurrentScreen().render(deltaTime);
            
            Canvas surface = holder.lockCanvas();
            if(surface != null) {
	            surface.getClipBounds(dstRect);
	            // A null source rectangle takes the whole buffer, which is scaled to the canvas
	            // clip bounds.
	            surface.drawBitmap(buffer, null, dstRect, null);
	            holder.unlockCanvasAndPost(surface); 
            }
        }        
	}
}
