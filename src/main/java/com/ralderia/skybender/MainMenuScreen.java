/*
 * Shows the title menu on a 720 by 1280 virtual surface, maps touches on five hit rectangles to
 * actions, and plays the menu theme while visible. Pressing start only records the target world
 * and level and sets a flag; the next render call does the level entry instead of drawing. onHide
 * recycles both loaded pictures and stops the music.
 */
package com.ralderia.skybender;

import android.graphics.Paint;
import android.view.MotionEvent;
import com.game.engine.DrawSurface;
import com.game.engine.GameContext;
import com.game.engine.Picture;
import com.game.engine.Screen;

public class MainMenuScreen extends Screen {
    
    private Picture menuBackground;
    private Picture moreGamesImage;
    private boolean levelStartPending = false;
    /**
     * Each row is a hit rectangle given as x, y, width and height in virtual pixels; a row's index
     * is the button number passed to onTouchPointer.
     */
    private int[][] buttonRects = { new int[] { 380, 690, 240, 110 },
				    new int[] { 380, 824, 240, 110 },
				    new int[] { 5, 1150, 130, 130 },
				    new int[] { 507, 1165, 95, 105 },
				    new int[] { 609, 1165, 95, 105 } };
    private String versionName = "1.0.1";
    private Paint textPaint;

    public MainMenuScreen(GameContext context) {
		super(context);
		textPaint = new Paint();
		textPaint.setTypeface(GameAssets.fontArial);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setColor(0xff2a577a);
		textPaint.setTextSize(context.getEngine().toPixelSize(15));
    }

    @Override
    public void onShow() {
		host.getEngine().setVirtualSize(720, 1280, 0);
		setHitRegions(buttonRects);
		menuBackground = host.getEngine().loadPicture(R.drawable.menu, true);
		moreGamesImage = host.getEngine().loadPicture(R.drawable.moregames, true);
	    // Loads only the menu theme, with -1 meaning no secondary track, and starts it without
	    // looping.
	    GameAssets.loadMusic(host, R.raw.thememenu, -1);
	    GameAssets.startMusic(false, null);
		host.getEngine().setPaint(GameAssets.paint);
		host.getAds().start(17);		
    }

    @Override
    public void update(float elapsed) {
    }

    @Override
    public boolean onTouchPointer(MotionEvent event, int button) {
	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    switch (button) {
	    case 0:
		// start button
		GameAssets.playSound(GameAssets.soundButton1);
		// Start resumes at the saved resume level of the last world played.
		SaveData.currentLevel = SaveData.resumeIndex;
		SaveData.currentWorld = SaveData.lastWorld;
	    	levelStartPending = true;
		break;
	    case 1:
		// level menu button
		GameAssets.playSound(GameAssets.soundButton1);
		host.setScreen(new WorldSelectScreen(host, SaveData.lastWorld));
		break;
	    case 2:
	    	// Buttons 2 and 3 open the developer page only in platform mode 1; in any other mode
	    	// the touch is ignored.
	    	if (SaveData.platformMode == 1) {
			// more game button
	    			GameAssets.playSound(GameAssets.soundButton1);
	    			host.openDeveloperPage("SAMPLE+STUDIO");
	    		}
	    		break;
	    case 3:
	    	if (SaveData.platformMode == 1) {
	    		GameAssets.playSound(GameAssets.soundButton1);
	    		host.openDeveloperPage("SAMPLE+STUDIO");
	    	}
	    	break;
	    case 4:
	    	GameAssets.playSound(GameAssets.soundButton1);
	    	host.openFacebookPage("YOUR_PAGE_ID", "Sample-Studio"); 	
	    	break;
	    }
	}

	// Reports every touch as handled, including releases and taps outside any button.
	return true;
    }

    @Override
    public void onHide() {
        if (menuBackground != null) {
        	menuBackground.recycle();
        }
        if (moreGamesImage != null) {
        	moreGamesImage.recycle();
        }
	    GameAssets.stopMusic();
        System.gc();
    }

    @Override
    public void onPause() {
	    GameAssets.pauseMusic();
    }

    @Override
    public void render(float elapsed) {
    DrawSurface canvas = host.getEngine();
    // When a start was requested, this frame hands off to enterLevel and draws nothing else.
    if (levelStartPending) {
    	WorldSelectScreen.enterLevel(host, SaveData.currentWorld, SaveData.currentLevel, textPaint, true);
    	levelStartPending = false;
    }
    else {
    canvas.drawPicture(menuBackground, 0, 0);
	if (SaveData.platformMode == 1) {
		canvas.drawPicture(moreGamesImage, 511, 1179);
	}
	// The version text sits at the bottom left, 2 pixels in from each edge.
	canvas.drawText(versionName, 2, canvas.getHeight2() - 2, textPaint);
    }
    }

    @Override
    public void onResume() {
	    GameAssets.resumeMusic();
    }

}
