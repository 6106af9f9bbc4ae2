/*
 * Keeps bitmaps as JPEG files in two directories on external storage, one for avatars and one for
 * medals. Both directories are created when the single lazily built instance is first requested.
 * saveBitmap picks the directory by ImageType, replaces any existing file of that name and returns
 * the new file's absolute path or null. getFile and clear only look at the avatar directory.
 */
package com.obmedor.Utility.image;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileCache {
	private static ImageFileCache imageFileCache = null;
	public static final String avatarDir = Environment
			.getExternalStorageDirectory().getPath()
			+ "/.obmedor/benchmark/avatars/";
	public static final String medalDir = Environment
			.getExternalStorageDirectory().getPath()
			+ "/.obmedor/benchmark/medals/";

	private ImageFileCache() {
		this.makeDirs(avatarDir);
		this.makeDirs(medalDir);
	}

	public static ImageFileCache getInstance() {
		if (imageFileCache == null) {
			imageFileCache = new ImageFileCache();
		}
		return imageFileCache;
	}

	private void deleteFiles(File[] files) {
		if (files != null) {
			for (File file : files) {
				if (files != null) {
					file.delete();
				}
			}
		}
	}

	// Creates the directory together with any missing parent directories.
	private void makeDirs(String dir) {
		try {
			File dirFile = new File(dir);
			// Parents are created first through recursion because mkdir makes only one level; any
			// error, including reaching a root with no parent, is swallowed.
			if (!dirFile.getParentFile().exists()) {
				makeDirs(dirFile.getParent());
			}
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
		} catch (Exception e) {
		}
	}

	public File getFile(String url) {
		// The url argument is appended as a relative file name; null comes back when no such file
		// exists.
		File file = new File(avatarDir + url);
		if (!file.exists()) {
			return null;
		}
		return file;
	}

	public String saveBitmap(ImageType type, String url, Bitmap bitmap) {
		String dir = null;
		String output = null;

		if (TextUtils.isEmpty(url) || bitmap == null) {
			return output;
		}

		switch (type) {
		case THUBMNAIL:
			dir = avatarDir;
			break;
		case MEDAL:
			dir = medalDir;
			break;
		}

		File oldFile = new File(dir + url);
		if (oldFile.exists() && oldFile.isFile()) {
			oldFile.delete();
		}

		File file = new File(dir + url);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Quality 80 JPEG; on a file or write error output stays null and that null is
			// returned.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			output = file.getAbsolutePath();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return output;

	}

	/** Saves into avatarDir (see saveBitmap). */
	public String save(String name, Bitmap bitmap) {
		return saveBitmap(ImageType.THUBMNAIL, name, bitmap);
	}

	public void clear() {
		File file = new File(avatarDir);
		if (file.exists()) {
			deleteFiles(file.listFiles());
		}
	}
}
