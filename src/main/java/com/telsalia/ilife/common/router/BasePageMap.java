/*
 * Maps a sub-page path to an integer base-page ID. Null, empty and unknown paths all return
 * NOT_FOUND (-1).
 */
package com.telsalia.ilife.common.router;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BasePageMap {

    /**
     * 节点不在路径表中的返回值
     */
    public static final int NOT_FOUND = -1;

    public static final Map<String, Integer> path2IDMap;

    public static int getBasePage(String subPage) {
        if (TextUtils.isEmpty(subPage)) {
            return NOT_FOUND;
        }
        Integer item = path2IDMap.get(subPage);
        // A missing key gives null from the map, which is turned into -1 instead of being unboxed.
        return null != item ? item : NOT_FOUND;
    }

    static {
        // The map is created empty here and no entries are added in this class.
        path2IDMap = new HashMap<>();
    }
}
