/*
 * Hosts the game. It builds a full-screen GameView with an off-screen buffer, a ScreenRenderer
 * that draws into that buffer, and a file accessor, then shows the screen returned by getScreen.
 * Screen changes take two steps: setScreen only records nextScreen, and swapScreen, which
 * GameView's loop thread calls every frame, hides the old screen and shows, resumes and updates
 * the new one. Activity lifecycle calls pause and restart the view's thread and forward to the
 * current screen. Ads and audio are created on first request, and store, developer and Facebook
 * pages open through an app URI with a web URL as fallback.
 */
package com.game.engine.platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.game.engine.AudioFactory;
import com.game.engine.DrawSurface;
import com.game.engine.FileAccessor;
import com.game.engine.GameContext;
import com.game.engine.Screen;
import com.game.engine.Social;
import com.facebook.Session;

public abstract class GameActivity extends Activity implements GameContext {
	protected GameView gameView;
	DrawSurface graphics;
	SoundFactory audioFactory = null;
	Screen currentScreen;
	Screen nextScreen;
	AndroidFileAccessor fileAccessor;
	FrameLayout layout;
	AdBanner social = null;
	
	/**
	 * When true, swapScreen logs each screen change with memory figures, and isDebug reports it.
	 */
	boolean debug = false;
	
	/**
	 * Zero means not yet computed; getHeapSizeMB fills it on first call and caches it.
	 */
	float heapSizeMB = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		nextScreen = null;
			
		// The buffer matches the display's pixel size, and GameView stretches it onto the surface
		// each frame.
		gameView = new GameView(this, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		// Screens draw into the view's buffer through this renderer. setColor fills the whole
		// buffer, so it starts out black.
		graphics = new ScreenRenderer(gameView.buffer, this);
		graphics.setColor(0xFF000000); 
		
		//Turn off screen saver.
		layout = new FrameLayout(this);
        layout.addView(gameView);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(layout);				
		
		fileAccessor = new AndroidFileAccessor(gameView.getContext());  
		// graphics and fileAccessor are set before getScreen, so the first screen can reach them
		// through this context. onResume for this screen comes later, from the activity's own
		// onResume.
		currentScreen = getScreen();	
		currentScreen.onShow();
	}

	@Override
	public boolean isDebug() {
		return debug;
	}
	
	@Override
	public void sleep(int millis) {
		try {
			// Sleeps the calling thread for millis milliseconds. On interrupt it returns early with
			// the flag restored.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restore the interrupted status
			Thread.currentThread().interrupt();
		}
	}
	
	public FrameLayout getLayout() {
		return this.layout;
	}
	
	@Override
	public Social getAds() {
		// Created lazily; onResume, onPause and onBackPressed skip the ad calls while it is still
		// null.
		if(social  == null) {
			social = new AdBanner(this);
		}
		
		return social;
	}
	
	@Override
	public void postToFacebook(Bundle params) {
		Log.e("AndroidUge", "facebookPost!");
		// Opens or reuses the active Facebook session, allowing a login UI; SessionCallback
		// receives params for the post. The login result comes back through onActivityResult.
		Session.openActiveSession(this, true, new SessionCallback(this, params));
	}
	
	public boolean hasNextScreen() {
		return nextScreen != null;
	}
	
	/**
	 * Runs on the GameView loop thread. It returns false when no change is pending. The order is
	 * pause, hide, gc, switch, show, resume, and then update(0), so the new screen has state
	 * before its first render. nextScreen is cleared last, so onTouchEvent drops touches for the
	 * whole switch.
	 */
	public boolean swapScreen() {
        if(nextScreen == null) return false;

        currentScreen.onPause();
        
        if(debug) {
        	Log.e("Uge", "Screen Destroy Before: " + currentScreen);
        	logMemory();
        }
        
        currentScreen.onHide();
        System.gc();
        
        if(debug) {
        	Log.e("Uge", "Screen Destroy After: " + currentScreen);
            logMemory();
        }

        currentScreen = nextScreen;
        
        if(debug) {
        	Log.e("Uge", "Screen Create Before: " + currentScreen);
            logMemory();
        }
        
        currentScreen.onShow();
        currentScreen.onResume();
        currentScreen.update(0);
        
        if(debug) {
        	Log.e("Uge", "Screen Create After: " + currentScreen);
            logMemory();
        }

        nextScreen = null;
        return true;
    }
	
	public Screen getCurrentScreen() {
		return currentScreen;
	}
	
