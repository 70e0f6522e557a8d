// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): initialising the core, which here is the
// framework WebView and so always succeeds without extracting anything.
package com.uc.webview.export.extension;

import android.content.Context;

import java.io.File;

public class U4Engine {
    private static volatile boolean sInited;
    private static volatile boolean sLogEnabled;

    public static class InitializerClient {
        public void onInitStart(IRunningCoreInfo info) {
        }
        public boolean onExtractStart(File compressedFile, File targetDir) {
            return true;
        }
        public void onExtractFinish(File dir) {
        }
        public void onNativeReady(File dir) {
        }
        public void onDexReady(ClassLoader classLoader) {
        }
        public void onSuccess(IRunningCoreInfo info) {
        }
        public void onFailed(IRunningCoreInfo info) {
        }
    }

    public static class Initializer {
        private Context mContext;
        private String mAuthKey;
        private File mCompressedFile;
        private InitializerClient mClient;

        public Initializer setContext(Context context) {
            mContext = context;
            return this;
        }
        public Initializer setAuthKey(String authKey) {
            mAuthKey = authKey;
            return this;
        }
        public Initializer setCompressedFile(File file) {
            mCompressedFile = file;
            return this;
        }
        public Initializer setClient(InitializerClient client) {
            mClient = client;
            return this;
        }

        public void start() {
            IRunningCoreInfo info = new IRunningCoreInfo(null, null);
            if (mClient != null) {
                mClient.onInitStart(info);
            }
            sInited = true;
            if (mClient != null) {
                mClient.onDexReady(U4Engine.class.getClassLoader());
                mClient.onSuccess(info);
            }
        }
    }

    public static Initializer createInitializer() {
        return new Initializer();
    }

    public static boolean isInited() {
        return sInited;
    }

    public static void enableLog(boolean enable, boolean verbose) {
        sLogEnabled = enable;
    }

    /** No core package ships with the app. */
    public static File getInnerCompressedFilePath(Context context) {
        return null;
    }

    public static File getExtractDir(Context context, File compressedFile) {
        return new File(context.getDir("u4", Context.MODE_PRIVATE), "extract");
    }

    public static File getRunningDir(Context context, boolean create) {
        File dir = new File(context.getDir("u4", Context.MODE_PRIVATE), "running");
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }
}
