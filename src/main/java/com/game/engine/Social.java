/*
 * Collects the banner and interstitial unit ids with their enabled flags and a placement before
 * init; onAdDismissed and onAdLeftApp take the events the ads report back.
 */
package com.game.engine;

/**
 * The ad service as the game sees it: set up once at start, a banner started and stopped by the
 * screens, and an interstitial shown on exit.
 */
public interface Social {
	public void setBannerUnit(String bannerUnitId, int position, boolean enabled);
	public void setInterstitialUnit(String interstitialUnitId, boolean enabled);
	public void setPlacement(int placement);
	/** Ends the set-up. */
	public void init();
	/** Shows the banner for a screen. */
	public void start(int placement);
	public void stop();
	public void onAdDismissed();
	public void onAdLeftApp();
	public void showPendingInterstitial();
}
