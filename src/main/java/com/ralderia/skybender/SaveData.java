/*
 * Keeps player progress and settings in static fields and stores them in a binary save file.
 * loadProgress and saveProgress resolve a storage directory and then delegate to readProgress and
 * writeProgress, which must keep the same field order: a version int, two booleans, two ints, then
 * one byte per level. Each level byte is a set of unlock, clear, ruby and trophy bits;
 * recordLevelResult updates it after a finished level and saves at once, while isLevelUnlocked and
 * getCurrentProgress read it. Only the first world's 25 levels are stored.
 */
package com.ralderia.skybender;

import android.os.Bundle;
import android.util.Log;
import com.game.engine.GameContext;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveData {
    
    private static String saveFileName = "skybender.dat";
    /**
     * Written first in the file; on load, a file holding any other value is not parsed and is
     * overwritten with the current state.
     */
    private static int saveVersion = 2;
    public static int platformMode = 1;
    public static boolean hintsEnabled = true;

    public static int currentWorld = 0;
    public static int currentLevel = 0;
    // number of unlocked worlds
    public static int unlockedWorlds = 1;
    public static float heapSizeMB = 32;
    
    public static boolean sfxOn = true;
    public static boolean musicOn = true;
    public static boolean cheatsEnabled = false;
    
    // progress flags per level of world 1:
    // 0x01 unlocked, 0x02 cleared, 0x04 first ruby, 0x08 second ruby, 0x10 trophy
    public static int lastWorld = 0;
    public static int resumeIndex = 0;
    /**
     * One byte per level of the first world, indexed by level number 0 to 24.
     */
    public static byte[] levelProgress = new byte[25];
    
    // the first level starts unlocked
    static {
    	levelProgress[0] = 1;
    }
    
    public static int progressBase = 0x302;
    public static int progressLimit = 0x6e;

	public static String shareName = null;
	public static String shareEmeralds = null;
	public static String shareEmerald = null;
	public static String shareSeconds = null;
	public static String shareWorld = null;
	public static String shareLevel = null;
	
	public static byte getCurrentProgress() {
		// Returns the current level's flags only for the first world; other worlds report no
		// progress.
		if ((currentWorld <= 0) && (currentLevel <= 24)) {
			return levelProgress[currentLevel];
		}
		else {
			return 0;
		}
	}
	
    /**
     * Tries "Android/data/com.ralderia/" first and creates it if absent, falling back to
     * "Android/data/" if creation fails. Without "Android/data" it uses or creates
     * "com.ralderia/"; if that also fails the prefix stays empty.
     */
    public static String getSaveDirectory(GameContext host) {
    	String directory = "";
    	
	    if (host.getFileAccessor().exists("Android/data", true)) {
		    if (host.getFileAccessor().exists("Android/data/" + "com.ralderia", true)) {
			    directory = "Android/data/" + "com.ralderia" + "/";
		    }
		    else if (host.getFileAccessor().createDirectory("Android/data/" + "com.ralderia", true)) {
		    	directory = "Android/data/" + "com.ralderia" + "/";
		    }
		    else {
		    	directory = "Android/data/";
		    }
	    }
	    else {
		    if (host.getFileAccessor().exists("com.ralderia", true)) {
		    	directory = "com.ralderia" + "/";
		    }
		    else if (host.getFileAccessor().createDirectory("com.ralderia", true)) {
		    	directory = "com.ralderia" + "/";
		    }
	    }
		    
		return directory;
    }
    
    /**
     * Resource strings are fetched once and cached, with a null shareName marking the cache as
     * empty. Numbers are shown one-based: world 0, level 4, comboCount 2 and 37 seconds give world
     * 1, level 5, 2 emeralds and 37 seconds. A comboCount other than 1 or 2 leaves out the emerald
     * part.
     */
    public static void shareResult(GameContext host, int world, int level, int seconds, int comboCount) {
    	if (shareName == null) {
	    	shareName = host.getResources().getString(R.string.post_name);
	    	shareEmeralds = host.getResources().getString(R.string.post_emeralds);
	    	shareEmerald = host.getResources().getString(R.string.post_emerald);
	    	shareSeconds = host.getResources().getString(R.string.post_seconds);
	    	shareWorld = host.getResources().getString(R.string.post_world);
	    	shareLevel = host.getResources().getString(R.string.post_level);
    	}
    	String share = shareWorld + " " + (world + 1) + " " + shareLevel + " " + (level + 1) + ": ";
    	if (comboCount == 1) {
    		share = share + "1 " + shareEmerald + ", ";
    	}
    	else if (comboCount == 2) {
    		share = share + "2 " + shareEmeralds + ", ";
    	}
    	share = share + seconds + " " + shareSeconds + ".";
    	Bundle params = new Bundle();
	    params.putString("name", shareName);
	    params.putString("description", share);
	    params.putString("link", "https://play.google.com/store/apps/developer?id=SAMPLE+STUDIO");
	    params.putString("picture", "http://media.example/share.jpg");
	    host.postToFacebook(params);
    }
    
    public static void recordLevelResult(GameContext host, GameEngine engine) {
		if ((currentWorld <= 0) && (currentLevel <= 24)) {
			// Record collected gems, level cleared flag and set the next level unlock flag.
			int levelBits = levelProgress[currentLevel] | 0x02;
			// A comboCount of 1 sets only the first ruby bit and 2 or more sets both; a cleared
			// level with two rubies and the trophy ends up as 0x02 | 0x04 | 0x08 | 0x10 = 0x1e.
			if (engine.comboCount > 0) {
				levelBits |= 0x04;
			}
			if (engine.comboCount > 1) {
				levelBits |= 0x08;
			}
			// Trophy test on elapsed in thousandths. For example, 4500 gives 4.5, which is
			// below a spawnX of 4 plus 1, so the trophy bit is set.
			if (engine.elapsed/1000.0f < engine.spawnX + 1) {
				levelBits |= 0x10;
			}
			levelProgress[currentLevel] = (byte)levelBits;
			
			// unlock next level
			if ((currentLevel + 1) <= 24) {
				// remember the newly unlocked level for the resume option
				if ((levelProgress[currentLevel + 1] & 0x01) == 0) {
					resumeIndex = currentLevel + 1;
				}
				levelProgress[currentLevel + 1] |= 0x01;
				// all bonus flags set: also unlock the level after the next one
				if (((levelBits & 0x1c) == 0x1c) && ((currentLevel + 2) <= 24)) {
					levelProgress[currentLevel + 2] |= 0x01;
				}
			}
			
			// save changes
			saveProgress(host);
		}
    }
    
    /**
     * Level 0 of world 0 is always open. Otherwise, for worlds below unlockedWorlds, a level is
     * open if its own unlock bit is set or the level before it is cleared: level 5 holding 0
     * counts as open when level 4 holds 0x03. The parameters shadow the static fields of the same
     * names, and the bytes always come from the first world's array.
     */
    public static boolean isLevelUnlocked(int currentWorld, int currentLevel) {
		if (currentWorld == 0 && currentLevel ==0) {
			return true;
		}
		else {
			if (currentWorld >= unlockedWorlds) {
				return false;
			}
			else {
				if (((levelProgress[currentLevel] & 0x01) == 0) && (!((currentLevel > 0) && ((levelProgress[currentLevel - 1] & 0x02) != 0)))) {
					return false;
				}
				else {
					return true;
				}
			}
		}
    }
    
    public static void readExtraData(DataInputStream input) {
    }
    
    public static boolean readProgress(InputStream inStream) throws IOException {
	    DataInputStream input = new DataInputStream(inStream);
	    int version = input.readInt();
	    boolean updateData = false;
	    
	    // A version mismatch skips every field and returns true, so loadProgress rewrites the file
	    // with the values already in memory.
	    if (version != saveVersion) {
	    	readExtraData(input);
	    	
	    	updateData = true;
	    }
	    else {
	    	// read and set gameplay settings
		    sfxOn = input.readBoolean();
		    musicOn = input.readBoolean();
	    	lastWorld = input.readInt();
	    	resumeIndex = input.readInt();
	    	
	    	// base world 1 level data
	    	for (int index = 0; index < SaveData.levelProgress.length; index++) {
	            SaveData.levelProgress[index] = input.readByte();
	    	}
	    }
	    
	    return updateData;
    }
    
    /**
     * Returns true whenever it finishes; write failures surface only as an IOException.
     */
    public static boolean writeProgress(OutputStream outStream) throws IOException {
    	DataOutputStream output = new DataOutputStream(outStream);
    	
	    // save format version
    	output.writeInt(SaveData.saveVersion);
	    
	    // save gameplay settings
	    output.writeBoolean(sfxOn);
	    output.writeBoolean(musicOn);
    	output.writeInt(lastWorld);
    	output.writeInt(resumeIndex);
    	
	    // world 1 level data
	    for (int index = 0; index < SaveData.levelProgress.length; index++) {
	    	output.writeByte(levelProgress[index]);
	    }
	    
	    return true;
    }
    
    public static boolean loadProgress(GameContext host) {
    	boolean loaded = true;
    	String saveDirectory = getSaveDirectory(host);

    	// The stream is closed explicitly before saveProgress reopens the same path for writing;
    	// try-with-resources closes it again afterwards.
    	try (InputStream inStream = host.getFileAccessor().openInput(saveDirectory + saveFileName, true)) {
    	    if (readProgress(inStream)) {
    	    	inStream.close();
			    saveProgress(host);
    	    }
    	    else {
        	    inStream.close();
    	    }
    	}
    	catch (IOException e) {
			// Any read failure, including a missing file on first run, writes out the current
			// values and makes the method return false.
			Log.e("FIO", "fail to open read " + e.getMessage());
			saveProgress(host);
			loaded = false;
    	}
    	
    	return loaded;
    }
    
    /**
     * Returns true only when writing and closing both finished without an IOException.
     */
    public static boolean saveProgress(GameContext host) {
    	boolean saved = false;
    	String dir = getSaveDirectory(host);
    	
    	try (OutputStream outStream = host.getFileAccessor().openOutput(dir + saveFileName, true)) {
			writeProgress(outStream);
		    outStream.close();
		    saved = true;
    	}
    	catch (IOException e) {
			Log.e("FIO", "fail to save: " + e.getMessage());	    			
    	}
    	
    	return saved;
    }

}
