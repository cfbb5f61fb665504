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
	public boolean isReady();
	public void setScreenMode(int mode);
	public Social getTimer();
	public void saveState(Bundle outState);
	public void setScreen(Screen screen);
	public Resources getViewResources();
	public AssetManager getAssets2();
	public long getTime();
	public DrawSurface getEngine();
	public AudioFactory getAudioFactory();
	public FileAccessor getFileAccessor();
	public int getStringId(String packageId);
	public int getResourceId(String developerId);
	public void putSetting(String peopleId, String peopleUrl);
}
