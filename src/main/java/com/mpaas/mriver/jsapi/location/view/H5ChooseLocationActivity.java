/*
 * Lets the user pick a place on a map for a pending mini-app location request, then reports the
 * chosen POI, or a failure, to ChooseLocationProcessor under the serviceId taken from the
 * launching intent. Once location permission is granted, the device position comes from the Baidu
 * or AMap location client, chosen by LocationUtil. The map is then centred there, and a paged
 * nearby POI search fills the list. PoiSearchParam holds the state that the UI thread, the AMap
 * task and the Baidu callbacks share: the search centre, the 1-based page number, the page count,
 * the results, the selection and a loading flag. Panning the map, submitting a keyword or
 * scrolling the footer into view each start another search, and the title-bar button returns the
 * selected row and finishes.
 */
package com.mpaas.mriver.jsapi.location.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;
import com.alibaba.ariver.commonability.map.sdk.api.RVCameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.RVMapView;
import com.alibaba.ariver.commonability.map.sdk.api.RVTextureMapView;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVBitmapDescriptorFactory;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVCameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMarker;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMarkerOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVMyLocationStyle;
import com.alibaba.ariver.commonability.map.sdk.utils.BaseMapView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.antui.basic.AUEditText;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.location.ChooseLocationProcessor;
import com.mpaas.mriver.jsapi.location.ChooseLocationResponseModel;
import com.mpaas.mriver.jsapi.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

public class H5ChooseLocationActivity extends BaseFragmentActivity implements RVAMap.OnCameraChangeListener {

    private static final String TAG = "H5ChooseLocation";

    /**
     * Request code matched in onRequestPermissionsResult to tell this permission prompt apart from
     * others.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 0;

    /**
     * Every ChooseLocationResponseModel is built with this id, so onCreate finishes at once when
     * it is empty, since no response could be addressed.
     */
    public String serviceId;

    /**
     * Texture or regular map view, chosen in onCreate. The activity forwards its lifecycle calls
     * to it, but it is only attached to the layout in setupMap, after a location has arrived.
     */
    public BaseMapView mapView;

    /**
     * Stays null until setupMap adds it to the map; item clicks and finished camera moves
     * reposition it.
     */
    public RVMarker locationMarker;

    public ListView poiList;

    public View searchBar;

    public AUEditText searchInput;

    /**
     * Set only when Baidu is in use, and baiduPoiSearch falls back to it while keyword is empty.
     * The AMap path searches with an empty keyword instead.
     */
    public String defaultKeyword;

    /**
     * Records whether the search bar was made visible in onCreate.
     */
    public boolean searchEnabled = false;

    /**
     * search keyword in poi search, it should be volatile.
     */
    public volatile String keyword;

    /**
     * Single shared search state; reset clears paging, results and selection but keeps the centre
     * coordinates.
     */
    public PoiSearchParam searchParam = new PoiSearchParam();

    public View footerView;

    /**
     * At most one AMap search task is held here; cancelSearchTask cancels and clears it before a
     * new search replaces the results.
     */
    public PoiSearchAsyncTask searchTask;

    /**
     * A negative value counts finished camera moves that must be ignored. An item click sets it to
     * -1 so that moving to the tapped POI doesn't start a new search that would wipe the list.
     * onCameraChangeFinish adds one back for each callback it skips.
     */
    public int skipCameraCount = 0;

    private LocationClient baiduLocationClient;

    /**
     * Raised by one for each Baidu search, so that a reply can tell whether a newer search has
     * replaced it.
     */
    private int baiduSearchSeq = 0;

