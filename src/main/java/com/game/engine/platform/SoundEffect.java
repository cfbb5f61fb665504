/*
 * Plays one sample from a shared SoundPool and keeps the stream id of the latest play, so stop can
 * halt it; -1 means it was never played.
 */
package com.game.engine.platform;

import android.media.SoundPool;

import com.game.engine.Sound;

public class SoundEffect implements Sound {
	SoundPool soundPool;
	int soundId;
	float volume = 1.0f;
	int streamId = -1;
	
	public SoundEffect(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}
	
	@Override
	public void play() {
		play(volume);
	}
	
	@Override
	public void play(float volume) {
		// Each call replaces streamId, so stop halts only the most recent playback. The arguments
		// give priority 0, no loop and normal rate.
		this.streamId = soundPool.play(soundId, volume, volume, 0, 0, 1.0f);
	}
	
	@Override
	public void stop() {
		if(streamId >= 0) {
			soundPool.stop(streamId);
		}
	}
}
