package com.tencent.qqpimsecure.storage;

import android.content.ContentProvider;

/**
 * One inner content provider served through the shared provider, and the process type it runs in.
 */
public class DataSource {

    public final String authority;
    public final int runType;
    public final ContentProvider provider;

    public DataSource(String authority, int runType, ContentProvider provider) {
        this.authority = authority;
        this.runType = runType;
        this.provider = provider;
    }
}
