// Stand-in for the Baidu Map SDK (not served here): indoor result
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult { }
