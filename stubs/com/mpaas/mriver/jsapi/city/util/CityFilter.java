// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.jsapi.city.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.jsapi.city.util;

public class CityFilter {
}
