/*
 * Runs one level of play. It owns a GameEngine, advances it in fixed-size steps from update, and
 * draws it in a 720x1280 layout space with a HUD, pause menu, victory panel or level-editor
 * buttons. Touches become either swipe sway or button presses. Which button a touch hits depends
 * on the hit-region table currently installed through setHitRegions, so pausing, winning and the
 * editor each swap tables. onTouchPointer picks its handler in the order paused, level phase 3,
 * editor overlay, then normal play. onShow loads the pictures before starting the level, and
 * onHide releases them and stops music.
 */
package com.ralderia.skybender;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import com.game.engine.DrawSurface;
import com.game.engine.GameContext;
import com.game.engine.Music;
import com.game.engine.Picture;
import com.game.engine.Screen;
import com.game.engine.util.ElapsedTimer;
import com.game.engine.util.TimeFormat;
import com.game.engine.platform.BitmapImage;

public class LevelScreen extends Screen
{
	/**
	 * Multiplier and sign for swipe sway in onTouchDown; with 1 the raw swipe speed is passed
	 * through.
	 */
	private final int mode = 1;
	private final int cursorLimit = 100;
	
	/**
	 * Lower edge of the band where a touch adds sway; touches under it are left to the bottom
	 * button region.
	 */
	private final int bottomY = 850;
	
	/**
	 * Hit regions as {x, y, width, height} in layout units for normal play: index 0 covers the
	 * restart button drawn at x 505, index 1 the pause button at x 610, and index 2 a bottom area
	 * that calls level.onTap.
	 */
	private int[][] pauseMenuRects = {	{500,10,100,80}, {615,10,100,80}, {270,840,180,170} };
	/**
	 * Installed while paused. Indexes 0 to 2 cover the Resume, Levels and Main Menu text, 3 and 4
	 * the music and sound icons, 5 the rating stars, and 6 to 8 the bottom icon row, matching the
	 * case numbers in onMenuButton.
	 */
	private int[][] levelSelectRects = {	{150,245,420,85}, {150,355,420,85}, {150,465,420,85}, {200,590,120,100}, {410,590,120,100}, {220,750,280,80},
											{190,850,110,120}, {305,850,110,120}, {420,850,110,120} };
	/**
	 * Installed by drawVictory, in the order onTouchPointer's phase 3 switch expects: next level,
	 * replay, level select, share.
	 */
	private int[][] victoryButtonRects = {	{150,460,120,100}, {300,460,120,100}, {450,460,120,100}, {312,725,100,90} };
	private int[][] fullScreenRect = { {0,0,720,1280} };
	/**
	 * Each rectangle matches one drawButton call in drawEditorButtons, so index n here is case n
	 * in onEditorButton; index 0 is a tiny region with no case.
	 */
	private int[][] editorButtonRects = {	{0,10,10,10}, {10,970,120,60}, {10,1050,120,60}, {10,1130,120,60},
											{160,970,120,60}, {160,1050,120,60}, {160,1130,120,60},
											{330,970,50,60}, {390,970,50,60}, {450,970,50,60}, {510,970,50,60},
											{300,1050,100,60}, {405,1050,100,60}, {510,1050,100,60}, {615,1050,100,60},
											{300,1130,100,60}, {405,1130,100,60}, {510,1130,100,60}, {615,1130,100,60} };
	
	/**
	 * While true, update stops advancing the level, play-area touches are ignored, and render
	 * draws the pause menu every frame.
	 */
	private boolean paused;
		
	private Picture backgroundTexture = null;
	private Picture timeTexture = null;
	private Picture pauseButtonTexture = null;
	private Picture restartButtonTexture = null;
	private Picture[] powerTextures = null;
	private Picture pauseBackgroundTexture = null;
	private Picture musicIconTexture = null;
	private Picture soundIconTexture = null;
	private Picture offlineIconTexture = null;
	private Picture gamesIconTexture = null;
	private Picture faceIconTexture = null;
	private Picture googleIconTexture = null;
	private Picture starsTexture = null;
	private Picture victoryTexture = null;
	private Picture victoryStarTexture = null;
	private Picture miniTrophyTexture = null;
	private Picture trophyTexture = null;
	private Picture rubyTexture = null;
	private Picture trophyOffTexture = null;
	private Picture rubyOffTexture = null;
	private Picture congratsTexture = null;
				
	/**
	 * Grows by render's delta while the victory panel shows and is reset by startLevel; it gates
	 * the staggered star animation.
	 */
	private float victoryTime = 0;
	/**
	 * Accumulates update deltas until a step is due; render reads 0 as "a step just ran".
	 */
	private float frameTime = 0;
	/**
	 * Size of the last step, passed to both level.update and level.render.
	 */
	private float frameDelta = 0;
	private GameEngine level = null;
	private Rect srcRect = new Rect();
	private Rect destRect = new Rect();
	