	@Override
	public void setScreen(Screen screen) {
		// Null is rejected so that a null nextScreen can always mean that no change is pending.
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		// Takes effect on the next frame. Two calls before that frame keep only the last screen.
		this.nextScreen = screen;
	}

	@Override
	public Resources getViewResources() {
		return gameView.getResources();
	}

	@Override
	public AssetManager getAssets2() {
		return getAssets();
	}

	@Override
	public long getTime() {
		// nanoTime divided by 1,000,000 gives milliseconds from an arbitrary origin, so only
		// differences between two calls mean anything.
		return System.nanoTime() / 1000000;
	}

	@Override
	public DrawSurface getEngine() {
		return graphics;
	}	

	@Override
	public AudioFactory getAudioFactory() {
		if(audioFactory == null) {
			audioFactory = new SoundFactory(this);
		}
		
		return audioFactory;
	}

	@Override
	public FileAccessor getFileAccessor() {
		return fileAccessor;
	}
	
	public Context getAppContext() {
		return gameView.getContext();
	}
	
	public void logMemory() {
		try {
	        Runtime info = Runtime.getRuntime();
	        long freeSize = info.freeMemory();
	        long totalSize = info.totalMemory();
	        // maxMemory is the heap limit and is printed as Max. Each value is divided by
	        // 1024*1024, so 268435456 bytes prints as 256.00.
	        long usedSize = info.maxMemory();
	        Log.e("AndroidUge", "Memory: Free = " + String.format("%.2f", (double)freeSize/(1024*1024)) + " Total = " + String.format("%.2f", (double)totalSize/(1024*1024)) + " Max = " + String.format("%.2f", (double)usedSize/(1024*1024)));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public float getHeapSizeMB() {
		// If maxMemory throws, the value stays 0 and the next call tries again.
		if(heapSizeMB == 0) {
			try {
				long usedSize = Runtime.getRuntime().maxMemory(); 
				heapSizeMB = (float)((double)usedSize/(1024*1024));
			} catch(Exception e) {
		        Log.e("AndroidUge", "headSizeMB fail");
			}
		}
		
        return heapSizeMB;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 Log.e("AndroidUge", "onActivityResult");
		Session session = Session.getActiveSession();
		if (session != null) {
			// Forwards the result so that a Facebook login started by postToFacebook can finish.
			session.onActivityResult(this, requestCode, resultCode, data);
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e("AndroidUge", "onResume");
		if(social != null) {
			social.onAdDismissed();
		}
		
		// The screen resumes before the loop thread restarts, so its first update runs on a
		// resumed screen.
		currentScreen.onResume();
		gameView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("AndroidUge", "onPause");
		
		if(social != null) {
			social.onAdLeftApp();
    	}
		
		// pause joins the loop thread before the screen is paused, so no update or render is
		// running when onPause is called.
		gameView.pause();
		currentScreen.onPause();
		
        // onHide runs here only when the activity is really closing, not for a temporary pause.
        if (isFinishing()) {
        	currentScreen.onHide();
        }
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e("UGE", "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("UGE", "onDestroy");
	}

	@Override
	public void onBackPressed() {
		Log.e("Uge", "onBackPressed");
		// A screen that handles the back key keeps the activity open.
		if (currentScreen.onBackPressed())
			return;

		// If ads were created, any pending interstitial is shown before the activity finishes.
		if(social != null) {
			social.showPendingInterstitial();
		}

		Log.e("Uge", "Call finish");
		finish();
	}
	
	@Override
	public int openStorePage(String packageId) {
		// The market: URI needs an app that handles it. ActivityNotFoundException means none does,
		// so the web store URL is opened instead. The method returns 0 in either case.
		try {
			Log.e("AndroidUge", "trying GooglePlay...");
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
		}
		catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageId)));
		}
		
		return 0;
	}
	
	@Override
	public int openDeveloperPage(String developerId) {
		try {
			Log.e("AndroidUge", "trying GooglePlay");
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerId)));
		    Log.e("AndroidUge", "GooglePlay done");
		} catch (ActivityNotFoundException anfe) {
			Log.e("AndroidUge", "trying URL");
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + developerId)));
		    Log.e("AndroidUge", "URL done");
		}
		
		return 0;
	}	
	
	@Override
	public void openFacebookPage(String pageId, String pageName) {
		// Any exception from the fb: URI, not only a missing handler, falls back to the web page
		// built from pageName and pageId.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId)));
		} catch(Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/" + pageName + "/" + pageId)));
		}
	}
}