    /**
     * Rows come straight from searchParam's list, so every change to that list must be followed by
     * notifyDataSetChanged on the UI thread. The footer is added to the ListView separately and is
     * not counted in getCount.
     */
    public BaseAdapter poiAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return PoiSearchParam.getPois(searchParam).size();
        }

        @Override
        public Object getItem(int position) {
            // Callers index searchParam's list directly rather than going through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is inflated once and its two text views are cached in a ViewHolder tag; a
            // recycled view only has its text replaced.
            if (convertView == null) {
                convertView = LayoutInflater.from(H5ChooseLocationActivity.this).inflate(R.layout.mr_item_poi, null);
                TextView titleView = (TextView) convertView.findViewById(R.id.title);
                TextView snippetView = (TextView) convertView.findViewById(R.id.snippet);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.titleView = titleView;
                viewHolder.snippetView = snippetView;
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            LocalPoi poi = (LocalPoi) PoiSearchParam.getPois(searchParam).get(position);
            viewHolder.titleView.setText(poi.getTitle());
            viewHolder.snippetView.setText(poi.getSnippet());
            // Marks the selected row again when it is bound, so the checked state comes back after
            // a refresh. After a reset selectedIndex is 0, so the first row shows as checked.
            if (position == PoiSearchParam.getSelectedIndex(searchParam)) {
                poiList.setItemChecked(position, true);
            }
            return convertView;
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mr_activity_chooselocation);

        Intent intent = getIntent();
        // A missing intent or serviceId ends the activity without any response, because none could
        // be addressed.
        if (intent == null) {
            RVLogger.d(TAG, "intent is null, will finish this activity.");
            finish();
            return;
        }

        serviceId = intent.getStringExtra("serviceId");
        if (TextUtils.isEmpty(serviceId)) {
            RVLogger.d(TAG, "service id is null, will finish this activity.");
            finish();
            return;
        }

        // The footer works as a load-more marker: it sits at list position pois.size(), and the
        // scroll listener fetches the next page when it becomes the last visible item.
        footerView = LayoutInflater.from(this).inflate(R.layout.mr_item_footer, null);

        poiList = (ListView) findViewById(R.id.pois);
        poiList.setAdapter(poiAdapter);
        poiList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        poiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the row and records its index, which the title-bar button reads later.
                poiList.setItemChecked(position, true);
                PoiSearchParam.setSelectedIndex(searchParam, position);
                LocalPoi poi = (LocalPoi) PoiSearchParam.getPois(searchParam).get(position);
                if (poi != null) {
                    // The camera follows the tapped POI only when all-search is enabled. The marker
                    // moves either way and the search centre stays where it was.
                    if (isAllSearchEnabled()) {
                        RVAMap map = mapView.getMap();
                        // -1 makes onCameraChangeFinish ignore exactly one callback, the one from
                        // the moveCamera call below.
                        skipCameraCount = -1;
                        map.moveCamera(RVCameraUpdateFactory.newCameraPosition(new RVCameraPosition(new RVLatLng(map, poi.getLatitude(),
                                poi.getLongitude()), 17, 0.f, 0.f)));
                    }

                    locationMarker.setPosition(new RVLatLng(mapView.getMap(), poi.getLatitude(), poi.getLongitude()));
                }
            }
        });
        // Added as not selectable, so tapping the footer never checks it or reaches the item click
        // listener.
        poiList.addFooterView(footerView, null, false);
        poiList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Loading starts true and is set again at the start of every search, so scrolling
                // before the first result or during a request does nothing.
                if (PoiSearchParam.isLoading(searchParam)) {
                    return;
                }

                // Example: with 10 POIs loaded, rows 0 to 9 are POIs and the footer sits at
                // position 10. Once it is the last visible item, the next page is fetched.
                if (absListView.getLastVisiblePosition() == PoiSearchParam.getPois(searchParam).size()) {
                    if (LocationUtil.supportBaiduMap()) {
                        baiduPoiSearch();
                        return;
                    }

                    // A running AMap task is kept rather than replaced, so repeated scroll events
                    // don't stack up requests.
                    if (searchTask == null || searchTask.getStatus() == AsyncTask.Status.FINISHED) {
                        searchTask = new PoiSearchAsyncTask(H5ChooseLocationActivity.this);
                        searchTask.execute();
                    }
                }
            }
        });

        if (LocationUtil.supportAndroidMap()) {
            mapView = new RVTextureMapView(this);
        } else {
            mapView = new RVMapView(this);
        }
        // The map view gets the saved state before any map call is made on it.
        mapView.onCreate(savedInstanceState);

        RVConfigService configService = RVProxy.get(RVConfigService.class);
        if (LocationUtil.supportBaiduMap()) {
            // Baidu nearby search needs keywords; several are joined with '$'
            String defaultValue = "\u751f\u6d3b\u670d\u52a1$\u4ea4\u901a\u8bbe\u65bd$\u8d2d\u7269$\u7f8e\u98df$\u4f11\u95f2\u5a31\u4e50$\u65c5\u6e38\u666f\u70b9";
            // A non-empty config value replaces the built-in keyword list.
            String value = configService.getConfig("miniapp_search_keyword_normal", "");
            defaultKeyword = TextUtils.isEmpty(value) ? defaultValue : value;
        }

        // Without permission, the search starts later from onRequestPermissionsResult.
        if (hasLocationPermission(this)) {
            locateAndSearch();
        } else {
            requestLocationPermission(this);
        }

        AUTitleBar titleBar = (AUTitleBar) findViewById(R.id.title_bar);
        titleBar.setRightButtonText("\u9009\u62e9");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there are results, the selected index picks the row, and it is 0 unless the
                // user tapped another. With no results, the response reports failure.
                LocalPoi chosenLocation = PoiSearchParam.getPois(searchParam).isEmpty() ? null :
                        (LocalPoi) PoiSearchParam.getPois(searchParam).get(PoiSearchParam.getSelectedIndex(searchParam));
                ChooseLocationResponseModel response = new ChooseLocationResponseModel(serviceId);
                if (chosenLocation != null) {
                    response.success = true;
                    response.address = chosenLocation.getSnippet();
                    response.longitude = chosenLocation.getLongitude();
                    response.latitude = chosenLocation.getLatitude();
                    response.poiId = chosenLocation.getPoiId();
                    response.name = chosenLocation.getTitle();
                    response.adName = chosenLocation.getAdName();
                    response.provinceName = chosenLocation.getProvinceName();
                    response.cityName = chosenLocation.getCityName();
                } else {
                    response.success = false;
                }
                ChooseLocationProcessor.getInstance().handleResponse(response);
                // The activity closes after either outcome has been reported.
                H5ChooseLocationActivity.this.finish();
            }
        });

        searchBar = findViewById(R.id.search_bar);
        setupSearchBar();

        // The search bar is shown when either this flag or the all-search flag is "yes", compared
        // case-insensitively.
        String enableSearch = configService.getConfig("miniapp_location_enable_search", "");
        if ("yes".equalsIgnoreCase(enableSearch) || isAllSearchConfigEnabled()) {
            searchBar.setVisibility(View.VISIBLE);
            searchEnabled = true;
        } else {
            searchBar.setVisibility(View.GONE);
            searchEnabled = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any AMap task and stops the Baidu location client before the map view is torn
        // down.
        cancelSearchTask();
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Both permissions are checked again rather than trusting grantResults, so a partial
            // grant counts as a denial.
            if (hasLocationPermission(this)) {
                locateAndSearch();
            } else {
                // permission is denied, should return fail and finish this activity.
                ChooseLocationResponseModel response = new ChooseLocationResponseModel(serviceId);
                response.success = false;
                ChooseLocationProcessor.getInstance().handleResponse(response);
                Toast.makeText(this, R.string.mr_location_perm_required, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            // The map view stores its own state in the same bundle, which onCreate hands back
            // through mapView.onCreate.
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Moves still in progress are ignored; only onCameraChangeFinish reacts.
     */
    @Override
    public void onCameraChange(RVCameraPosition rvCameraPosition) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed closes the activity, and the pending request then gets a failure
        // response.
        super.onBackPressed();
        ChooseLocationResponseModel response = new ChooseLocationResponseModel(serviceId);
        response.success = false;
        ChooseLocationProcessor.getInstance().handleResponse(response);
    }

    @Override
    public void onCameraChangeFinish(RVCameraPosition rvCameraPosition) {
        // Swallows the callback caused by an item click, returning the counter to 0 without
        // touching the list.
        if (skipCameraCount < 0) {
            skipCameraCount++;
            return;
        }
        RVLogger.e(TAG, "onCameraChangeFinish " + rvCameraPosition.target);
        locationMarker.setPosition(rvCameraPosition.target);
        // The camera target becomes the new search centre, and the reset that follows keeps these
        // coordinates.
        PoiSearchParam.setLongitude(searchParam, rvCameraPosition.target.getLongitude());
        PoiSearchParam.setLatitude(searchParam, rvCameraPosition.target.getLatitude());

        PoiSearchParam.reset(searchParam);
        poiAdapter.notifyDataSetChanged();

        // The Baidu path filters stale replies by sequence number. The AMap task is cancelled so
        // that its result isn't appended to the fresh list.
        if (LocationUtil.supportBaiduMap()) {
            baiduPoiSearch();
        } else {
            cancelSearchTask();
            searchTask = new PoiSearchAsyncTask(this);
            searchTask.execute();
        }

        // A previous last page may have removed the footer, so it is put back for paging to work
        // again.
        if (poiList.getFooterViewsCount() == 0) {
            poiList.addFooterView(footerView, null, false);
        }
    }

    private void locateAndSearch() {
        // The location callback may arrive on a client thread, so map setup and the first search
        // are posted to the main thread. Map setup waits for a position because it centres the
        // camera and the marker on searchParam's coordinates.
        requestLocation(new Runnable() {
            @Override
            public void run() {
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        setupMap();
                        if (LocationUtil.supportBaiduMap()) {
                            baiduPoiSearch();
                        } else {
                            searchTask = new PoiSearchAsyncTask(H5ChooseLocationActivity.this);
                            searchTask.execute();
                        }
                    }
                });
            }
        });
    }

    private void setupSearchBar() {
        searchInput = (AUEditText) findViewById(R.id.search_input_box);
        searchInput.setHint(getString(R.string.mr_poiselect_search_hint_2));
        // IME_ACTION_SEARCH makes the keyboard's action key send the search action that the
        // listener below handles.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    applySearchKeyword();
                    // Hides the keyboard after the search starts; any other editor action returns
                    // false and is left to the default handling.
                    hideSoftKeyboard(H5ChooseLocationActivity.this, searchInput);
                    return true;
                }
                return false;
            }
        });

        showSoftKeyboard(this, searchInput);
    }

    /**
     * Any failure here is logged and swallowed, and locationMarker then stays null.
     */
    private void setupMap() {
        try {
            FrameLayout mapContainer = (FrameLayout) findViewById(R.id.map_container);
            mapContainer.addView(mapView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            RVMyLocationStyle myLocationStyle = new RVMyLocationStyle(mapView);
            // Transparent fill and stroke hide the accuracy circle around the user's position.
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            RVAMap map = mapView.getMap();
            map.setMyLocationStyle(myLocationStyle);
            map.setMyLocationEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(false);

            double latitude = PoiSearchParam.getLatitude(searchParam);
            double longitude = PoiSearchParam.getLongitude(searchParam);
            // Zoom 17 with no tilt or bearing, centred on the located position.
            map.moveCamera(RVCameraUpdateFactory.newCameraPosition(new RVCameraPosition(new RVLatLng(map, latitude, longitude),
                    17, 0.f, 0.f)));
            // The listener is registered after the first camera move.
            map.setOnCameraChangeListener(this);

            locationMarker = map.addMarker(new RVMarkerOptions(map).position(new RVLatLng(map, latitude, longitude)).icon(
                    RVBitmapDescriptorFactory.fromResource(map, R.drawable.mriver_map_marker)));
        } catch (Throwable e) {
            RVLogger.e(TAG, "open H5MapActivity fail", e);
        }
    }

    /**
     * Cancelling with true may interrupt the background thread. Clearing the field lets the scroll
     * listener create a new task.
     */
    private void cancelSearchTask() {
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
    }

    /**
     * Sets loading first, so the scroll listener ignores the list until this reply has been shown.
     */
    public void baiduPoiSearch() {
        PoiSearchParam.setLoading(searchParam, true);
        final PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.keyword(TextUtils.isEmpty(keyword) ? defaultKeyword : keyword);
        nearbySearchOption.location(new LatLng(PoiSearchParam.getLatitude(searchParam), PoiSearchParam.getLongitude(searchParam)));
        // pageNum is 1-based here while the Baidu option takes 0-based pages, so page 1 is
        // requested as page 0.
        nearbySearchOption.pageNum(PoiSearchParam.getPageNum(searchParam) - 1);
        nearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
        nearbySearchOption.pageCapacity(10);
        // Without a keyword, or with all-search off, results stay within 200 metres of the centre.
        // With both a keyword and all-search, no radius is set.
        if (TextUtils.isEmpty(keyword) || !isAllSearchConfigEnabled()) {
            nearbySearchOption.radius(200);
        }

        // The value is captured here and compared in the listener, so only the newest search can
        // change the list.
        final int searchSeq = ++baiduSearchSeq;
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // The one-off PoiSearch instance is destroyed on every reply, including ones that
                // are dropped.
                poiSearch.destroy();
                // A result from a search that a newer one has replaced is dropped.
                if (searchSeq != baiduSearchSeq) {
                    return;
                }
                if (poiResult == null) {
                    Toast.makeText(H5ChooseLocationActivity.this, "poi is null", Toast.LENGTH_LONG).show();
                    return;
                }

                if (isFinishing() || H5ChooseLocationActivity.this == null) {
                    return;
                }

                // Example: pageNum 1 requests page 0. After this reply pageNum is 2, and if
                // getTotalPageNum returned 1, then 2 > 1 and the footer is removed below.
                PoiSearchParam.setPageCount(searchParam, poiResult.getTotalPageNum());

                List localList = PoiConvertUtil.bdListConvertToLocal(poiResult.getAllPoi());
                PoiSearchParam.getPois(searchParam).addAll(localList);
                PoiSearchParam.setPageNum(searchParam, PoiSearchParam.getPageNum(searchParam) + 1);


                // Once pageNum passes the reported page count, the footer is removed. That stops
                // the scroll listener from requesting more pages.
                if (PoiSearchParam.getPageNum(searchParam) > PoiSearchParam.getPageCount(searchParam)) {
                    poiList.removeFooterView(footerView);
                }

                // Loading is cleared only inside the posted runnable, after the adapter refresh,
                // so the next page can't start before the new rows are shown.
                H5ChooseLocationActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        poiAdapter.notifyDataSetChanged();
                        PoiSearchParam.setLoading(searchParam, false);
                    }
                });
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }
        });
        poiSearch.searchNearby(nearbySearchOption);
    }


    // 高德地图
    public class PoiSearchAsyncTask extends AsyncTask {

        /**
         * Handed to the AMap PoiSearch constructor and then set to null in searchPoi, since each
         * task searches only once.
         */
        public Context context;

        /**
         * Runs on the AsyncTask worker thread. It returns null when the task was cancelled before
         * starting or when AMap throws.
         */
        private com.amap.api.services.poisearch.PoiResult searchPoi() {
            if (isCancelled()) {
                return null;
            }

            PoiSearchParam.setLoading(searchParam, true);
            // An empty keyword is passed as "" along with an empty category and city.
            com.amap.api.services.poisearch.PoiSearch.Query query = new com.amap.api.services.poisearch.PoiSearch.Query(TextUtils.isEmpty(keyword) ? "" : keyword, "", "");
            // AMap takes searchParam's 1-based page number as it is, unlike the Baidu path.
            query.setPageNum(PoiSearchParam.getPageNum(searchParam));
            query.setPageSize(10);
            com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(context, query);
            double latitude = PoiSearchParam.getLatitude(searchParam);
            double longitude = PoiSearchParam.getLongitude(searchParam);
            context = null;
            // Without a keyword, or with all-search off, results are bounded to a 2000-metre
            // circle around the centre. With both, the query has no bound.
            if (TextUtils.isEmpty(keyword) || !isAllSearchEnabled()) {
                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                poiSearch.setBound(new com.amap.api.services.poisearch.PoiSearch.SearchBound(latLonPoint, 2000));
            }
            try {
                return poiSearch.searchPOI();
            } catch (AMapException e) {
                RVLogger.w(TAG, "searchPOI exception", e);
            }
            return null;
        }

        public PoiSearchAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return searchPoi();
        }

        /**
         * AsyncTask calls onCancelled rather than onPostExecute for a cancelled task, so this runs
         * only for tasks that completed.
         */
        @Override
        public void onPostExecute(Object o) {
            showResult((com.amap.api.services.poisearch.PoiResult) o);
        }

        private void showResult(com.amap.api.services.poisearch.PoiResult poiResult) {
            super.onPostExecute(poiResult);
            // A null result clears loading, so a later scroll can try the same page again.
            if (poiResult == null) {
                PoiSearchParam.setLoading(searchParam, false);
                Toast.makeText(H5ChooseLocationActivity.this, "poi is null", Toast.LENGTH_LONG).show();
                return;
            }

            if (isCancelled()) {
                return;
            }

            // The page count and page number follow the same rule as the Baidu path: once pageNum
            // passes the page count, the footer is removed.
            PoiSearchParam.setPageCount(searchParam, poiResult.getPageCount());
            PoiSearchParam.getPois(searchParam).addAll(PoiConvertUtil.gdListConvertToLocal(poiResult.getPois()));
            PoiSearchParam.setPageNum(searchParam, PoiSearchParam.getPageNum(searchParam) + 1);

            if (PoiSearchParam.getPageNum(searchParam) > PoiSearchParam.getPageCount(searchParam)) {
                poiList.removeFooterView(footerView);
            }
            poiAdapter.notifyDataSetChanged();
            PoiSearchParam.setLoading(searchParam, false);
        }
    }

    /**
     * Mutable search state read and written by the UI thread, the AMap task and the Baidu
     * callbacks. Static accessors wrap the fields, and each setter returns the value it stored.
     */
    public static class PoiSearchParam {
        public double longitude;
        public double latitude;
        public int pageNum = 1;
        public int pageCount = 0;
        public List<LocalPoi> pois = new ArrayList<>();
        public int selectedIndex = 0;
        /**
         * Starts true, so no page is fetched before the first search sets up paging.
         */
        public boolean loading = true;

        public static int getPageNum(PoiSearchParam searchParam) {
            return searchParam.pageNum;
        }

        public static int getPageCount(PoiSearchParam searchParam) {
            return searchParam.pageCount;
        }

        public static List getPois(PoiSearchParam searchParam) {
            return searchParam.pois;
        }

        public static boolean isLoading(PoiSearchParam searchParam) {
            return searchParam.loading;
        }

        public static int setPageNum(PoiSearchParam searchParam, int pageNum) {
            searchParam.pageNum = pageNum;
            return pageNum;
        }

        public static int setPageCount(PoiSearchParam searchParam, int pageCount) {
            searchParam.pageCount = pageCount;
            return pageCount;
        }

        public static int getSelectedIndex(PoiSearchParam searchParam) {
            return searchParam.selectedIndex;
        }

        public static int setSelectedIndex(PoiSearchParam searchParam, int selectedIndex) {
            searchParam.selectedIndex = selectedIndex;
            return selectedIndex;
        }

        public static double getLongitude(PoiSearchParam searchParam) {
            return searchParam.longitude;
        }

        public static double setLongitude(PoiSearchParam searchParam, double longitude) {
            searchParam.longitude = longitude;
            return longitude;
        }

        public static double getLatitude(PoiSearchParam searchParam) {
            return searchParam.latitude;
        }

        public static double setLatitude(PoiSearchParam searchParam, double latitude) {
            searchParam.latitude = latitude;
            return latitude;
        }

        public static void reset(PoiSearchParam searchParam) {
            searchParam.reset();
        }

        public static boolean setLoading(PoiSearchParam searchParam, boolean loading) {
            searchParam.loading = loading;
            return loading;
        }

        /**
         * Coordinates are left as they are, so a reset followed by a search queries the same
         * centre from page 1.
         */
        private void reset() {
            selectedIndex = 0;
            loading = true;
            pageNum = 1;
            pageCount = 0;
            pois.clear();
        }

        public PoiSearchParam() {
        }
    }

    public static class ViewHolder {
        public TextView titleView;
        public TextView snippetView;
    }

    /**
     * The config is read on every call, so a change takes effect at the next search.
     */
    public static boolean isAllSearchEnabled() {
        return isAllSearchConfigEnabled();
    }

    public static boolean isAllSearchConfigEnabled() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        return "yes".equalsIgnoreCase(configService.getConfig("miniapp_location_enable_all_search", ""));
    }

    /**
     * Called from the keyboard's search action. An empty or unchanged keyword is ignored, so
     * clearing the box keeps the last keyword and sending the same text again doesn't refetch. A
     * new keyword restarts paging at the current centre.
     */
    public final void applySearchKeyword() {

        String keyWord = searchInput.getText().toString().trim();

        if (!StringUtils.isEmpty(keyWord)
                && !keyWord.equals(keyword)) {
            keyword = keyWord;

            //reset page
            PoiSearchParam.reset(searchParam);
            poiAdapter.notifyDataSetChanged();

            if (LocationUtil.supportBaiduMap()) {
                baiduPoiSearch();
            } else {
                cancelSearchTask();
                searchTask = new PoiSearchAsyncTask(this);
                searchTask.execute();
            }

            if (poiList.getFooterViewsCount() == 0) {
                poiList.addFooterView(footerView, null, false);
            }
        }
    }

    /**
     * 请求定位，获取到位置后执行回调
     */
    private void requestLocation(final Runnable callback) {
        // The Baidu client is kept in baiduLocationClient so that onDestroy can stop it.
        if (LocationUtil.supportBaiduMap()) {
            LocationClient client = new LocationClient(getApplicationContext());
            baiduLocationClient = client;
            // Each valid Baidu location callback stores the position and then runs the callback.
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(final BDLocation location) {
                    // Only GPS, network, offline and cache fixes count; any other type leaves the
                    // centre unchanged and doesn't run the callback.
                    int locType = location.getLocType();
                    if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                            && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                        return;
                    }
                    PoiSearchParam.setLongitude(searchParam, location.getLongitude());
                    PoiSearchParam.setLatitude(searchParam, location.getLatitude());
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
            client.start();
            return;
        }

        AMapLocationClient locationClient = new AMapLocationClient(this);
        // 初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Asks for a single fix with cached locations allowed. A null location or an error code
        // returns without running the callback.
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    return;
                }
                PoiSearchParam.setLongitude(searchParam, aMapLocation.getLongitude());
                PoiSearchParam.setLatitude(searchParam, aMapLocation.getLatitude());
                if (callback != null) {
                    callback.run();
                }
            }
        });
        locationClient.startLocation();
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Context context, View view) {
        // Focus is requested first because the input method only shows for a focused view;
        // SHOW_IMPLICIT marks this as a request the user didn't explicitly make.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public interface LocationCallback {
        void onLocation(long longitude, long latitude);
    }

    /**
     * Both coarse and fine location must be granted; if either is missing, the caller asks again.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermission(Activity activity) {
        // The outcome comes back through onRequestPermissionsResult with
        // REQUEST_LOCATION_PERMISSION.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }
}
