// Stand-in for the AMap (Gaode) search SDK (not served here): place search
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Place search without a search service: the asynchronous search answers an empty result with
 * the service-unavailable code; the blocking search throws {@link AMapException}.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);
        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String query, category, city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String query, String category, String city) { this.query = query; this.category = category; this.city = city; }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public void setPageNum(int n) { pageNum = n; }
        public int getPageNum() { return pageNum; }
        public void setPageSize(int n) { pageSize = n; }
        public int getPageSize() { return pageSize; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) { this.center = center; this.radius = radiusInMeters; }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return radius; }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setBound(SearchBound bound) { this.bound = bound; }
    public SearchBound getBound() { return bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener l) { listener = l; }

    public PoiResult searchPOI() throws AMapException {
        throw new AMapException("search service not available");
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(query, new ArrayList<>(), 0), AMapException.CODE_AMAP_SERVICE_NOT_AVAILBALE);
        });
    }
}
