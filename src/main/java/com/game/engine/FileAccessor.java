/*
 * Lets the game check for, create and open save files and folders without knowing which storage
 * root lies underneath; the caller owns and must close every stream returned.
 */
package com.game.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths are relative to external storage when external is true, else to the app's own files.
 */
public interface FileAccessor {
	public boolean exists(String path, boolean external);
	public boolean createDirectory(String path, boolean external);
	public InputStream openInput(String path, boolean external) throws IOException;
	public OutputStream openOutput(String path, boolean external) throws IOException;
}
