package com.mpaas.mriver.jsapi.city.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extra pinyin spellings of city names whose characters have more than one reading (for example
 * 重庆 as both "chongqing" and "zhongqing"), so a search matches any of them.
 */
public class CityMultiPinyinStore {
    public final Map<String, List<String>> mSpellings = new HashMap<String, List<String>>();

    public List<String> getSpellings(String cityName) {
        List<String> list = cityName == null ? null : mSpellings.get(cityName);
        return list == null ? Collections.<String>emptyList() : list;
    }
}