	/**
	 * Layout position of the previous touch event, the base for the next swipe delta.
	 */
	private float touchX = 0;
	private float touchY = 0;
	/**
	 * System.nanoTime of the previous touch event; the gap to the next one gives the swipe's dt in
	 * milliseconds.
	 */
	private long lastTouchNanos = 0;
	private boolean touching = false;
	/**
	 * Set by phase 4, the restart button or the victory buttons. update consumes it by calling
	 * startLevel(false), which clears it.
	 */
	private boolean transitionPending = false;
	/**
	 * Makes sure the level result is recorded only once per start, on the first update that sees
	 * phase 3.
	 */
	private boolean levelStartPending = false;
	/**
	 * Draw scale for the pictures loaded with loadPictureScaled; 1 means they are drawn at their
	 * own size.
	 */
	private float uiScale = 1;

	private DrawSurface renderer;
			
	private Paint leftTextPaint;
	private Paint buttonPaint;
	private Paint menuPaint;
	private Paint hudPaint;
	private ElapsedTimer loadingIndicator;
	
	/**
	 * Ignores the given track: it detaches the primary music listener and, if a secondary track is
	 * loaded, switches to it.
	 */
	@Override
	public void setMusic(Music music)
	{
		GameAssets.bgmPrimary.setListener(null);
		if(GameAssets.bgmSecondary != null) GameAssets.playSecondaryMusic();		
	}
	
	/**
	 * Builds the four text paints, the level engine and the loading indicator; pictures are loaded
	 * later, in onShow.
	 */
	public LevelScreen (GameContext host)
	{
		super(host);
		
		renderer = host.getEngine();
		
		leftTextPaint = new Paint();
		leftTextPaint.setTypeface(GameAssets.fontHeading);
		leftTextPaint.setAntiAlias(true);
		leftTextPaint.setTextAlign(Paint.Align.LEFT);
		
		buttonPaint = new Paint();
		buttonPaint.setTypeface(GameAssets.fontArial);
		buttonPaint.setAntiAlias(true);
		buttonPaint.setTextAlign(Paint.Align.CENTER);
				
		menuPaint = new Paint();
		menuPaint.setTypeface(GameAssets.fontNyala);
		menuPaint.setAntiAlias(true);
		menuPaint.setTextAlign(Paint.Align.CENTER);
		
		hudPaint = new Paint();
		hudPaint.setTypeface(GameAssets.fontHobo);
		hudPaint.setAntiAlias(true);
		hudPaint.setTextAlign(Paint.Align.CENTER);
				
		level = new GameEngine(host,false);
		
		Paint p = new Paint();
		p.setTypeface(GameAssets.fontArialBold);
		p.setAntiAlias(true);
		p.setTextAlign(Paint.Align.CENTER);
		p.setColor(0xff000000);
		p.setTextSize(renderer.toPixelSize(30));
		loadingIndicator = new ElapsedTimer(renderer,p);

		// With a heap under 21 MB some pictures load at 0.6 scale. The draw calls stretch them by
		// 1/0.6 ≈ 1.67, so the layout coordinates stay the same.
		if(SaveData.heapSizeMB < 21) uiScale = 0.6f;
	}
		
	/**
	 * Handles presses on levelSelectRects while paused; the music and sound toggles are saved at
	 * once. Cases 5, 6 and 8 act only when platformMode is 1, and case 7 only otherwise. This
	 * matches the icons drawPauseMenu shows: with mode 1 there are icons at x 200 and 430,
	 * otherwise a single icon at x 315.
	 */
	private void onMenuButton(int buttonIndex)
	{
		switch(buttonIndex)
		{
			case 0:
				GameAssets.playSound(GameAssets.soundButton2);
				setPaused(false);
				break;
			case 1:
				GameAssets.playSound(GameAssets.soundButton2);
				host.setScreen(new WorldSelectScreen(host,SaveData.currentWorld));
				break;
			case 2:
				// onBackPressed is called here for its side effects: a sound, stopping the ad banner, and
				// switching to the main menu.
				onBackPressed();
				break;
			
			case 3:
				GameAssets.playSound(GameAssets.soundButton1);
				GameAssets.toggleMusic(true);
				SaveData.saveProgress(host);
				break;
			case 4:
				GameAssets.soundButton1.play();
				SaveData.sfxOn = !SaveData.sfxOn;
				SaveData.saveProgress(host);
				break;
			
			case 5:
				if(SaveData.platformMode == 1)
				{
					GameAssets.playSound(GameAssets.soundButton1);
					host.openStorePage("com.examplestudio.wheelgame");
				}
				break;
			case 6:
				if(SaveData.platformMode == 1)
				{
					GameAssets.playSound(GameAssets.soundButton1);
					host.openDeveloperPage("EXAMPLE+STUDIO");
				}
				break;
			case 7:
				if(SaveData.platformMode != 1)
				{
					GameAssets.playSound(GameAssets.soundButton1);
					host.openFacebookPage("FACEBOOK_PAGE_ID","Example-Studio");
				}
				break;
			case 8:
				if(SaveData.platformMode == 1)
				{
					GameAssets.playSound(GameAssets.soundButton1);
					host.openFacebookPage("FACEBOOK_PAGE_ID","Example-Studio");
				}
				break;
		}	
	}
	
