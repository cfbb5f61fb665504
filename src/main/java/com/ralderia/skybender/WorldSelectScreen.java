/*
 * Lets the player page through worlds and pick a level from a grid, and provides enterLevel, which
 * other screens also call to start a level. Buttons 0 and 1 page between the worldCount worlds,
 * and buttons 2 to 26 map to levels 0 to 24. Paging only changes selectedWorld; update then swaps
 * the background picture and syncs loadedWorld, and arrow touches are ignored until the two match.
 * A level pick is stored in SaveData with a flag, and the next render calls enterLevel instead of
 * drawing. Level state comes from SaveData.levelProgress and isLevelUnlocked, so only the first
 * world shows progress.
 */
package com.ralderia.skybender;

import android.graphics.Paint;
import android.view.MotionEvent;
import com.game.engine.DrawSurface;
import com.game.engine.GameContext;
import com.game.engine.Picture;
import com.game.engine.Screen;

public class WorldSelectScreen extends Screen {

    /**
     * Records world and level in SaveData, then picks the next screen: the first level of world 0
     * with playIntro set opens StoryScreen with scenes 0 to 2, and any other choice opens
     * LevelScreen. The passed paint has its alignment, size and colour changed, so callers see it
     * altered.
     */
    public static void enterLevel(GameContext host, int world, int level, Paint paint, boolean playIntro) {
		SaveData.currentWorld = world;
		SaveData.currentLevel = level;
        if ((SaveData.currentLevel == 0) && (world == 0) && playIntro) {
        	int[] scenes = new int[] { 0, 1, 2};
        	host.setScreen(new StoryScreen(host, scenes));
        }
        else {
    		// level loading screen
    		host.setScreen(new LevelScreen(host));
            // Fills the surface black, then centres white "LOADING" text 10 pixels below the
            // middle.
            DrawSurface canvas = host.getEngine();
        	canvas.drawRect(0, 0, canvas.getWidth2(), canvas.getHeight2(), 0xff000000);
        	paint.setTextAlign(Paint.Align.CENTER);  
        	paint.setTextSize(canvas.toPixelSize(32));  
        	paint.setColor(0xffffffff);
        	canvas.drawText("LOADING", canvas.getWidth2()/2, canvas.getHeight2()/2 + 10, paint);   	
        }
    }

