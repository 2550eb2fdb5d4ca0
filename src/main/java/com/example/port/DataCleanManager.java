/*
 * Empties the app's internal cache directory, and also the external one when external storage is
 * mounted, while keeping both directories themselves.
 */
package com.example.port;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes depth-first, because File.delete removes only empty directories. A null dir, a plain
	 * file or an unreadable directory gives a null listing, and nothing happens.
	 */
	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteContents(child);
			child.delete();
		}
	}
}