	/**
	 * Draws a filled rectangle with its label centred; the +8 on y lowers the baseline so 30-size
	 * text sits about mid-height.
	 */
	private void drawButton(int x, int y, int w, int h, String label)
	{	
		buttonPaint.setTextAlign(Paint.Align.CENTER);
		buttonPaint.setTextSize(renderer.toPixelSize(30));
		buttonPaint.setColor(0xFF000000);
		
		renderer.drawRect(x,y,w,h,0xFF0000FF);
		renderer.drawText(label,w/2+x,h/2+y+8,buttonPaint);
	}
	
	
	/**
	 * Sets the 720x1280 layout space that every hard-coded coordinate here uses and installs the
	 * editor or play hit regions. It then loads all pictures, with the pause and victory
	 * backgrounds at uiScale, and starts the current level with reloadCurrent true.
	 */
	@Override
	public void onShow()
	{
		host.getEngine().setVirtualSize(720,1280,1);
		
		if(level.overlay != null)
		{
			setHitRegions(editorButtonRects);
		}
		else
		{
			setHitRegions(pauseMenuRects); 
		}
		
		backgroundTexture = renderer.loadPicture(R.drawable.back01,true);
		timeTexture = renderer.loadPicture(R.drawable.backtime,true);
		pauseButtonTexture = renderer.loadPicture(R.drawable.pausebt2,true);
		restartButtonTexture = renderer.loadPicture(R.drawable.restartbt,true);
		// Even indexes hold the lit icons and odd ones the dimmed ones; drawPowerIcons reaches
		// them as iconIndex and iconIndex+1.
		powerTextures = new Picture[6];
		powerTextures[0] = renderer.loadPicture(R.drawable.power_sword_on,true);
		powerTextures[1] = renderer.loadPicture(R.drawable.power_sword_off,true);
		powerTextures[2] = renderer.loadPicture(R.drawable.power_fire_on,true);
		powerTextures[3] = renderer.loadPicture(R.drawable.power_fire_off,true);
		powerTextures[4] = renderer.loadPicture(R.drawable.power_ice_on,true);
		powerTextures[5] = renderer.loadPicture(R.drawable.power_ice_off,true);
		pauseBackgroundTexture = renderer.loadPictureScaled(R.drawable.backpause,true,uiScale);
		musicIconTexture = renderer.loadPicture(R.drawable.music,true);
		soundIconTexture = renderer.loadPicture(R.drawable.sound,true);
		offlineIconTexture = renderer.loadPicture(R.drawable.offline,true);
		gamesIconTexture = renderer.loadPicture(R.drawable.games,true);
		faceIconTexture = renderer.loadPicture(R.drawable.face,true);
		googleIconTexture = renderer.loadPicture(R.drawable.google,true);
		starsTexture = renderer.loadPicture(R.drawable.stars,true);
		victoryTexture = renderer.loadPictureScaled(R.drawable.victory,true,uiScale);		
		victoryStarTexture = renderer.loadPicture(R.drawable.victorystar,true);
		miniTrophyTexture = renderer.loadPicture(R.drawable.trophymini,true);
		trophyTexture = renderer.loadPicture(R.drawable.trophy,true);
		rubyTexture = renderer.loadPicture(R.drawable.ruby,true);
		trophyOffTexture = renderer.loadPicture(R.drawable.trophyoff,true);
		rubyOffTexture = renderer.loadPicture(R.drawable.rubyoff,true);
		congratsTexture = renderer.loadPicture(R.drawable.congrats,true);
		
		WorldImageCache.loadCommon(host);	
		startLevel(true);
		host.getAds().start(18);
	}

	/**
	 * Starts or restarts SaveData.currentLevel. Hit regions are reset because drawVictory or
	 * setPaused may have replaced them. It then clears victoryTime and transitionPending and arms
	 * levelStartPending so the next win is recorded.
	 */
	private void startLevel(boolean reloadCurrent)
	{
		if(level.overlay != null)
		{
			setHitRegions(editorButtonRects);
		}
		else
		{
			setHitRegions(pauseMenuRects); 
		}
		
		// When setLevel returns false, music is stopped and reloaded. Level 24 gets an intro track
		// plus a loop track; every other level gets one track, chosen by levelManager.loading.
		if(!level.levelManager.setLevel(0,SaveData.currentLevel,reloadCurrent))
		{
			GameAssets.stopMusic();
			System.gc();
			
			host.sleep(10);
			if(SaveData.currentLevel == 24)
			{
				GameAssets.loadMusic(host,R.raw.themebeeintro,R.raw.themebeeloop);
			}
			else
			{
				if(level.levelManager.loading)
					GameAssets.loadMusic(host,R.raw.theme0102,-1);
				else
					GameAssets.loadMusic(host,R.raw.theme0101,-1);
			}
		}
		
		GameAssets.startMusic(GameAssets.bgmSecondary == null,this);
		victoryTime = 0;
		levelStartPending = true;
		transitionPending = false;
	}
	
