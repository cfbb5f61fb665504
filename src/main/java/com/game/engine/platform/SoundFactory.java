package com.game.engine.platform;

import android.content.Context;
import android.media.SoundPool;

import com.game.engine.AudioFactory;
import com.game.engine.Music;
import com.game.engine.Sound;

/**
 * Sounds play through one shared SoundPool; each music track gets its own MediaPlayer. Both are
 * read from res/raw.
 */
public class SoundFactory implements AudioFactory {
	Context context;
	SoundPool soundPool;

	public SoundFactory(Context context) {
		this.context = context;
		soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	@Override
	public Music createMusic(int resId) {
		return new MusicTrack(context.getResources().openRawResourceFd(resId));
	}

	@Override
	public Sound createSound(int resId) {
		return new SoundEffect(soundPool, soundPool.load(context, resId, 1));
	}
}
