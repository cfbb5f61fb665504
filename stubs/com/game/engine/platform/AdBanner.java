/*
 * Only logs; StartTest finds these messages by substring in call order, so rewording them breaks
 * its check.
 */
package com.game.engine.platform;

import android.util.Log;

import com.game.engine.Social;

/**
 * Stand-in for the ad service, which is not part of this project: it shows no ad and logs each
 * call the game makes, under the tag "AdBanner".
 */
public class AdBanner implements Social {
	public AdBanner(GameActivity activity) {
	}

	@Override
	public void setBannerUnit(String bannerUnitId, int position, boolean enabled) {
		Log.i("AdBanner", "banner unit " + bannerUnitId + " at " + position + (enabled ? " on" : " off"));
	}

	@Override
	public void setInterstitialUnit(String interstitialUnitId, boolean enabled) {
		Log.i("AdBanner", "interstitial unit " + interstitialUnitId + (enabled ? " on" : " off"));
	}

	@Override
	public void setPlacement(int placement) {
		Log.i("AdBanner", "placement " + placement);
	}

	@Override
	public void init() {
		Log.i("AdBanner", "set up");
	}

	@Override
	public void start(int placement) {
		Log.i("AdBanner", "banner started for " + placement);
	}

	@Override
	public void stop() {
		Log.i("AdBanner", "banner stopped");
	}

	@Override
	public void onAdDismissed() {
		Log.i("AdBanner", "dismissed");
	}

	@Override
	public void onAdLeftApp() {
		Log.i("AdBanner", "left app");
	}

	@Override
	public void showPendingInterstitial() {
		Log.i("AdBanner", "interstitial asked for; none is shown");
	}
}
