package com.danikula.vcache.sourcestorage;

import com.danikula.vcache.SourceInfo;

/**
 * A {@link SourceInfoStorage} that retains nothing. Needed as mock instead of {@code null}.
 */
public class NoSourceInfoStorage implements SourceInfoStorage {

    @Override
    public SourceInfo get(String url) {
        // Always null, so every lookup is a miss; put never stores anything.
        return null;
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
    }

    @Override
    public void release() {
    }
}
