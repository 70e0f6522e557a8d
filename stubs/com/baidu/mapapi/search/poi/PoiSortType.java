// Stand-in for the Baidu Map SDK (not served here): result order
package com.baidu.mapapi.search.poi;

public enum PoiSortType { comprehensive, distance_from_near_to_far }
