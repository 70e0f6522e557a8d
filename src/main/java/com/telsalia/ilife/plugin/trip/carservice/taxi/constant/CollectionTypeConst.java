/*
 * Integer codes 1 to 4 are held as implicitly static final fields of a source-retained annotation
 * type and are read as CollectionTypeConst.Type.HOME and so on.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CollectionTypeConst {

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        int HOME = 1;
        int COMPANY = 2;
        int FAVORITE = 3;
        int HISTOTY = 4;
    }
}
