/*
 * Game activity. onCreate configures the banner and interstitial units and the placement before
 * initializing ads, then records the heap size in SaveData. getScreen sets a 720 by 1280 virtual
 * drawing size and moves the surface's paint into GameAssets before clearing it. It then returns a
 * SplashScreen as the first screen.
 */
package com.ralderia.skybender;

import android.os.Bundle;

import com.game.engine.DrawSurface;
import com.game.engine.Screen;
import com.game.engine.platform.GameActivity;

public class Skybender extends GameActivity {

    private void configureScreen() {
        final DrawSurface surface = getEngine();

        surface.setVirtualSize(720, 1280, 0);
        surface.setAlpha(1);

        GameAssets.paint = surface.getPaint();
        surface.setPaint(null);
    }

    @Override
    public Screen getScreen() {
        this.configureScreen();
        return new SplashScreen(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAds().setBannerUnit("YOUR_AD_UNIT_ID_1", 0, true);
        getAds().setInterstitialUnit("YOUR_AD_UNIT_ID_2", true);
        getAds().setPlacement(17);
        getAds().init();

        SaveData.heapSizeMB = getHeapSizeMB();
    }
}
