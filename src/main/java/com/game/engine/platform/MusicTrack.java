/*
 * Plays one music asset through a MediaPlayer that the constructor prepares synchronously. pause
 * here calls MediaPlayer.stop and sets the paused flag, so the next play prepares the player
 * again. play always seeks to 0, so playback starts from the beginning. stop calls
 * MediaPlayer.pause instead. When a track ends, the listener screen gets this track through
 * setMusic. The flags are changed under this object's monitor by play, pause and the completion
 * callback.
 */
package com.game.engine.platform;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

import com.game.engine.Music;
import com.game.engine.Screen;

public class MusicTrack implements Music, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    Screen listener = null;
    MediaPlayer player;
    boolean stopped = true;
    boolean paused = false;

    public MusicTrack(AssetFileDescriptor afd) {
        player = new MediaPlayer();
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare blocks until the player is ready, so play can start it at once.
            player.prepare();
            player.setOnCompletionListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnPreparedListener(this);
            player.setOnVideoSizeChangedListener(this);
        } catch (Exception e) {
            // Any setup failure releases the player and becomes an unchecked exception without the
            // cause attached.
            player.release();
            throw new RuntimeException("Couldn't load music");
        }
    }

    @Override
	public void play () {
        // Does nothing while the track is already playing.
        if(!player.isPlaying()) {
        	try {
        		synchronized (this) {
        			// After MediaPlayer.stop the player must be prepared again before start, and
        			// the paused flag records that need.
        			if(paused) {
        				player.prepare();
        			}
					// Seeks to 0 on every play, so a track resumed after pause also starts from
					// the beginning.
					player.seekTo(0);
					stopped = false;
					paused = false;
					player.start();
				}
			} catch(IllegalStateException e1) {
        		Log.e("Music", "play e1");
				e1.printStackTrace();
        	} catch(IOException e2) {
        		Log.e("Music", "play e2");
				e2.printStackTrace();
        	}
        }
    }

    @Override
	public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    @Override
	public void setListener(Screen listener) {
    	this.listener = listener;
    }

    @Override
	public void setLooping(boolean isLooping) {
        player.setLooping(isLooping);
    }

    @Override
	public void pause () {
		if(player.isPlaying()) {
			synchronized (this) {
				paused = true;
				player.stop();
			}
		}
    }

    @Override
	public void stop () {
        // MediaPlayer.pause keeps the player prepared, so a later play only seeks to 0 and starts
        // without preparing again.
        if (player.isPlaying()) {
            player.pause();            
        }
    }

    @Override
	public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
	public void release() {
    	if(player.isPlaying()) {
    		// Stops a playing track before release frees the player. After release this object
    		// must not be used again.
    		player.stop();
    	}
        player.release();
    }

	@Override
	public void onSeekComplete(MediaPlayer arg0) {
		
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		synchronized(this) {
			stopped = true;
			if(listener != null) {
				// The screen gets this track back when playback ends. With looping on, MediaPlayer
				// does not report completion, so the call does not happen then.
				listener.setMusic(this);
			}
		}
		
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		synchronized(this) {
			
		}
		
	}
}
