/*
 * Defines a "crgt" folder under StorageUtil's storage directory, with nested cache, trip and
 * common subpaths, all computed once at class load.
 */
package com.telsalia.ilife.common.storage.file;

import java.io.File;

import unnamed.StorageUtil;

public class CrgtFile {

    public static final String BASE_CACHE_PATH = StorageUtil.getStorageDirectory() + File.separator + "crgt";
    public static final String CACHE_PATH = BASE_CACHE_PATH + File.separator + "cache";

    public static final String TRIP_CACHE_PATH = CACHE_PATH + File.separator + "trip";

    public static final String COMMON_CACHE_PATH = CACHE_PATH + File.separator + "common";

}
