/*
 * Holds the game's shared fonts, sound effects, paint and background music as static fields that
 * other screens fill and read, and gates playback on the SaveData sound and music switches. Music
 * calls go in order: loadMusic releases any earlier tracks and creates up to two, startMusic or
 * playSecondaryMusic begins one and records it in currentMusic, and the pause, resume and toggle
 * calls then act on that recorded track.
 */
package com.ralderia.skybender;

import android.graphics.Paint;
import android.graphics.Typeface;
import com.game.engine.GameContext;
import com.game.engine.Music;
import com.game.engine.Screen;
import com.game.engine.Sound;

public class GameAssets {
    
    public static Typeface fontImpact = null;
    public static Typeface fontArial = null;
	public static Typeface fontArialBold = null;
	public static Typeface fontArialBlack = null;
	public static Typeface fontHeading = null;
	public static Typeface fontNyala = null;
	public static Typeface fontHobo = null;
	
	public static Sound soundButton1 = null;
	public static Sound soundButton2 = null;
	public static Sound soundHeroFall = null;
	public static Sound soundHeroKilled = null;
	public static Sound soundMonsterDie = null;
	public static Sound soundIceStart = null;
	public static Sound soundIceEnd = null;
	public static Sound soundFireStart = null;
	public static Sound soundFireEnd = null;
	public static Sound soundPowerHit = null;
	public static Sound soundWallHit = null;
	public static Sound soundBeeHit = null;
	public static Sound soundBee = null;
	public static Sound soundExitDoor = null;
	public static Sound soundRuby = null;
	
	public static Paint paint = null;
	public static Music bgmPrimary = null;
	public static Music bgmSecondary = null;
	public static Music currentMusic = null;
	
	/**
	 * Clears currentMusic before releasing, so later pause, resume and toggle calls do nothing
	 * until a track is started again; each released field is nulled, so a second call does
	 * nothing.
	 */
	public static void stopMusic() {
		currentMusic = null;
		if (bgmPrimary != null) {
			bgmPrimary.pause();
			bgmPrimary.release();
			bgmPrimary = null;
		}
		if (bgmSecondary != null) {
			bgmSecondary.pause();
			bgmSecondary.release();
			bgmSecondary = null;
		}
	}
	
	/**
	 * Plays only while effects are enabled; the sound is dereferenced without a check, so it must
	 * already be loaded.
	 */
	public static void playSound(Sound sound) {
		if (SaveData.sfxOn) {
			sound.play();
		}
	}
	
	public static void playSoundWithVolume(Sound sound, double volume) {
		if (SaveData.sfxOn) {
			sound.play((float)volume);
		}
	}
	
	/**
	 * A negative id skips that track and leaves its field null after stopMusic, as the main menu
	 * does by passing -1 for the secondary; each created track is set to 0.7 volume.
	 */
	public static void loadMusic(GameContext host, int primaryId, int secondaryId) {
		stopMusic();
		if (primaryId >= 0) {
			bgmPrimary = host.getAudioFactory().createMusic(primaryId);
			bgmPrimary.setVolume(0.7f);
		}
		if (secondaryId >= 0) {
			bgmSecondary = host.getAudioFactory().createMusic(secondaryId);
			bgmSecondary.setVolume(0.7f);
		}
	}
	
	public static void toggleMusic(boolean auto) {
		SaveData.musicOn = !SaveData.musicOn;
		if (currentMusic != null) {
			if (currentMusic.isPlaying()) {
				currentMusic.stop();
			}
			else {
				if (SaveData.musicOn) {
					currentMusic.play();
					// Loops when the resumed track is the secondary, or when there is no
					// secondary, so the primary is the only music.
					if ((currentMusic == bgmSecondary) || (bgmSecondary == null)) {
						currentMusic.setLooping(true);
					}
				}
			}
		}
	}
	
	/**
	 * The immediate flag decides whether the primary loops, and a non-null screen becomes its
	 * listener. currentMusic is set even when music is off, so a later resume or toggle knows
	 * which track to play.
	 */
	public static void startMusic(boolean immediate, Screen globalSwitch) {
		if (bgmPrimary != null) {
			boolean start = !bgmPrimary.isPlaying();		
			if (SaveData.musicOn && start) {
				bgmPrimary.play();
				bgmPrimary.setLooping(immediate);
				if (globalSwitch != null) {
					bgmPrimary.setListener(globalSwitch);
				}
			}
			currentMusic = bgmPrimary;
		}
	}
	
	public static void pauseMusic() {
		if (currentMusic != null) {
			currentMusic.pause();
		}
	}
	/**
	 * Behaves the same as pauseMusic.
	 */
	public static void suspendMusic() {
		if (currentMusic != null) {
			currentMusic.pause();
		}
	}
	public static void resumeMusic() {
		if (SaveData.musicOn && (currentMusic != null)) {
			currentMusic.play();
		}
	}
	
	public static void playSecondaryMusic() {
		if (bgmSecondary != null) {
			boolean start = !bgmSecondary.isPlaying();
			if (SaveData.musicOn && start) {
				bgmSecondary.play();
				bgmSecondary.setLooping(true);
			}
			currentMusic = bgmSecondary;
		}
	}

}
