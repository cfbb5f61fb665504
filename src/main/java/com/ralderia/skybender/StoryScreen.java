/*
 * Shows a run of story pages, where each value in stages picks the page's background drawable, its
 * caption and any special behaviour. A tap raises pageIndex. The next update then reloads the
 * background and brings drawIndex level with it, so touch and render always work from the page on
 * screen. Page type 2 draws a hero image that grows in, and a tap on it enters the current level.
 * Page type 3 shows a closing message, and a tap on it opens world select. Music and ads start in
 * onShow, and the pictures and music are released in onHide.
 */
package com.ralderia.skybender;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import com.game.engine.DrawSurface;
import com.game.engine.GameContext;
import com.game.engine.Picture;
import com.game.engine.Screen;

public class StoryScreen extends Screen{
	/**
	 * Page types in the order they are shown. Values 0 to 3 each pick a caption row in storyLines
	 * and lineY. Values 2 and 3 also change what a tap does and what is drawn.
	 */
	private int[] stages=null;
	private String[][] storyLines = new String[][]{
			{ "The days have become dark when", "the unnamed evil aroused." },
			{ "His terrible spells gradually", "spread through the farthest realms." },
			{ "Then came a hero to fight for", "the people and the world he loves!" },
			{ " "," "} };
	/**
	 * Baseline y of the first caption row for each page type, in the 720x1280 virtual space. Each
	 * further row sits 50 lower.
	 */
	private int[] lineY = new int[] { 200, 1060, 200, 200 };
	private String line1 = "The adventure is just beginning!";
	private String line2 = "Stay tuned for new";
	private String line3 = "challenges in Skybender";
	private Picture background = null, heroImage = null;
	/**
	 * pageIndex is the page a tap asked for, and drawIndex is the page whose background is loaded.
	 * The two differ only between a tap and the next update.
	 */
	private int pageIndex = 0, drawIndex = 0;
	private float elapsed = 0;
	private Paint paint;
	private boolean gotoMenu = false;
    private int[][] viewport = new int[][]{new int[] { 0, 0, 720, 1280 }};
	public StoryScreen(GameContext host, int[] stages) {
		super(host);
		this.stages = stages;
		paint = new Paint();
		paint.setTypeface(GameAssets.fontHeading);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}
	@Override
	public void onShow(){
		host.getEngine().setVirtualSize(720, 1280, 0);
		setHitRegions(viewport);
		
		drawIndex =0;
		pageIndex =0;

		// The background ID is bgtitle01 plus the page type, so this relies on those drawables
		// having consecutive resource IDs.
		background = host.getEngine().loadPicture(R.drawable.bgtitle01 + stages[drawIndex], true);
		heroImage = host.getEngine().loadPicture(R.drawable.storyhero, true);
		
		// The closing page type 3 plays the menu theme, and every other first page plays the story
		// theme.
		if(stages[drawIndex]==3)	GameAssets.loadMusic(host, R.raw.thememenu, -1);
		else GameAssets.loadMusic(host, R.raw.themestory, -1);
		GameAssets.startMusic(true, null);
		host.getAds().start(18);
	}
	@Override
	public void update(float elapsedTime) {
		// swap the background once a tap has advanced the page
		if (drawIndex != pageIndex) {
			// The old background is recycled before its replacement loads, so the two are never
			// held together.
			background.recycle();
			System.gc();
			background = host.getEngine().loadPicture(R.drawable.bgtitle01 + stages[pageIndex], true);
			drawIndex = pageIndex;
		}
	}
	@Override
	public boolean onTouchPointer(MotionEvent event, int pointer) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			int type = stages[drawIndex];
			if(type==2)gotoMenu=true;
			else if(type==3){
				host.setScreen(new WorldSelectScreen(host,1));
			}else if(drawIndex == pageIndex) {
				pageIndex++;
			}
		}
		return true;
	}
	@Override
	public void onResume() {
		GameAssets.resumeMusic();
	}
	@Override
	public void onPause() {
		GameAssets.suspendMusic();
	}
	@Override
	public void render(float elapsedTime) {
		DrawSurface g = host.getEngine();
		int type = stages[drawIndex];
		if(gotoMenu){
			// The level hand-off runs here rather than in the touch handler, and clearing the flag
			// makes it happen only once.
			WorldSelectScreen.enterLevel(host, SaveData.currentWorld, SaveData.currentLevel, paint, false);
			gotoMenu =false;
		}
		else{
			g.drawPicture(background, 0, 0);
			paint.setTextSize(host.getEngine().toPixelSize(36));
			if(type < storyLines.length) {
				for(int i = 0; i < storyLines[type].length; i++) {
					paint.setColor(Color.BLACK);
					// Outline effect: four black copies offset 2 px diagonally, then white on top.
					// For example, row 1 of type 0 has its white text at y 250 and its black
					// copies at 248 and 252.
					g.drawText(storyLines[type][i], g.getWidth2()/2 + 2, lineY[type] + 2 + i * 50, paint);
					g.drawText(storyLines[type][i], g.getWidth2()/2 + 2, lineY[type] - 2 + i * 50, paint);
					g.drawText(storyLines[type][i], g.getWidth2()/2 - 2, lineY[type] - 2 + i * 50, paint);
					g.drawText(storyLines[type][i], g.getWidth2()/2 - 2, lineY[type] + 2 + i * 50, paint);
					paint.setColor(Color.WHITE);
					g.drawText(storyLines[type][i], g.getWidth2()/2, lineY[type] + i * 50, paint);
				}
			}
			if(type == 2) {
				// elapsed grows only while a type 2 page is drawn. Over the first 450 units the
				// hero scales from nothing to full size, so at 225 it is drawn at half width and
				// height with 0.5 as the fifth argument. Very early frames round to zero size and
				// are skipped.
				elapsed += elapsedTime;
				if(elapsed < 450) {
					int dw = (int)(heroImage.getWidth() * (elapsed / 450));
					int dh = (int)(heroImage.getHeight() * (elapsed / 450));
					if(dw > 0 && dh > 0) {
						g.drawPictureAlphaRotated(heroImage, 0, 300,dw,dh,  (elapsed / 450), 0);						
					}
				}else {
					g.drawPicture(heroImage, 0, 300);
				}
			}
			if(type == 3) {
				paint.setTextSize(host.getEngine().toPixelSize(45));
				// The closing text is narrowed to 88 percent, and the width is restored afterwards
				// so later text is drawn at normal width.
				paint.setTextScaleX(.88f);
				paint.setColor(Color.BLACK); g.drawText(line1, g.getWidth2()/2 + 4, 554, paint);
				g.drawText(line2, g.getWidth2()/2 + 4, 614, paint);
				g.drawText(line3, g.getWidth2()/2 + 4, 674, paint);
				paint.setColor(Color.WHITE); g.drawText(line1, g.getWidth2()/2, 550, paint);
				g.drawText(line2, g.getWidth2()/2, 610, paint);
				g.drawText(line3, g.getWidth2()/2, 670, paint);
				paint.setTextScaleX(1);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		GameAssets.playSound(GameAssets.soundButton2);
		// Stops the ads started in onShow before leaving for the main menu.
		host.getAds().stop();
		host.setScreen(new MainMenuScreen(host));	
		return true;
	}
	@Override
	public void onHide() {
		if(background != null) background.recycle();
		if(heroImage != null) heroImage.recycle();
		GameAssets.stopMusic();
		System.gc();
	}
}
