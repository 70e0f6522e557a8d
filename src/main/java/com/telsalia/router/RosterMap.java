/*
 * Holds path-to-class-name routes in a HashMap and refuses any path already present, whether it is
 * added singly or merged from another map.
 */
package com.telsalia.router;

import java.util.HashMap;
import java.util.Map;

public class RosterMap {

    public Map<String, String> map = new HashMap<>();

    public Map<String, String> getMap() {
        return map;
    }

    public void put(String key, String value) {
        // Checking first means a clash throws instead of silently replacing the earlier class
        // name.
        if (map.containsKey(key)) {
            throw new IllegalArgumentException(key + " is duplicate, can not have same router path!");
        }
        map.put(key, value);
    }

    public void combine(RosterMap rosterMap) {
        // A null map, or one whose public field was set to null, merges nothing.
        if (rosterMap == null || rosterMap.getMap() == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rosterMap.getMap().entrySet()) {
            // Entries copied before a clash stay in this map, and HashMap iteration order decides
            // which ones those are.
            if (map.containsKey(entry.getKey())) {
                throw new IllegalArgumentException(entry.getKey() + " is duplicate, can not have same router path.");
            }
            map.put(entry.getKey(), entry.getValue());
        }
    }

}
