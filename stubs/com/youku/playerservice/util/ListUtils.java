// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.util;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