    /**
     * Rows are x, y, width and height; rows 0 and 1 are the previous and next arrows, and rows 2
     * to 26 are filled in by the constructor for levels 0 to 24.
     */
    private int[][] buttonRects = new int[][] {
			new int[] { 20, 25, 120, 100 },
			new int[] { 585, 25, 120, 100 },

			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 },
			new int[] { 0, 0, 0, 0 } };
    
    private Picture worldBackground = null;
    /**
     * Indexed by world; render indexes it with loadedWorld, so its length has to cover worldCount.
     */
    private Picture[] worldImages = new Picture[2];
    private Picture rubyIcon = null;
    private Picture trophyIcon = null;
    private Picture lockIcon = null;
    private Picture prevArrow = null;
    private Picture nextArrow = null;
    private Picture levelTarget = null;
    private Picture bossLevelIcon = null;
    private Picture comingSoonImage = null;
    private Paint titlePaint;
    private Paint numberPaint;
    private Picture[] worldNameImages = new Picture[2];
    private boolean loadingPending = false;
    /**
     * selectedWorld changes on touch, and loadedWorld catches up in update once the background is
     * reloaded; render always draws loadedWorld.
     */
    private int selectedWorld = 0;
    private int loadedWorld = 0;
    private int worldCount = 2;
    private float imageScale = 1.0f;
    
    public WorldSelectScreen(GameContext context, int savedWorld) {
	super(context);
	loadedWorld = savedWorld;
	selectedWorld = savedWorld;
	titlePaint = new Paint();
	titlePaint.setTypeface(GameAssets.fontHeading);
	titlePaint.setAntiAlias(true);
	titlePaint.setTextAlign(Paint.Align.LEFT);
	numberPaint = new Paint();
	numberPaint.setTypeface(GameAssets.fontHobo);
	numberPaint.setAntiAlias(true);
	numberPaint.setTextAlign(Paint.Align.LEFT);
	
	// grid of level buttons for levels 1-24; the last slot holds level 25
	for (int index = 0; index + 2 < buttonRects.length - 1; index++) {		
	    buttonRects[index + 2][0] = 75 + (index % 4) * 147;
	    buttonRects[index + 2][1] = 172 + (index/4) * 145;
	    buttonRects[index + 2][2] = 125;
	    buttonRects[index + 2][3] = 105;
	}
	
	// The last row, level 25, stands alone below the grid near the horizontal centre.
	buttonRects[buttonRects.length - 1][0] = 295;
	buttonRects[buttonRects.length - 1][1] = 1035;
	buttonRects[buttonRects.length - 1][2] = 125;
	buttonRects[buttonRects.length - 1][3] = 105;
	
	// With a heap under 21 MB the coming-soon image loads at 0.6 scale. render stretches it back by
	// 1/0.6.
	if (SaveData.heapSizeMB < 21) {
		imageScale = 0.6f;
	}
    }

    @Override
    public void onShow() {
	host.getEngine().setVirtualSize(720, 1280, 0);
	setHitRegions(buttonRects);
	// world backgrounds are consecutive drawables starting at this id
	worldBackground = host.getEngine().loadPicture(2130837504 + selectedWorld, true);
	lockIcon = host.getEngine().loadPictureScaled(R.drawable.levellock, true, 0.72f);
	prevArrow = host.getEngine().loadPicture(R.drawable.levelprev, true);
	nextArrow = host.getEngine().loadPicture(R.drawable.levelnext, true);
	levelTarget = host.getEngine().loadPictureScaled(R.drawable.target, true, 0.76f);
	bossLevelIcon = host.getEngine().loadPicture(R.drawable.world1level25, true);
	rubyIcon = host.getEngine().loadPictureScaled(R.drawable.rubymini, true, 0.9f);
	trophyIcon = host.getEngine().loadPictureScaled(R.drawable.trophymini, true, 0.9f);
	worldImages[0] = host.getEngine().loadPicture(R.drawable.world1level, true);
	worldImages[1] = host.getEngine().loadPicture(R.drawable.world2level, true);
	worldNameImages[0] = host.getEngine().loadPicture(R.drawable.world01str, true);
	worldNameImages[1] = host.getEngine().loadPicture(R.drawable.world02str, true);
	comingSoonImage = host.getEngine().loadPictureScaled(R.drawable.comingsoon, true, imageScale);
	// Pauses rather than stops, so currentMusic stays set for a later resume.
	GameAssets.pauseMusic();
	host.getAds().start(18);
	host.getEngine().setPaint(GameAssets.paint);
	host.getAds().start(18);
    }

    @Override
    public void update(float elapsed) {
	// The old background is recycled before the new one loads. Because arrow touches are blocked
	// until loadedWorld catches up, at most one world step is ever pending.
	if (selectedWorld != loadedWorld) {
	    worldBackground.recycle();
	    worldBackground = null;
	    System.gc();
	    worldBackground = host.getEngine().loadPicture(2130837504 + selectedWorld, true);
	    loadedWorld = selectedWorld;
	}
    }

    @Override
    public boolean onTouchPointer(MotionEvent event, int button) {

	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    switch (button) {
		case 0: {
			// Ignores paging while a background change is still pending.
			if (selectedWorld == loadedWorld) {
				// previous button
				if (selectedWorld > 0) {
				    GameAssets.playSound(GameAssets.soundButton1);
				    selectedWorld--;
				}
			}
			break;
		}
		case 1: {
			if (selectedWorld == loadedWorld) {
			    // next button
			    if (selectedWorld + 1 < worldCount) {
					GameAssets.playSound(GameAssets.soundButton2);
					selectedWorld++;
			    }
			}
			break;
		}
		// button - 2 turns hit regions 2 to 26 into levels 0 to 24.
		default: {
			// Also accepted for a locked level when host.isDebug(). The level is only recorded
			// here; entering is deferred to the next render call.
			if (SaveData.isLevelUnlocked(loadedWorld, button - 2) || (host.isDebug())) {
				SaveData.currentWorld = loadedWorld;
				SaveData.currentLevel = button - 2;
				GameAssets.playSound(GameAssets.soundButton1);
			    loadingPending = true;
			}
			break;
		}
	    }
	}

	return true;
    }

    @Override
    public void onHide() {
        // worldImages and worldNameImages entries are recycled without a null check, so this relies
        // on onShow having loaded both.
        if (worldBackground != null) {
            worldBackground.recycle();
        }
        if (worldImages != null) {
        	for (int index = 0; index < worldImages.length; index++) {
        		worldImages[index].recycle();
        		worldNameImages[index].recycle();
        	}
        }
        if (lockIcon != null) {
            lockIcon.recycle();
        }
        if (prevArrow != null) {
            prevArrow.recycle();
        }
        if (nextArrow != null) {
            nextArrow.recycle();
        }
        if (levelTarget != null) {
            levelTarget.recycle();
        }
        if (bossLevelIcon != null) {
            bossLevelIcon.recycle();
        }
        if (rubyIcon != null) {
            rubyIcon.recycle();
        }
        if (trophyIcon != null) {
            trophyIcon.recycle();
        }
        if (comingSoonImage != null) {
        	comingSoonImage.recycle();
        }
        System.gc();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void render(float elapsed) {
	DrawSurface canvas = host.getEngine();
	// While a level start is pending, this frame calls enterLevel instead of drawing the grid.
	if (!loadingPending) {
		
		// draw background
		if (loadedWorld == 0) {
			canvas.drawPictureTransformed(worldBackground, 0, 0, 0, 0, canvas.getWidth2(), 650);
			canvas.drawPictureTransformed(worldBackground, 0, 649, 0, 500, canvas.getWidth2(), canvas.getHeight2() - 500);
		}
		else {
			canvas.drawPicture(worldBackground, 0, 0);
		}
	
		int yOffset;
		numberPaint.setTextAlign(Paint.Align.CENTER);
		numberPaint.setTextSize(canvas.toPixelSize(36));
		byte levelProgress = 0;
		// draw levels numbers and level status icons
		for (int index = 2; index < buttonRects.length; index++) {
			yOffset = 0;	 
			
			// Only the first world reads saved flags; other worlds draw as having no progress.
			if (loadedWorld < 1) {
				levelProgress = SaveData.levelProgress[index - 2];
			}
			else {
				levelProgress = 0;
			}
			
			// The cleared bit 0x02 adds a target mark on the button.
			if ((levelProgress & 0x2) != 0) {
				canvas.drawPicture(levelTarget, buttonRects[index][0] + 44, buttonRects[index][1] + 40);
			}
			
			// Row 26, level 25 of world 0, uses the boss icon and moves its number down 16 pixels.
			if ((loadedWorld == 0) && (index == 26)) {
			    canvas.drawPicture(bossLevelIcon, buttonRects[index][0] + 13,  buttonRects[index][1] + 2);
			    yOffset = 16;
			}
			else {
			    canvas.drawPicture(worldImages[loadedWorld], buttonRects[index][0], buttonRects[index][1] + 32);
			}
	
			// A locked level shows the lock and lifts its number 6 pixels; an unlocked level 24
			// gets no ruby or trophy icons.
			if (!SaveData.isLevelUnlocked(loadedWorld, index - 2)) {
			    canvas.drawPicture(lockIcon, buttonRects[index][0] + 42, buttonRects[index][1] + yOffset + 34);
			    yOffset -= 6;
			}
			else if (index - 2 != 24) {
	
			    // draw level rubies/gems
			    if ((levelProgress & 0x4) != 0) {
			    	canvas.drawPicture(rubyIcon, buttonRects[index][0] + 16, buttonRects[index][1] - 19);
			    }
			    else {
			    	canvas.drawPictureRotated(rubyIcon, buttonRects[index][0] + 16, buttonRects[index][1] - 19, 0.25f, -0.5f);
			    }
			    if ((levelProgress & 0x8) != 0) {
			    	canvas.drawPicture(rubyIcon, buttonRects[index][0] + 78, buttonRects[index][1] - 19);
			    }
			    else {
			    	canvas.drawPictureRotated(rubyIcon, buttonRects[index][0] + 78, buttonRects[index][1] - 19, 0.25f, -0.5f);
			    }
			    // draw level cup
			    if ((levelProgress & 0x10) != 0) {
			    	canvas.drawPicture(trophyIcon, buttonRects[index][0] + 48, buttonRects[index][1] - 19);
			    }
			    else {
			    	canvas.drawPictureRotated(trophyIcon, buttonRects[index][0] + 48, buttonRects[index][1] - 19, 0.25f, -0.5f);
			    }
			}

			// draw level number with a black outline, centered horizontally
			numberPaint.setColor(0xff000000);
			canvas.drawText(String.valueOf(index - 1), buttonRects[index][0] + 62 + 2, yOffset + (buttonRects[index][1] + 38) + 2, numberPaint); 
			canvas.drawText(String.valueOf(index - 1), buttonRects[index][0] + 62 - 2, yOffset + (buttonRects[index][1] + 38) - 2, numberPaint);
			canvas.drawText(String.valueOf(index - 1), buttonRects[index][0] + 62 - 2, yOffset + (buttonRects[index][1] + 38) + 2, numberPaint);
			canvas.drawText(String.valueOf(index - 1), buttonRects[index][0] + 62 + 2, yOffset + (buttonRects[index][1] + 38) - 2, numberPaint);
			numberPaint.setColor(0xffffffff);
			canvas.drawText(String.valueOf(index - 1), buttonRects[index][0] + 62, yOffset + (buttonRects[index][1] + 38), numberPaint); 
	    }
		
		// Worlds after the first get a translucent dark cover and the coming-soon image at y 200.
		if (loadedWorld > 0) {
			// gray out level select buttons
			canvas.drawRect(0, 0, canvas.getWidth2(), canvas.getHeight2(), 0x60000000);
			canvas.drawRect(0, canvas.getHeight2() - 1, 1, 1, 0xff000000);
			if (imageScale == 1.0f) {
				canvas.drawPicture(comingSoonImage, (canvas.getWidth2() - comingSoonImage.getWidth()) / 2, 200);
			}
			else {
				// An image loaded at 0.6 scale with width 300 is drawn 300 / 0.6 = 500 wide, so on
				// a 720-wide surface its left edge is (720 - 500) / 2 = 110.
				float scaledWidth = comingSoonImage.getWidth() * (1.0f / imageScale);
				float scaledHeight = comingSoonImage.getHeight() * (1.0f / imageScale);

				// The paint is swapped to GameAssets.paint only for this draw and restored
				// afterwards.
				Paint currentPaint = canvas.getPaint();
				canvas.setPaint(GameAssets.paint);
				canvas.drawPictureTiled(comingSoonImage, (canvas.getWidth2() - scaledWidth) / 2, 200, scaledWidth, scaledHeight);
				canvas.setPaint(currentPaint);
			}
		}
		
		// world text
		if (worldNameImages[loadedWorld] == null) {
			numberPaint.setTextSize(canvas.toPixelSize(60));
			numberPaint.setColor(0xff000000);
			canvas.drawText("World " + (loadedWorld + 1), (canvas.getWidth2()/2) + 4, 109, numberPaint);
			numberPaint.setColor(0xffffffff);
			canvas.drawText("World " + (loadedWorld + 1), canvas.getWidth2()/2, 105, numberPaint);
		}
		else {
			canvas.drawPicture(worldNameImages[loadedWorld], (canvas.getWidth2() - worldNameImages[loadedWorld].getWidth()) / 2, 55);
		}
		
		// Arrows appear only where paging is possible: previous after world 0, next before the
		// last world.
		if (loadedWorld != 0) {
			canvas.drawPicture(prevArrow, 30, 34);
		}
		if ((loadedWorld + 1) < worldCount) {
			canvas.drawPicture(nextArrow, canvas.getWidth2() - (nextArrow.getWidth() + 30), 34);
		}
	}
	else {
		enterLevel(host, SaveData.currentWorld, SaveData.currentLevel, titlePaint, true);
		loadingPending = false;
	}
	
    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean onBackPressed() {
    	// Acts as a back action: it stops the ad banner, returns to the main menu and reports true.
    	GameAssets.playSound(GameAssets.soundButton2);
		host.getAds().stop();
		host.setScreen(new MainMenuScreen(host));
		return true;
    }

}
