/*
 * Screens keep this as their host and reach every service through it. Screen.hitTest, for one,
 * calls getEngine for the DrawSurface that maps touch pixels to layout units, and GameDriver's
 * tests drive screen changes through setScreen.
 */
package com.game.engine;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * What a screen may ask of the game's host: the renderer, audio, files, timing, screen switching
 * and the outside links.
 */
public interface GameContext {
	public Screen getScreen();
	public Resources getResources();
	public boolean isDebug();
	public void sleep(int millis);
	public Social getAds();
	public void postToFacebook(Bundle params);
	public void setScreen(Screen screen);
	public Resources getViewResources();
	public AssetManager getAssets2();
	public long getTime();
	public DrawSurface getEngine();
	public AudioFactory getAudioFactory();
	public FileAccessor getFileAccessor();
	public int openStorePage(String packageId);
	public int openDeveloperPage(String developerId);
	public void openFacebookPage(String pageId, String pageName);
}
