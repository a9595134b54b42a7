/*
 * Measures and clears the app's cache directories using two recursive walks: one adds up file
 * lengths and one deletes everything below a directory. The external cache directory is included
 * only while external storage is mounted. Sizes are formatted into short KB/MB/GB strings.
 */
package com.brinodor.common.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache: the internal cache directory plus the external one when
 * external storage is mounted.
 */
public class CacheUtils {

    /**
     * Total size as text, for example "0KB", "12.5KB", "1.2MB" or "1.0GB". Anything under 1 KB
     * shows as "0KB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalStorageMounted()) {
            // getExternalCacheDir can return null; getFolderSize treats null as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * Deletes what the cache directories contain; the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalStorageMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A file returns its length; a directory returns the sum over its children, found recursively.
     * A missing or null path counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, which is treated as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // Runs after the recursive clear because File.delete removes a directory only when it
            // is empty. A failed delete is ignored.
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        // For example, 1023 bytes gives 0.999 and "0KB"; 1536 gives "1.5KB"; 1572864 gives 1536 KB
        // and then "1.5MB". Locale.US keeps the decimal point a dot.
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
