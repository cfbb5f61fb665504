/*
 * Shows a logo while spreading asset loading over several frames, then moves on. onShow records a
 * start time, loads the logo and reads saved progress. The first render moves loadStage from 0 to
 * 1, the next update loads the fonts and text paint, and the update after that loads the sound
 * effects. update runs at most one stage per call, so each frame does one chunk of work, and once
 * loadStage is 3 the timing check in update can hand over to the next screen.
 */
package com.ralderia.skybender;

import android.graphics.Paint;
import android.graphics.Typeface;
import com.game.engine.DrawSurface;
import com.game.engine.GameContext;
import com.game.engine.Picture;
import com.game.engine.Screen;

public class SplashScreen extends Screen {
    
    long startTime;
    Picture logoImage;
    Paint textPaint;
    /**
     * 0 waits for the first render, 1 loads fonts, 2 loads sounds, and 3 means loading is
     * complete.
     */
    int loadStage;

    public SplashScreen(GameContext context) {
		super(context);
		loadStage = 0;
		textPaint = null;
    }

    @Override
    public void onShow() {
		host.getEngine().setVirtualSize(720, 1280, 0);
		startTime = host.getTime();
		logoImage = host.getEngine().loadPicture(R.drawable.logo_portrait, true);
	    // Progress loads here, so sfxOn and musicOn already hold their saved values when later
	    // screens play sound.
	    SaveData.loadProgress(host);
    }

    @Override
    public void update(float elapsed) {
    	// other loading tasks
		if (loadStage == 1) {
			// The stage is advanced before the work, so each loading block runs once.
			loadStage = 2;
				GameAssets.fontImpact = Typeface.createFromAsset(host.getAssets2(), "fonts/impact.ttf");
				GameAssets.fontArial = Typeface.createFromAsset(host.getAssets2(), "fonts/arial.ttf");
				GameAssets.fontArialBold = Typeface.createFromAsset(host.getAssets2(), "fonts/arialbold.ttf");
				GameAssets.fontArialBlack = Typeface.createFromAsset(host.getAssets2(), "fonts/arialblack.ttf");
				GameAssets.fontHeading = Typeface.createFromAsset(host.getAssets2(), "fonts/arlrdbd.ttf");
				GameAssets.fontNyala = Typeface.createFromAsset(host.getAssets2(), "fonts/nyala.ttf");
				GameAssets.fontHobo = Typeface.createFromAsset(host.getAssets2(), "fonts/hobostd.ttf");
				// textPaint is built only after fontHeading exists, because it uses that typeface.
				textPaint = new Paint();
				textPaint.setTypeface(GameAssets.fontHeading);
				textPaint.setAntiAlias(true);
				textPaint.setTextSize(host.getEngine().toPixelSize(24));
				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setColor(0xffffffff);
		}
		else if (loadStage == 2) {
			loadStage = 3;
	    	GameAssets.soundButton1 = host.getAudioFactory().createSound(R.raw.button01);
	    	GameAssets.soundButton2 = host.getAudioFactory().createSound(R.raw.button02);
	    	GameAssets.soundHeroFall = host.getAudioFactory().createSound(R.raw.herofall);
	    	GameAssets.soundHeroKilled = host.getAudioFactory().createSound(R.raw.herokilled);
	    	GameAssets.soundIceStart = host.getAudioFactory().createSound(R.raw.powericestart);
	    	GameAssets.soundIceEnd = host.getAudioFactory().createSound(R.raw.powericeend);
	    	GameAssets.soundFireStart = host.getAudioFactory().createSound(R.raw.powerfirestart);
	    	GameAssets.soundFireEnd = host.getAudioFactory().createSound(R.raw.powerfireend);
	    	GameAssets.soundPowerHit = host.getAudioFactory().createSound(R.raw.powerhit);
	    	GameAssets.soundMonsterDie = host.getAudioFactory().createSound(R.raw.monsterdie01);
	    	GameAssets.soundWallHit = host.getAudioFactory().createSound(R.raw.wallhit);
	    	GameAssets.soundBeeHit = host.getAudioFactory().createSound(R.raw.beehit);
	    	GameAssets.soundBee = host.getAudioFactory().createSound(R.raw.beesound);
	    	GameAssets.soundExitDoor = host.getAudioFactory().createSound(R.raw.exitdoor);
	    	GameAssets.soundRuby = host.getAudioFactory().createSound(R.raw.ruby);
		}
		
    	// Leaves only after both stages are done, and once more than 2500 has passed since
    	// startTime or host.isDebug().
    	if ((loadStage > 2) && ((host.getTime() - startTime > 2500) || host.isDebug())) {
    		advanceScreen();
    	}
    }

    @Override
    public void onHide() {   
    	System.gc();
    }

    @Override
    public void render(float elapsed) {
	DrawSurface canvas = host.getEngine();
	canvas.setColor(0xff000000);
	canvas.drawPicture(logoImage, 0, 0);		
    	// Starting stage 1 only from render means the logo is drawn once before any heavy loading
    	// begins.
    	if (loadStage == 0) {
    		loadStage = 1;
    	}
    }

    /**
     * In debug mode the menu is skipped and level 0 opens directly; otherwise the main menu
     * follows.
     */
    public void advanceScreen() {
		if (host.isDebug()) {
			SaveData.currentLevel = 0;
		    host.setScreen(new LevelScreen(host));
		}
		else {
			host.setScreen(new MainMenuScreen(host));
		}
    }

}
