/*
 * Reports how many bytes Glide's photo cache directory holds, as readable text, and clears Glide's
 * caches. The size walks the directory tree recursively and is shown in the largest unit whose
 * value reaches 1; clearing follows Glide's thread rules, memory on the main thread and disk off
 * it.
 */
package com.elledor.webtv.basiclib.utils.glide;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image caches.
 */
public final class GlideCacheUtils {

    private static final GlideCacheUtils INSTANCE = new GlideCacheUtils();

    private GlideCacheUtils() {
    }

    public static GlideCacheUtils getInstance() {
        return INSTANCE;
    }

    /** The size of Glide's disk cache as text ("1.25MB"), or "" when it can't be read. */
    public String getCacheSize(Context context) {
        try {
            File dir = Glide.getPhotoCacheDir(context);
            // A null cache directory counts as zero bytes, which formats as "0Byte".
            return formatSize(dir == null ? 0 : folderSize(dir));
        } catch (Exception e) {
            // Any failure while locating or walking the directory is logged and turned into an
            // empty string.
            e.printStackTrace();
            return "";
        }
    }

    /** Empties the memory cache now and the disk cache on a background thread. */
    public void clearAllCache(Context context) {
        final Glide glide = Glide.get(context);
        // Glide needs clearMemory on the main thread and clearDiskCache off it, so this branch
        // splits the work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(glide::clearDiskCache).start();
        } else {
            // Already off the main thread, so the disk cache is cleared inline and the caller
            // waits until it is done.
            glide.clearDiskCache();
        }
    }

    private static long folderSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory or an I/O error; such a directory
        // then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * 512 bytes gives "512Byte"; 1,310,720 bytes gives kb 1280, then mb 1.25, so "1.25MB".
     * Rounding is half-up to two places.
     */
    private static String formatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return (long) size + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
