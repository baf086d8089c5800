/*
 * Stand-in for PRDownloader (com.downloader), which no registry serves under any known coordinates.
 * Only the members the project calls, and the temp path the stand-in's queue writes to.
 */
package com.downloader.utils;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class Utils {
    /**
     * The folders downloads have written to, searched for left-over temp files.
     */
    private static final Set<String> dirPaths = ConcurrentHashMap.newKeySet();

    public static String getTempPath(String dirPath, String fileName) {
        dirPaths.add(dirPath);
        return dirPath + File.separator + fileName + ".temp";
    }

    /**
     * Deletes the temp files of unfinished downloads not written to for the given number of days
     * (0: all of them).
     */
    public static void deleteUnwantedModelsAndTempFiles(int days) {
        long limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        for (String dirPath : dirPaths) {
            File[] files = new File(dirPath).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.getName().endsWith(".temp") && file.lastModified() <= limit) {
                    file.delete();
                }
            }
        }
    }
}