	/**
	 * Advances the level in steps of at least 30 delta units. With deltas of 16, the first call
	 * leaves frameTime at 16 and returns; the second brings it to 32, so level.update runs with 32
	 * and frameTime goes back to 0. After the step, the first sight of phase 3 saves the result,
	 * and phase 4 restarts the level.
	 */
	@Override
	public void update(float delta)
	{
		if(paused) return;
				
		frameTime += delta;
		if(frameTime < 30) return;
		
		// delta usado no loop geral
		frameDelta = frameTime;
		frameTime = 0;
		
		Log.e("teste","delta "+frameDelta);
		
		level.update(frameDelta);
		
		if(levelStartPending && level.phase == 3)
		{
			SaveData.recordLevelResult(host,level);
			levelStartPending = false;
		}
		if(level.phase == 4)
		{
			transitionPending = true;
		}
		
		// The restart runs in the same step the flag is set, whether phase 4 set it or a button
		// press did since the last step.
		if(transitionPending)
		{
			startLevel(false);
		}
	}

	/**
	 * Only called when level.overlay is set, so the cases without a null check still have an
	 * overlay. Cases 7 to 10 change subType by 20 or 1 and wrap it into 0 to 360: 350 plus 20
	 * gives 370, then 10, and 10 minus 20 gives -10, then 350. Cases 11 to 15 choose what the
	 * overlay places next, or remove the last object.
	 */
	private void onEditorButton(int buttonIndex)
	{
		switch(buttonIndex)
		{
		case 1:
			if(level.overlay != null) level.overlay.beginPolygon();
			break;
		case 2:
			if(level.overlay != null) level.overlay.finishPolygon(false);
			break;
		case 3:
			if(level.overlay != null) level.overlay.finishPolygon(true);
			break;
		case 4:
			if(level.overlay != null) level.overlay.clearPolygon();
			break;
		case 5:
			if(level.overlay != null) level.overlay.removeLastPoint();
			break;
		case 6:
			if(level.overlay != null) level.overlay.exportLevel();
			break;
		case 7:
			level.overlay.subType += 20;
			if(level.overlay.subType > 360) level.overlay.subType -= 360;
			break;
		case 8:
			level.overlay.subType -= 20;
			if(level.overlay.subType < 0) level.overlay.subType += 360;
			break;
		case 9:
			level.overlay.subType++;
			if(level.overlay.subType > 360) level.overlay.subType -= 360;
			break;
		case 10:
			level.overlay.subType--;
			if(level.overlay.subType < 0) level.overlay.subType += 360;
			break;
			
		case 11:
			// "Hero" button
			level.overlay.mode = 2;
			break;
		case 12:
			// "Target" button
			level.overlay.mode = 11;
			break;
		case 13:
			// "BigBall" button
			level.overlay.mode = 4;
			break;
		case 14:
			level.overlay.removeLastObject();
			break;
			
		case 15:
			// "SmlBall" button
			level.overlay.mode = 5;
			break;
		}
	}

	/**
	 * With the editor overlay active, a press above y 900 goes to the overlay. Otherwise a move
	 * inside the band from 100 to bottomY adds sway from the finger's speed.
	 */
	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		int action = event.getAction() & event.ACTION_MASK;
		float x,y;
		
		if(paused) return true;
		
		x = renderer.toLayoutX(event.getX());
		y = renderer.toLayoutY(event.getY());
		
		if(level.overlay != null)
		{
			// The editor buttons start at y 970, so touches there are handled through the hit
			// regions in onTouchPointer instead.
			if(y > 900) return true;
			if(action == event.ACTION_POINTER_DOWN || action == event.ACTION_DOWN)
			{
				level.overlay.onTouch(x,y);
			}
			return true;
		}

		// buttons
		if(y < 100 || y > bottomY) return true;
				
		// Any touch in the play band clears the message that drawLevelMessage shows.
		level.pendingMessage = null;
		// A press only records the time; sway comes from later events once touching is set.
		if(action == event.ACTION_POINTER_DOWN || action == event.ACTION_DOWN)
		{
			lastTouchNanos = System.nanoTime();
			touching = true;
		}
		else if(touching)
		{
			float dx,dy;
			float dt;
			long prev;
			
			dx = (x - touchX);
			dy = (y - touchY);
						
			prev = lastTouchNanos;
			lastTouchNanos = System.nanoTime();
			// dt is in milliseconds; the zero check avoids dividing by zero when two events share
			// a timestamp.
			dt = (lastTouchNanos-prev)/1000000f;
			if(dt != 0)
			{
				// Each axis adds sway with a sign picked by screen half, so a swipe turns one way
				// around the point (360, 450). On the right half, moving down 10 units in 5 ms
				// gives dy 10 and updateSway(-2); on the left half the same move gives +2.
				if(x < 360) level.updateSway(dy*mode/dt); else level.updateSway(dy*-mode/dt);
				if(y < 450) level.updateSway(dx*-mode/dt); else level.updateSway(dx*mode/dt);
			}
		}
		
		touchX = x;
		touchY = y;
		
		if(action == event.ACTION_UP || action == event.ACTION_POINTER_UP)
		{
			event.getPointerId(0);
		}
		
