package com.game.engine;

/**
 * The ad service as the game sees it: set up once at start, a banner started and stopped by the
 * screens, and an interstitial shown on exit.
 */
public interface Social {
	/** Sets the banner's ad unit, its position and whether it is shown. */
	public void a(String bannerUnitId, int position, boolean enabled);
	/** Sets the interstitial's ad unit and whether it is loaded. */
	public void a(String interstitialUnitId, boolean enabled);
	/** Sets the banner's gravity. */
	public void a(int gravity);
	/** Creates the ad views. */
	public void a();
	public void start(int gravity);
	public void stop();
	public void onAdDismissed();
	public void onAdLeftApp();
	public void showPendingInterstitial();
}
