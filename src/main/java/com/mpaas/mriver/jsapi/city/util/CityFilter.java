package com.mpaas.mriver.jsapi.city.util;

import com.mpaas.mriver.jsapi.city.view.City;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search of the city picker. A city matches when its name contains the search text, or its pinyin
 * (or one of its extra spellings) starts with it, ignoring case. Sections keep the order of
 * sectionLetters; the letters that got matches are added to matchedLetters.
 */
public class CityFilter {

    public static Map<String, List<City>> getMatchedCityList(CityMultiPinyinStore store, String search,
                                                             List<String> matchedLetters, List<String> sectionLetters,
                                                             Map<String, List<City>> cityMap) {
        Map<String, List<City>> result = new LinkedHashMap<String, List<City>>();
        if (search == null || cityMap == null || sectionLetters == null) {
            return result;
        }
        String key = search.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return result;
        }
        for (String letter : sectionLetters) {
            List<City> cities = cityMap.get(letter);
            if (cities == null) {
                continue;
            }
            List<City> found = new ArrayList<City>();
            for (City city : cities) {
                if (matches(store, city, key)) {
                    found.add(city);
                }
            }
            if (!found.isEmpty()) {
                result.put(letter, found);
                if (matchedLetters != null) {
                    matchedLetters.add(letter);
                }
            }
        }
        return result;
    }

    private static boolean matches(CityMultiPinyinStore store, City city, String key) {
        if (city == null) {
            return false;
        }
        if (city.name != null && city.name.toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        if (city.pinyin != null && city.pinyin.toLowerCase(Locale.ROOT).startsWith(key)) {
            return true;
        }
        if (store != null) {
            for (String spelling : store.getSpellings(city.name)) {
                if (spelling != null && spelling.toLowerCase(Locale.ROOT).startsWith(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
