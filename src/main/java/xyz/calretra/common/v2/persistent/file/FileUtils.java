package xyz.calretra.common.v2.persistent.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    private FileUtils() {
    }

    /** Files directly in dir last modified before the given time; an empty array when none. */
    public static File[] filterFileByExpire(File dir, long timeLineMillis) {
        List<File> result = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.lastModified() < timeLineMillis) {
                    result.add(f);
                }
            }
        }
        return result.toArray(new File[0]);
    }

    /** Total size in bytes of all files under dir. */
    public static long getFolderSizeByte(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSizeByte(f);
            }
        }
        return size;
    }

    public static boolean hasFile(File dir, String name) {
        return dir != null && name != null && !name.isEmpty() && new File(dir, name).isFile();
    }
}
