/*
 * Tells whether a list holds at least two pickup addresses whose title equals the key exactly.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import android.os.Parcelable;
import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.PickupAddressEntity;

import java.util.List;

public class KeywordUtil {
    public static boolean hasKeywordEquals(List<Parcelable> list, String key) {
        // A null or empty list or an empty key gives false. The scan also stops with false at the
        // first element that is not a PickupAddressEntity, even after one match: a match, then
        // another type, then a match gives false.
        if (!(list == null || list.size() == 0 || TextUtils.isEmpty(key))) {
            int i = 0;
            for (Parcelable next : list) {
                if (next instanceof PickupAddressEntity) {
                    if (key.equals(((PickupAddressEntity) next).title)) {
                        i++;
                    }
                    if (i >= 2) {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
