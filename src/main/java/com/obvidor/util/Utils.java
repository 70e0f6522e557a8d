/*
 * Treats a null collection, or one whose size is zero or less, as empty.
 */
package com.obvidor.util;

import java.util.Collection;

public class Utils {
    public static boolean isEmpty(Collection collection) {
        if (collection == null || collection.size() <= 0) {
            return true;
        }
        return false;
    }
}
