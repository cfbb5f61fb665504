/*
 * Implements FileAccessor on java.io.File: each relative path is resolved against one of two
 * roots, and plain file streams are opened on the result, to be closed by the caller.
 */
package com.game.engine.platform;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.game.engine.FileAccessor;

/**
 * Paths are taken under external storage, or under the app's files folder.
 */
public class AndroidFileAccessor implements FileAccessor {
	/**
	 * Supplies getFilesDir, the root for paths that are not external.
	 */
	Context context;

	public AndroidFileAccessor(Context context) {
		this.context = context;
	}

	private File getFile(String path, boolean external) {
		return new File(external ? Environment.getExternalStorageDirectory() : context.getFilesDir(), path);
	}

	@Override
	public boolean exists(String path, boolean external) {
		return getFile(path, external).exists();
	}

	@Override
	public boolean createDirectory(String path, boolean external) {
		// mkdirs also creates missing parents, and returns false when the directory already
		// exists, so false does not always mean failure.
		return getFile(path, external).mkdirs();
	}

	@Override
	public InputStream openInput(String path, boolean external) throws IOException {
		// A missing file raises FileNotFoundException, which is an IOException.
		return new FileInputStream(getFile(path, external));
	}

	@Override
	public OutputStream openOutput(String path, boolean external) throws IOException {
		// Creates the file or truncates an existing one; its parent folders must already exist,
		// which createDirectory can ensure.
		return new FileOutputStream(getFile(path, external));
	}
}
