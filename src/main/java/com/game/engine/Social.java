package com.game.engine;

/**
 * The ad service as the game sees it: set up once at start, a banner started and stopped by the
 * screens, and an interstitial shown on exit.
 */
public interface Social {
	/** The banner's ad unit. */
	public void a(String bannerUnitId, int position, boolean enabled);
	/** The interstitial's ad unit. */
	public void a(String interstitialUnitId, boolean enabled);
	public void a(int placement);
	/** Ends the set-up. */
	public void a();
	/** Shows the banner for a screen. */
	public void start(int placement);
	public void stop();
	public void onAdDismissed();
	public void onAdLeftApp();
	public void showPendingInterstitial();
}
