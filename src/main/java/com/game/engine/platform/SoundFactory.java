/*
 * Builds the engine's audio objects from raw resources: createSound loads into the shared pool and
 * wraps the sound id it gets back, while createMusic opens a descriptor and hands it to a new
 * MusicTrack.
 */
package com.game.engine.platform;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;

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
		// Up to 20 pooled sounds may play at the same time.
		soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	@Override
	public Music createMusic(int resId) {
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
		MusicTrack music = new MusicTrack(afd);
		try {
			// The player keeps its own copy of the descriptor.
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return music;
	}

	@Override
	public Sound createSound(int resId) {
		// load returns an id at once while decoding goes on in the background, so a sound played
		// straight after creation may not be heard yet.
		return new SoundEffect(soundPool, soundPool.load(context, resId, 1));
	}
}
