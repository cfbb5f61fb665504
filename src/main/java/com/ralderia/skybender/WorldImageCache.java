/*
 * Keeps game pictures in static fields that any screen can reach. loadCommon loads the icon,
 * target and hero walk pictures once, and disposeCurrent leaves them loaded. loadScreenImage swaps
 * the single currentImage, first releasing it along with every effect frame array and single
 * effect image through disposeDefault. loadFrames builds frame arrays from consecutive resource
 * IDs but does not store them, so callers assign the result to a field themselves.
 */
package com.ralderia.skybender;

import android.util.Log;
import com.game.engine.GameContext;
import com.game.engine.Picture;

public class WorldImageCache {
	
	public static Picture[] iconFrames = null;
	public static Picture[] bgFrames = null;
	public static Picture[] cloudFrames = null;
	public static Picture[] trailFrames = null;
	public static Picture[] flameFrames = null;
	public static Picture[] explosionFrames = null;
	public static Picture[] sparkFrames = null;
	public static Picture[] smokeFrames = null;
    public static Picture[] heroWalkFrames = null;
	public static Picture shadowImage = null;
	public static Picture glowImage = null;
	public static Picture flashImage = null;
	public static Picture haloImage = null;
	public static Picture dustImage = null;
	public static Picture targetImage = null;
	public static Picture cursorImage = null;
	public static Picture arrowImage = null;
	public static Picture currentImage = null;
	
	/**
	 * Frees the screen image and then all effect pictures. The icon, target and hero walk pictures
	 * are not touched.
	 */
	public static void disposeCurrent() {
		if(currentImage != null) {
			currentImage.recycle();
			currentImage = null;
		}
		disposeDefault();
	}
	
	public static void loadCommon(GameContext host) {
		// Each group loads only while its field is null, so repeat calls reuse what is already
		// loaded. The 12 icons come from building_gem through building_gem + 11.
		if(iconFrames == null) {
			iconFrames = new Picture[12];
			for(int i = 0; i < iconFrames.length; i++) {
				iconFrames[i] = host.getEngine().loadPicture(R.drawable.building_gem + i, true);
			}
		}
		if(targetImage == null) targetImage = host.getEngine().loadPicture(R.drawable.target, true);

        if(heroWalkFrames == null) {
            heroWalkFrames = new Picture[4];
            for(int i = 0; i < heroWalkFrames.length; i++) {
                heroWalkFrames[i] = host.getEngine().loadPicture(R.drawable.herowalk_f1 + i, true);
            }
        }
    }

	/**
	 * Each call frees the previous screen image and the effect frames first, so at most one screen
	 * image is held at a time.
	 */
	public static void loadScreenImage(GameContext host, int resourceID, int scale) {
		disposeCurrent();
		System.gc();
		host.sleep(10);
		currentImage = host.getEngine().loadPicture(resourceID, true);
	}
	
	/**
	 * Frame i loads from startImage + i, so the drawables must have consecutive IDs. A numFrames
	 * of 0 returns an empty array.
	 */
	public static Picture[] loadFrames(GameContext host, int numFrames, int startImage, float scale) {
		Picture[] frames = new Picture[numFrames];
        // sword frames are loaded slightly larger than the rest
        if(startImage == R.drawable.herosword01){
            for(int i = 0; i < frames.length; i++) {
                frames[i] = host.getEngine().loadPictureScaled(startImage + i, true, scale*1.1f);
            }
        }else{
            for(int i = 0; i < frames.length; i++) {
                frames[i] = host.getEngine().loadPictureScaled(startImage + i, true, scale);
            }
        }


		return frames;
	}
	
	// recycles every frame and returns null so the caller can clear its reference
	private static Picture[] disposeFrames(Picture[] frames) {
		// Null slots are skipped, so partly filled arrays are accepted. The array itself must be
		// non-null, which every caller checks first.
		for(int i = 0; i < frames.length; i++) {
			if(frames[i] != null) frames[i].recycle();
		}
		return null;
	}
	
	private static void disposeDefault() {
		// Each field is reset to null after recycling, so a second call does nothing and later
		// null checks see the picture as unloaded.
		if(bgFrames != null) bgFrames = disposeFrames(bgFrames);
		if(cloudFrames != null) cloudFrames = disposeFrames(cloudFrames);
		if(trailFrames != null) trailFrames = disposeFrames(trailFrames);
		if(flameFrames != null) flameFrames = disposeFrames(flameFrames);
		if(explosionFrames != null) explosionFrames = disposeFrames(explosionFrames);
		if(sparkFrames != null) sparkFrames = disposeFrames(sparkFrames);
		if(smokeFrames != null) smokeFrames = disposeFrames(smokeFrames);
		if(shadowImage != null) {
			shadowImage.recycle();
			shadowImage = null;
		}
		if(glowImage != null) {
			glowImage.recycle();
			glowImage = null;
		}
		if(flashImage != null) {
			flashImage.recycle();
			flashImage = null;
		}
		if(haloImage != null) {
			haloImage.recycle();
			haloImage = null;
		}
		if(dustImage != null) {
			dustImage.recycle();
			dustImage = null;
		}
		if(cursorImage != null) {
			cursorImage.recycle();
			cursorImage = null;
		}
		if(arrowImage != null) {
			arrowImage.recycle();
			arrowImage = null;
		}

		Log.e("WorldImage","disposeDefault");
	}
}
