package com.mpaas.mriver.jsapi.city.view;

import androidx.annotation.Keep;

/**
 * One city of the picker, as given in the "cities"/"hotCities" arguments (parsed with fastjson)
 * or filled from a location fix. pinyin decides the letter section; adcode stays null until the
 * located city is known.
 */
@Keep
public class City {
    public String name;
    public String pinyin;
    public String adcode;
    public double latitude;
    public double longitude;

    @Override
    public String toString() {
        return "City{" + name + ", " + adcode + "}";
    }
}
