/*
 * Derives a statistics page name from the canonical name of an object's runtime class.
 */
package com.telsalia.ilife.common.statistics.business.page;

import androidx.annotation.NonNull;

public class PageRecordUtils {

    /**
     * 获取PageName，即当前类的名称
     *
     * @param object 对象
     * @return PageName
     */
    public static String getPageName(@NonNull Object object) {
        // Anonymous and local classes have no canonical name, so they yield null.
        return object.getClass().getCanonicalName();
    }

}
