// Stand-in for the Baidu Map SDK (not served here): detail result
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult { }
