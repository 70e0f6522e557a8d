// Stand-in for ExoPlayer 2 (not served here): a file cache in one folder (keys map to files).
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache {
    private final File cacheDir;
    private final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public File getFile(String key) {
        File file = new File(cacheDir, Integer.toHexString(key.hashCode()));
        return file;
    }

    public void commitFile(File file) {
        evictor.onFileAdded(this, file);
    }

    public long getCacheSpace() {
        long total = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) total += f.length();
        }
        return total;
    }

    public void release() {
    }
}