		return true;
	}

	/**
	 * Swaps between the pause-menu regions and the play regions, so button indexes match what is
	 * on screen.
	 */
	private void setPaused(boolean paused)
	{
		this.paused = paused;
		if(paused)
			setHitRegions(levelSelectRects);
		else
			setHitRegions(pauseMenuRects);
	}
	
	/**
	 * Receives the index of the region touched in the current table and acts only on press events.
	 * It checks paused, then victory phase 3, then the editor, then normal play, so each table's
	 * indexes are read by the handler matching the screen that installed it.
	 */
	@Override
	public boolean onTouchPointer(MotionEvent action, int buttonIndex)
	{
		if((action.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN || (action.getAction() & MotionEvent.ACTION_MASK) ==   MotionEvent.ACTION_POINTER_DOWN)
		{
			
			if(paused)
			{
				onMenuButton(buttonIndex);
			}
			else if(level.phase == 3)
			{
				switch(buttonIndex)
				{
				case 0:
					// next level
					if(SaveData.currentLevel+1 < level.levelManager.getMoveLimit(SaveData.currentWorld))
					{
						SaveData.currentLevel++;
						SaveData.saveProgress(host);
					}
					transitionPending = true;
					break;
				case 1:
					// replay
					GameAssets.playSound(GameAssets.soundButton1);
					transitionPending = true;
					break;
				case 2:
					// level select
					GameAssets.playSound(GameAssets.soundButton2);
					host.setScreen(new WorldSelectScreen(host,SaveData.currentWorld));
					break;
					
				case 3:
					// The share gets elapsed divided by 1000, the same conversion the HUD and
					// victory time use.
					SaveData.shareResult(host,SaveData.currentWorld,SaveData.currentLevel,(int)level.elapsed/1000,level.comboCount);
					break;
				}
			}
			else if(level.overlay != null)
			{
				onEditorButton(buttonIndex);
			}
			else
			{
				switch(buttonIndex)
				{
				case 0:
					GameAssets.playSound(GameAssets.soundButton1);
					transitionPending = true;
					break;
				case 1:
					GameAssets.playSound(GameAssets.soundButton1);
					setPaused(true);
					break;
				// The bottom region hides any message and passes the tap to the level.
				case 2:
					level.pendingMessage = null;
					level.onTap();
					break;
				}
			}
		}
		
		return true;
	}

	/**
	 * Draws the win panel over the dimmed scene and installs the victory hit regions on each call.
	 * Stars appear in pairs as victoryTime passes 500, 650 and 800, at half, three-quarter and
	 * full size with growing tilt. Each x subtracts half the drawn width, so a star centres on cx
	 * plus or minus its offset. With a 100-wide picture, the first pair is drawn 50 wide at
	 * cx+110-25.
	 */
	public void drawVictory(float delta)
	{
		int cx;
		float y;
		int texSize = victoryStarTexture.getWidth();
		byte info = SaveData.getCurrentProgress();
		
		cx = renderer.getWidth2()/2; 
		
		victoryTime += delta;
		
		setHitRegions(victoryButtonRects);
		
		renderer.drawRect(0f,0f,renderer.getWidth2(),renderer.getHeight2(),0x88004F7E);
		
		// Example of the stretch: a picture loaded 432 wide is drawn 720 wide. The previous paint
		// is put back after GameAssets.paint is used.
		if(uiScale == 1)
			renderer.drawPicture(victoryTexture, (renderer.getWidth2()-victoryTexture.getWidth())/2,60);
		else
		{
			float width,height;
			Paint tmp;
			
			width = victoryTexture.getWidth() * (1/uiScale);
			height = victoryTexture.getHeight() * (1/uiScale);
			tmp = renderer.getPaint();
			renderer.setPaint(GameAssets.paint);
			renderer.drawPictureTiled(victoryTexture,(renderer.getWidth2()-width)/2,60,width,height);
			renderer.setPaint(tmp);
		}
		
		
		renderer.drawPicture(congratsTexture, (renderer.getWidth2()-congratsTexture.getWidth())/2-7,405);
				
		if(victoryTime > 500)
		{
			renderer.drawPictureCropped(victoryStarTexture,cx+110-texSize*0.25f,317, texSize*0.50f,texSize*0.50f, 0f);
			renderer.drawPictureCropped(victoryStarTexture,cx-110-texSize*0.25f,317, texSize*0.50f,texSize*0.50f, 0f);
		}		
		if(victoryTime > 650)
		{
			renderer.drawPictureCropped(victoryStarTexture,cx+200-texSize*0.375f,317, texSize*0.75f,texSize*0.75f, 15f);
			renderer.drawPictureCropped(victoryStarTexture,cx-200-texSize*0.375f,317, texSize*0.75f,texSize*0.75f, -15f);
		}		
		if(victoryTime > 800)
		{
			renderer.drawPictureScaled(victoryStarTexture,cx+300-texSize*0.5f,350, 30f);
			renderer.drawPictureScaled(victoryStarTexture,cx-300-texSize*0.5f,350, -30f);
		}
				
		hudPaint.setTextSize(renderer.toPixelSize(42));
		hudPaint.setTextAlign(Paint.Align.CENTER);
		hudPaint.setColor(0xFFFFFFFF);
		// This time is also compared with spawnX+1 to light the trophy below: an elapsed of 41500
		// gives 41.5, lit when spawnX+1 exceeds 41.5.
		renderer.drawText(TimeFormat.formatTime((int)level.elapsed/1000,false),421f,696,hudPaint);
		
		// trophy
		renderer.drawPictureTiled(level.elapsed/1000f < level.spawnX+1?trophyTexture:trophyOffTexture,334-trophyTexture.getWidth()*0.70f,646, trophyTexture.getWidth()*0.70f, trophyTexture.getHeight()*0.70f);
		
		// rubies
		renderer.drawPictureTiled(level.comboCount > 0?rubyTexture:rubyOffTexture,334-rubyTexture.getWidth()*0.70f,570,rubyTexture.getWidth()*0.70f,rubyTexture.getHeight()*0.70f);
		// The second ruby lights when comboCount is above 1, the first when it is above 0.
		renderer.drawPictureTiled(level.comboCount > 1?rubyTexture:rubyOffTexture,386f,570, rubyTexture.getWidth()*0.70f,rubyTexture.getHeight()*0.70f);
		
		// level progress
		y = 1f;
		// Bits 2, 3 and 4 of the saved progress byte light the two rubies and the trophy in the
		// top-left corner.
		renderer.drawPictureTiled((info & (1 << 2)) != 0?rubyTexture:rubyOffTexture,0f,y,rubyTexture.getWidth(),rubyTexture.getHeight());
		renderer.drawPictureTiled((info & (1 << 3)) != 0?rubyTexture:rubyOffTexture,95f,y,rubyTexture.getWidth(),rubyTexture.getHeight());		
		renderer.drawPictureTiled((info & (1 << 4)) != 0?trophyTexture:trophyOffTexture,190f,5f,trophyTexture.getWidth(),trophyTexture.getHeight());		
	}
	
	/**
	 * Recycles every picture onShow loaded, with null checks so it also works if onShow never ran.
	 * It then drops the cached world images and stops music.
	 */
	@Override
	public void onHide()
	{
		if(backgroundTexture != null) backgroundTexture.recycle();
		if(timeTexture != null) timeTexture.recycle();
		if(pauseButtonTexture != null) pauseButtonTexture.recycle();
		if(restartButtonTexture != null) restartButtonTexture.recycle();
		
		if(pauseBackgroundTexture != null) pauseBackgroundTexture.recycle();
		if(musicIconTexture != null) musicIconTexture.recycle();
		if(soundIconTexture != null) soundIconTexture.recycle();
		if(gamesIconTexture != null) gamesIconTexture.recycle();
		if(faceIconTexture != null) faceIconTexture.recycle();
		if(googleIconTexture != null) googleIconTexture.recycle();
		if(starsTexture != null) starsTexture.recycle();
		
		if(victoryTexture != null) victoryTexture.recycle();
		if(victoryStarTexture != null) victoryStarTexture.recycle();
		if(miniTrophyTexture != null) miniTrophyTexture.recycle();
		if(trophyTexture != null) trophyTexture.recycle();
		if(rubyTexture != null) rubyTexture.recycle();
		if(congratsTexture != null) congratsTexture.recycle();
		
		if(trophyOffTexture != null) trophyOffTexture.recycle();
		if(rubyOffTexture != null) rubyOffTexture.recycle();
		if(offlineIconTexture != null) offlineIconTexture.recycle();
		
		if(powerTextures != null)
		{
			for(int n=0;n<powerTextures.length;n++)
				if(powerTextures[n] != null) powerTextures[n].recycle();			
		}
		
		WorldImageCache.disposeCurrent();
		
		GameAssets.stopMusic();
		System.gc();
	}

	/**
	 * Shows the current power near the bottom of the play area. Nothing is drawn for mode 0. Modes
	 * 1 to 3 pick the sword, fire or ice icon pair, and any other value falls back to index 0 with
	 * colour 0.
	 */
	private void drawPowerIcons()
	{
		int x,y;
		int sz;
		int color;
		int iconIndex;
		int offsetX,offsetY;
		
		if(level.mode == 0) return;
		
		x = (renderer.getWidth2()-powerTextures[0].getWidth())/2 - 10;
		y = 830;

		iconIndex = 0;
		offsetY = 0;
		sz = 51;
		switch(level.mode)
		{
		case 1:
			// sword
			color = 0xFFDA9762;
			offsetX = 100;
			iconIndex = 0;
			offsetY = 101;
			break;
		case 2:
			// fire
			iconIndex = 2;
			offsetX = 80;
			offsetY = 103;
			color = 0xFFF1592A;
			break;
		case 3:
			// ice
			offsetY = 86;
			color = 0xFF83D1E8;
			iconIndex = 4;
			offsetX = 100;
			break;
		default:
			color = 0;
			offsetX = 0;
			iconIndex = 0;
			break;
		}
		
		// Below 100 the dimmed icon is shown with a circle that grows with modeTimer, radius 51 *
		// modeTimer / 100, so 50 gives 25.5. From 100 on, the lit icon replaces it.
		if(level.modeTimer < 100)
		{
			renderer.drawPicture(powerTextures[1+iconIndex],x,y);
			if(level.modeTimer*sz*2 >= 1)
				renderer.drawCircle(offsetX+x,offsetY+y,sz*((float)level.modeTimer/100),color);
		}
		else
		{
			renderer.drawPicture(powerTextures[iconIndex],x, y);			
		}
	}
	
	/**
	 * Draws the time, then the restart and pause pictures under regions 0 and 1 of pauseMenuRects.
	 * The level number is drawn as a dark copy offset by 2 units under a bright one, giving a
	 * shadow. Level 24 leaves out the spawnX time beside the mini trophy.
	 */
	private void drawHud()
	{
		renderer.drawPicture(timeTexture,10f, 8f);
		renderer.drawPicture(pauseButtonTexture,610f,8f);
		renderer.drawPicture(restartButtonTexture,505f,8f);
		
		leftTextPaint.setTextAlign(Paint.Align.CENTER);
		leftTextPaint.setTextSize(renderer.toPixelSize(52));
		leftTextPaint.setColor(0xFFFFFFFF);
		renderer.drawText(TimeFormat.formatTime((int)level.elapsed/1000,false),114f,69f,leftTextPaint);
		
		hudPaint.setTextAlign(Paint.Align.CENTER);
		hudPaint.setTextSize(renderer.toPixelSize(40));
		hudPaint.setColor(0xFF1B7210);
		renderer.drawText("LEVEL "+(SaveData.currentLevel+1),renderer.getWidth2()/2+2,58f,hudPaint);
		hudPaint.setColor(0xFF35CA2A);
		renderer.drawText("LEVEL "+(SaveData.currentLevel+1),renderer.getWidth2()/2,56f,hudPaint);
				
		if(SaveData.currentLevel != 24)
		{
			leftTextPaint.setTextSize(renderer.toPixelSize(22));
			leftTextPaint.setColor(0xFF1A9210);
			leftTextPaint.setTextAlign(Paint.Align.LEFT);
			renderer.drawText(TimeFormat.formatTime(level.spawnX,false),renderer.getWidth2()/2-6,84f,leftTextPaint);
			renderer.drawPicture(miniTrophyTexture,renderer.getWidth2()/2-43,62f);
		}
		
		drawPowerIcons();
	}
	
	/**
	 * Bypasses the layout space: it stretches the whole bitmap to the canvas's pixel size through
	 * the Android Canvas, which needs backgroundTexture to be a BitmapImage. srcRect and destRect
	 * are reused fields, so no Rect is created per frame.
	 */
	private void drawBackground()
	{
		Canvas canvas;
		BitmapImage texture; 
		
		canvas = renderer.getCanvas();		
		
		texture = (BitmapImage)backgroundTexture;
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = texture.getBitmap().getWidth();
		srcRect.bottom = texture.getBitmap().getHeight();
		destRect.left = 0;
		destRect.top = 0;
		destRect.right = canvas.getWidth();
		destRect.bottom = canvas.getHeight();
		canvas.drawBitmap(texture.getBitmap(),srcRect,destRect,null);
	}
	
	/**
	 * Draws the panel and labels at the spots levelSelectRects covers. The offline picture over an
	 * icon marks music or sound as off. The stars and rating text appear only when platformMode is
	 * 1, and the bottom row holds two icons then and one otherwise.
	 */
	private void drawPauseMenu()
	{
		if(uiScale != 1)
		{
			float width,height;
			Paint tmp;
			
			width = pauseBackgroundTexture.getWidth() * (1/uiScale);
			height = pauseBackgroundTexture.getHeight() * (1/uiScale);
			tmp = renderer.getPaint();
			renderer.setPaint(GameAssets.paint);
			renderer.drawPictureTiled(pauseBackgroundTexture,(renderer.getWidth2()-width)/2,90,width,height);
			renderer.setPaint(tmp);
		}
		else
		{
			renderer.drawPicture(pauseBackgroundTexture,(renderer.getWidth2()-pauseBackgroundTexture.getWidth())/2,90);
		}

		menuPaint.setTextAlign(Paint.Align.CENTER);
		menuPaint.setTextSize(renderer.toPixelSize(86));
		menuPaint.setColor(0xFFEDDC8E);
		renderer.drawText("Resume",renderer.getWidth2()/2,310,menuPaint);
		renderer.drawText("Levels",renderer.getWidth2()/2,420,menuPaint);		
		renderer.drawText("Main Menu",renderer.getWidth2()/2,530,menuPaint);
		
		renderer.drawPicture(musicIconTexture, 234f,600);		
		renderer.drawPicture(soundIconTexture, 435f,600);
		if(!SaveData.musicOn) renderer.drawPicture(offlineIconTexture, 219f,596);
		if(!SaveData.sfxOn) renderer.drawPicture(offlineIconTexture, 425f,595);
		if(SaveData.platformMode == 1) renderer.drawPicture(starsTexture,(renderer.getWidth2()-starsTexture.getWidth())/2,760);
		if(SaveData.platformMode == 1)
		{
			menuPaint.setTextSize(renderer.toPixelSize(26));
			renderer.drawText("Rate Our Game",renderer.getWidth2()/2,820,menuPaint);
		}
		
		if(SaveData.platformMode == 1)
		{
			renderer.drawPicture(gamesIconTexture,200f,860);
			renderer.drawPicture(faceIconTexture,430f,860);
		}
		else
		{
			renderer.drawPicture(faceIconTexture,315f,860);			
		}		
	}
	
	/**
	 * Each drawButton call matches a rectangle in editorButtonRects, so move both together. The
	 * current subType is shown in red to the right of the angle buttons.
	 */
	private void drawEditorButtons()
	{
		drawButton(10,970,120,60,"CREATE");
		drawButton(10,1050,120,60,"FINISH");
		drawButton(10,1130,120,60,"BAD");
		
		drawButton(160,970,120,60,"Clear");		
		drawButton(160,1050,120,60,"- Last");		
		drawButton(160,1130,120,60,"PRINT");
		
		drawButton(330,970,50,60,"+20");		
		drawButton(390,970,50,60,"-20");		
		drawButton(450,970,50,60,"+1");		
		drawButton(510,970,50,60,"-1");
		
		leftTextPaint.setTextAlign(Paint.Align.LEFT);
		leftTextPaint.setColor(0xFFFF0000);
		leftTextPaint.setTextSize(renderer.toPixelSize(40));
		renderer.drawText(String.valueOf(level.overlay.subType),620f,1014f,leftTextPaint);
		
		drawButton(300,1050,100,60,"Hero");
		drawButton(405,1050,100,60,"Target");
		drawButton(510,1050,100,60,"BigBall");
		drawButton(615,1050,100,60,"- Last");
		
		drawButton(300,1130,100,60,"SmlBall");		
		drawButton(405,1130,100,60,"Ice");
		drawButton(510,1130,100,60,"Door");
		drawButton(615,1130,100,60,"Enemy2");
	}

	/**
	 * Draws the message four times in black, offset 2 units diagonally, then once in white at the
	 * centre, giving an outline. Nothing is drawn when pendingMessage is null.
	 */
	private void drawLevelMessage()
	{
		String text = level.pendingMessage; 
		
		if(text == null) return;
		leftTextPaint.setTextAlign(Paint.Align.CENTER);
		leftTextPaint.setTextSize(host.getEngine().toPixelSize(34));
		leftTextPaint.setColor(0xFF000000);
		renderer.drawText(text,renderer.getWidth2()/2+2,802, leftTextPaint);
		renderer.drawText(text,renderer.getWidth2()/2+2,798, leftTextPaint);
		renderer.drawText(text,renderer.getWidth2()/2-2,798, leftTextPaint);
		renderer.drawText(text,renderer.getWidth2()/2-2,802, leftTextPaint);
		leftTextPaint.setColor(0xFFFFFFFF);
		renderer.drawText(text,renderer.getWidth2()/2,800, leftTextPaint);
	}
	
	/**
	 * Draws back to front: background, then the level and HUD unless in phase 3, then the pause
	 * menu or the phase layer with the message, and editor buttons on top.
	 */
	@Override
	public void render(float delta)
	{
		host.getEngine().setPaint(null);
		
		// The full scene is drawn on frames where update has just reset frameTime to 0, and on
		// every frame while paused, when update leaves frameTime as it was. Between those frames
		// only the loading indicator advances.
		if(frameTime != 0 && !paused)
		{
			loadingIndicator.advance(delta);
			return;
		}
		
		drawBackground();
		
		if(level.phase != 3)
		{
			host.getEngine().setPaint(GameAssets.paint);
			level.render(renderer, frameDelta);
			host.getEngine().setPaint(null);			
			drawHud();
		}
		if(paused)
		{
			drawPauseMenu();
		}
		else
		{
			switch(level.phase)
			{
			case 3:
				// Winning level 24 switches to the StoryScreen instead of showing the victory
				// panel.
				if(SaveData.currentLevel == 24)
				{
					int[] storyConf = new int[1];
					storyConf[0] = 3;
					host.setScreen(new StoryScreen(host,storyConf));
				}
				else
				{
					drawVictory(delta);
				}
				break;
			default:
				break;
			}
			drawLevelMessage();
		}
						
		if(level.overlay != null)
		{
			drawEditorButtons();
		}

	}

	@Override
	public void onPause()
	{
		GameAssets.suspendMusic();
	}

	@Override
	public void onResume()
	{
		GameAssets.resumeMusic();
	}
	
	/**
	 * Always returns true, so the back key is consumed here and never passed on.
	 */
	@Override
	public boolean onBackPressed()
	{
		GameAssets.playSound(GameAssets.soundButton2);
		host.getAds().stop();
		host.setScreen(new MainMenuScreen(host));
		return true;
	}

}
