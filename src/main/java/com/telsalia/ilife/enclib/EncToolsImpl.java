/*
 * Implements IEncTools as a lazily created singleton that checks arguments in Java and hands them
 * to EncToolsNative. getInstance creates the instance and the native wrapper together, so the
 * native library loads on the first call with a non-null context. Instead of throwing, each method
 * returns the string "error input parameter" for null or empty required inputs, so callers must
 * compare results against it.
 */
package com.telsalia.ilife.enclib;

import android.content.Context;

public class EncToolsImpl implements IEncTools {

    public static EncToolsImpl mEncToolsImpl = null;
    public static EncToolsNative mEncToolsNative = null;

    /**
     * The context is accepted but not used.
     */
    public EncToolsImpl(Context context) {
    }

    public static EncToolsImpl getInstance(Context appContext) {
        // With a null context and no instance yet, this returns null.
        if (mEncToolsImpl == null && appContext != null) {
            synchronized (EncToolsImpl.class) {
                if (mEncToolsImpl == null) {
                    mEncToolsNative = new EncToolsNative();
                    mEncToolsImpl = new EncToolsImpl(appContext);
                }
            }
        }
        return mEncToolsImpl;
    }

    @Override
    public String sign(String token, String urlPath, int etime, String nonce, String userKey) {
        // userKey and etime are not checked and are passed through as given.
        if (token == null || urlPath == null || nonce == null) {
            return new String("error input parameter");
        }
        if (token.length() == 0 || urlPath.length() == 0 || nonce.length() == 0) {
            return new String("error input parameter");
        }
        // Relies on getInstance having created mEncToolsNative.
        return mEncToolsNative.sign(token, urlPath, etime, nonce, userKey);
    }

    @Override
    public String encode(String src, int srcLen, String key) {
        if (src == null || key == null) {
            return new String("error input parameter");
        }
        if (src.length() == 0 || key.length() == 0) {
            return new String("error input parameter");
        }
        // srcLen goes through as given and is not compared with src.length().
        return mEncToolsNative.encode(src, srcLen, key);
    }

    @Override
    public String decode(String encSrc, int encSrcLen, String key) {
        if (encSrc == null || key == null) {
            return new String("error input parameter");
        }
        if (encSrc.length() == 0 || key.length() == 0) {
            return new String("error input parameter");
        }
        return mEncToolsNative.decode(encSrc, encSrcLen, key);
    }
}
