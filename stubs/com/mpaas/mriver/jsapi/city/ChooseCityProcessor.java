// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.city, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.city;

public class ChooseCityProcessor {
    public static Object g() {
        return null;
    }
    public static Object getInstance() {
        return null;
    }
}
