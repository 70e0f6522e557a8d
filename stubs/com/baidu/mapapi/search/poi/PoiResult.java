// Stand-in for the Baidu Map SDK (not served here): search result
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/** A search answer; without a search service it is empty with an error. */
public class PoiResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
    private final List<PoiInfo> pois = new ArrayList<>();

    public List<PoiInfo> getAllPoi() { return pois; }
    public int getTotalPageNum() { return 0; }
    public int getTotalPoiNum() { return pois.size(); }
    public int getCurrentPageNum() { return 0; }
}
