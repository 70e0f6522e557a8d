package com.ralrotra.reader.wo.stats;

import android.app.Application;

import com.jess.arms.app.AppGlobal;

/**
 * The reader's statistics SDK: holds the host application and channel and says whether debug
 * output is on.
 */
public class ReaderSdk {
    private static final ReaderSdk INSTANCE = new ReaderSdk();

    private Application application;
    private String channel = "";

    public static ReaderSdk getInstance() {
        return INSTANCE;
    }

    public static boolean isDebug() {
        return AppGlobal.isDebug;
    }

    public void init(Application application, String channel) {
        this.application = application;
        this.channel = channel == null ? "" : channel;
    }

    public Application getApplication() {
        return application;
    }

    public String getChannel() {
        return channel;
    }
}
