// Stand-in for the Baidu Map SDK (not served here): place search
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

/** Place search without a search service: every search answers an empty result. */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null) return false;
        handler.post(() -> { if (listener != null) listener.onGetPoiResult(new PoiResult()); });
        return true;
    }

    public void destroy() { listener = null; handler.removeCallbacksAndMessages(null); }
}
