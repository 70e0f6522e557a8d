/*
 * Holds absolute paths under the app's files directory and external cache directory, computed once
 * when the class loads, so the context from AppHolder must already be available.
 */
package com.telsalia.ilife.common.storage;

import com.telsalia.ilife.framework.common.AppHolder;

import java.io.File;

public class CrgtFile {

    public static final String BASE_CACHE_PATH = AppHolder.getContext().getFilesDir().getAbsolutePath();
    public static final String CACHE_PATH = BASE_CACHE_PATH + File.separator + "cache";

    public static final String TRIP_CACHE_PATH = CACHE_PATH + File.separator + "trip";

    public static final String APK_PATH = AppHolder.getContext().getExternalCacheDir() + File.separator + "crgt" + File.separator + "cache";

}
