// Stand-in for the Facebook SDK's FileLruCache: a folder of cached files kept under a byte limit, the
// oldest going first.
package com.facebook.internal;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class FileLruCache {
    private final File folder;
    private final long limitBytes;

    public FileLruCache(File folder, long limitBytes) {
        this.folder = folder;
        this.limitBytes = limitBytes;
    }

    /** Deletes the given files. */
    public static void deleteFiles(File[] files) {
        for (File file : files) {
            file.delete();
        }
    }

    /** Trims the cache to its limit. */
    public static void trim(FileLruCache cache) {
        File[] files = cache.folder.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        for (int i = 0; i < files.length && size > cache.limitBytes; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
