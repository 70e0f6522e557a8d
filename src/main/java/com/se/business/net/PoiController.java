/*
 * Drives one map's point-of-interest markers from its visible region. poiRequest splits the
 * visible bounds into areas with HttpSlicer and keeps the uncached ones in mRequestList. PoiQuery
 * answers reach handlePoiResponse, which stores each area's data and time on those areas, clusters
 * it, adds PicMarkerViews and appends the areas to cacheList. refreshPoiContent and the cache
 * callback redraw from cached areas, after dropping entries older than a minute. Red packet, user
 * location and search beans are placed ahead of clustered groups, isOverAnimate blocks handling
 * and drawing during zoom animations, and LandMarkerQuery images become separate symbol layers.
 */
package com.se.business.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.Gson;
import com.se.business.adapter.NewPoiMarkerAdapter;
import com.se.business.manager.MapChannelManeger;
import com.se.business.markerview.PicMarkerView;
import com.se.business.markerviewoptions.PicMarkerViewOptions;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.LandMarkBean;
import com.se.business.model.PoiResponseBean;
import com.se.geojson.Feature;
import com.se.geojson.FeatureCollection;
import com.se.geojson.Point;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.R;
import com.se.semapsdk.annotations.Marker;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.annotations.MarkerViewManager;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.model.MapAreaBean;
import com.se.semapsdk.model.RedPacket;
import com.se.semapsdk.style.layers.PropertyFactory;
import com.se.semapsdk.style.layers.SymbolLayer;
import com.se.semapsdk.style.sources.GeoJsonSource;
import com.se.semapsdk.utils.FileCacheUtils;
import com.se.semapsdk.utils.FrescoBitmapCallback;
import com.se.semapsdk.utils.FrescoLoadUtil;
import com.se.semapsdk.utils.HttpSlicer;
import com.se.semapsdk.utils.LineUtils;
import com.se.semapsdk.utils.MathUtils;
import com.se.semapsdk.utils.PoiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * POI兴趣点控制器
 */
public class PoiController {
    private Context context;
    private MapView mapView;
    private LKMapController mLKMapController;
    /**
     * Areas awaiting data: handlePoiResponse matches each response req_id against this list,
     * stores the data on the matching area and then appends the whole list to cacheList.
     * poiRequest replaces it with the result of checkMapArea, and refreshPoiContent clears and
     * refills it.
     */
    private List<MapAreaBean> mRequestList; // 地位请求列表
    /**
     * Cached areas that are visible again, filled by checkMapArea with the cached objects
     * themselves, data included. checkReserve trims it to areas with no marker inside, and
     * obtainCacheContent redraws markers from what remains.
     */
    private List<MapAreaBean> mReserveList; // 地位请求的本地数据列表
    /**
     * Starts true; when false, refreshPoiContent returns at once and poiRequest only draws
     * landmarks.
     */
    private boolean isPoiContent = true; // 出入兴趣点开关
    /*缓存区域集合*/
    private List<MapAreaBean> cacheList;
    /**
     * Only clearRedPacket reads this list, removing its content type 1000 entries.
     */
    private List<PoiResponseBean.DataBean.DataListBean> screenPoiContents = new ArrayList<>();
    private NewPoiMarkerAdapter mNewPoiMarkerAdapter;
    /**
     * Fetched from the controller the first time showMarker registers the adapter.
     */
    private MarkerViewManager markerViewManager;
    /*是否在拖动地图的过程中，重新请求数据*/
    private boolean isRefreshPoi;
    /**
     * Created once by initPoiQuery; its two callbacks feed handlePoiResponse and
     * obtainCacheContent.
     */
    private PoiQuery poiQuery;
    // 自定义地形图marker相关
    private LandMarkerQuery landMarkerQuery;
    /**
     * Landmark items from the latest fresh LandMarkerQuery answer, stored by setLandMarker and
     * drawn by showLandMaker.
     */
    private List<LandMarkBean.ItemBean> landMarkers;
    private GeoJsonSource poiSource;
    private SymbolLayer poiLayer;
    /**
     * Ids shared by addTextLayer's GeoJSON source and symbol layer; looking them up on the
     * controller decides between creating them and updating the source.
     */
    private String poiSourceId = "poi-source";
    private String poiLayerId = "poi-layer";
    private LatLng firstUserLatLng;
    private LatLng lastUserLatLng;
    private FrescoLoadUtil frescoLoadUtil;
    /**
     * Raised before each landmark image is registered, giving distinct ids such as icon1, point1
     * and icon-layer1 for the image, source and layer of each landmark.
     */
    private long landMarkerIndex;
    /*可以请求POI*/
    private boolean isRequestable = true;
    /*是否允许请求POI*/
    private boolean enableReq = true;
    /*是否拖动地图后缩放动画结束后再做事情*/
    private boolean isScaleMap;
    /*需要重新展示的缓存区域*/
    private List<MapAreaBean> nLists = new ArrayList<>();
    /*地形图展示的marker数据*/
    private List<SymbolLayer> landMarkerLayers;
    private double curZoom = 0;
    /*缩放动画结束*/
    private boolean isOverAnimate = true;
    /*当前数据集合*/
    private List<PoiResponseBean.DataBean.DataListBean> singleData;
    /*红包点位信息*/
    private PoiResponseBean.DataBean.DataListBean redPacketBean;
    /*用户点位信息*/
    private PoiResponseBean.DataBean.DataListBean userLocationBean;
    /*搜索点位信息*/
    private PoiResponseBean.DataBean.DataListBean searchLocationBean;
    /*新发布的点位信息*/
    private PoiResponseBean.DataBean.DataListBean newPublishData;
    /**
     * isHasNewData and newPublishData hold a published point until isShowMarker, set by
     * showMarkers, lets addPublishContent apply it; both flags are cleared once it has been
     * applied.
     */
    private boolean isHasNewData;
    private boolean isShowMarker;
    /*请求的时候地图的级别*/
    private double requestZoom;

    /**
     * Stores the map objects and registers both query callbacks straight away, so answers reach
     * this instance from construction on.
     */
    public PoiController(Context context, MapView mapView,
                         LKMapController mLKMapController) {
        this.context = context;
        this.mapView = mapView;
        this.mLKMapController = mLKMapController;

        initRequest();
    }

    private void initRequest() {
        initPoiQuery();
        initLandMarkerQuery();
    }

    /**
     * Read by checkVisibleRegion together with isRequestable; when false, an incoming response is
     * never treated as outdated and is drawn as it is.
     */
    public boolean getRequestStatus() {
        return enableReq;
    }

    public void setRequestStatus(boolean enableReq) {
        this.enableReq = enableReq;
    }

    public boolean isRequestable() {
        return isRequestable;
    }

    /**
     * Setting this true lets the next addPublishContent call apply its point at once;
     * addPublishContent clears it again afterwards.
     */
    public void setShowMarker(boolean isShowMarker) {
        this.isShowMarker = isShowMarker;
    }

    /**
     * Builds the PoiQuery once and attaches its callbacks. A response arriving while isOverAnimate
     * is false is dropped, not queued, so its data is not drawn or cached.
     */
    protected void initPoiQuery() {
        if (poiQuery == null) {
            poiQuery = new PoiQuery();
        }
        poiQuery.addPoiListener(new PoiQuery.PoiCallback() {
            @Override
            public void showPoiContent(PoiResponseBean poiResponseBean) {
                if (isOverAnimate) {
                    handlePoiResponse(poiResponseBean);
                }
            }
        });
        // The cache-content callback redraws from mReserveList without waiting for a network
        // answer.
        poiQuery.addObtainCacheContentCallback(new PoiQuery.ObtainCacheContentCallback() {
            @Override
            public void doObtainCacheContent() {
                obtainCacheContent();
            }
        });
    }

    /**
     * Builds the LandMarkerQuery once. Every non-null answer, from cache or not, is written to a
     * file named landmarker_ plus its channel id plus .json; only fresh answers update the
     * landmarks, and then only when they belong to the selected map style channel or no channel is
     * selected.
     */
    protected void initLandMarkerQuery() {
        if (landMarkerQuery == null) {
            landMarkerQuery = new LandMarkerQuery(context);
        }
        landMarkerQuery.addLandMarkerListener(new LandMarkerQuery.LandMarkerCallback() {
            @Override
            public void response(LandMarkBean landMarkBean, boolean isCache) {
                if (landMarkBean != null) {
                    FileCacheUtils.cache("landmarker_"
                                    + landMarkBean.getChannel_id() + ".json",
                            "", landMarkBean);
                    // Cached answers are only saved again; landmarks are replaced from fresh
                    // answers alone.
                    if (!isCache) {
                        LKMapStyleDataBean selectedMapStyleBean =
                                MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
                        // Example: with channel a selected, an answer for channel b is ignored;
                        // with no selected style, or one whose channel_id is null, an answer for
                        // any channel is accepted.
                        if (selectedMapStyleBean != null && selectedMapStyleBean.channel_id != null) {
                            if (selectedMapStyleBean.channel_id.equals(landMarkBean.getChannel_id())) {
                                setLandMarker(landMarkBean);
                            }
                        } else {
                            setLandMarker(landMarkBean);
                        }
                    }
                }
            }
        });
    }

    /**
     * Redraws from mReserveList. With markers already on the map, cached areas are added only when
     * checkReserve left some in mReserveList; with no markers, every reserved area is drawn along
     * with the user location and red packet beans. Nothing happens before checkMapArea has created
     * mReserveList.
     */
    protected void obtainCacheContent() {
        if (mReserveList != null) {
            List<MarkerView> markerViews = mLKMapController.getMarkerViews();
            if (markerViews != null && markerViews.size() != 0) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    PicMarkerView picMarkerView = (PicMarkerView) markerView;
                    picMarkerView.getPoiData();
                }
                if (mReserveList.size() != 0) {
                    addPartMarkerFromCache();
                }
            } else {
                addAllMarkerFromCache();
            }
        }
    }

    /**
     * Draws reserved areas beside the markers already shown: the POI data of each current
     * PicMarkerView goes into existList, each reserved area is clustered without moving the
     * selected item first, and both lists go to PoiUtils.yieldData before addMarker and
     * showMarker.
     */
    protected void addPartMarkerFromCache() {
        if (mReserveList != null) {
            List<PoiResponseBean.DataBean.DataListBean> existList = new ArrayList<>();
            /*取出所有已经加入到地图中的marker*/
            List<MarkerView> markerViews = mLKMapController.getMarkerViews();
            if (markerViews != null) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView picMarkerView = (PicMarkerView) markerView;
                        PoiResponseBean.DataBean.DataListBean dataListBean = picMarkerView.getPoiData();
                        existList.add(dataListBean);
                    }
                }
            }
            List<List<PoiResponseBean.DataBean.DataListBean>> resIdsList = new ArrayList<>();
            /*缓存的数据*/
            for (int i = 0; i < mReserveList.size(); i++) {
                MapAreaBean mapAreaBean = mReserveList.get(i);
                PoiResponseBean.DataBean responseBeanData = mapAreaBean.getPoiResponseBean();
                if (responseBeanData != null) {
                    List<PoiResponseBean.DataBean.DataListBean> datalist = responseBeanData.getData_list();
                    // Passing false keeps the area's data order; only the response path in
                    // handlePoiResponse can ask for the selected item to lead.
                    List<List<PoiResponseBean.DataBean.DataListBean>> publicIdList = clusterPoiContent(datalist, false);
                    if (publicIdList != null && publicIdList.size() != 0) {
                        resIdsList.addAll(publicIdList);
                    }
                }
            }
            PoiUtils.yieldData(mLKMapController, resIdsList, existList);
            addMarker(resIdsList);
            showMarker();
        }
    }

    /**
     * Rebuilds every reserved area when the map has no markers. The user location group goes in
     * first and the red packet group second, so both precede the clustered area groups handed to
     * yieldData and addMarker; unlike refreshPoiContent, the search bean is not included.
     */
    protected void addAllMarkerFromCache() {
        if (mReserveList != null) {
            List<List<PoiResponseBean.DataBean.DataListBean>> resIdsList = new ArrayList<>();
            if (userLocationBean != null) {
                List<PoiResponseBean.DataBean.DataListBean> circleList = new ArrayList<>();
                circleList.add(userLocationBean);
                resIdsList.add(circleList);
            }
            if (redPacketBean != null) {
                List<PoiResponseBean.DataBean.DataListBean> redList = new ArrayList<>();
                redList.add(redPacketBean);
                resIdsList.add(redList);
            }
            for (int i = 0; i < mReserveList.size(); i++) {
                MapAreaBean mapAreaBean = mReserveList.get(i);
                PoiResponseBean.DataBean responseBeanData = mapAreaBean.getPoiResponseBean();
                if (responseBeanData != null) {
                    List<PoiResponseBean.DataBean.DataListBean> datalist = responseBeanData.getData_list();
                    List<List<PoiResponseBean.DataBean.DataListBean>> publicIdList = clusterPoiContent(datalist, false);
                    if (publicIdList != null && publicIdList.size() != 0) {
                        resIdsList.addAll(publicIdList);
                    }
                }
            }
            List<PoiResponseBean.DataBean.DataListBean> dataBeanList = new ArrayList<>();
            // An empty list is passed because obtainCacheContent reaches this method only when the
            // map holds no marker views.
            PoiUtils.yieldData(mLKMapController, resIdsList, dataBeanList);
            addMarker(resIdsList);
            showMarker();
        }
    }

    /**
     * Makes dataListBean the single selected item: the previous selection is cleared, the new one
     * is marked pre and the screen is rebuilt by refreshPoiContent. dataListBean must not be null,
     * since setPre is called on it. handlePoiResponse and clusterPoiContent read singleData.get(0)
     * to move this item to the front of the area containing it.
     */
    public void setCurrentData(PoiResponseBean.DataBean.DataListBean dataListBean) {
        if (singleData == null) {
            singleData = new ArrayList<>();
        }
        clearCurrentData();
        dataListBean.setPre(true);
        singleData.add(dataListBean);
        refreshPoiContent();
    }

    protected void clearCurrentData() {
        if (singleData != null) {
            singleData.clear();
        }
    }

    /**
     * 更新屏内兴趣点
     */
    public void refreshPoiContent() {
        if (mLKMapController == null || !isPoiContent) {
            return;
        }
        // Annotations are removed before isOverAnimate is checked, so a call during a zoom
        // animation leaves the map without POI markers until a later redraw.
        List<Marker> markers = mLKMapController.getMarkers();
        if (markers != null && markers.size() > 0) {
            mLKMapController.removeAnnotations();  //清除marker图标
            mLKMapController.setMarkerViews(null);
        }
        // mRequestList is rebuilt on every call; the uncached areas found below become its only
        // entries.
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        } else {
            mRequestList.clear();
        }
        /*移除数据集合中超出规定时间的数据*/
        removeDataOutOfDate();
        double zoom = mLKMapController.getCameraPosition().zoom;
        LatLngBounds latLngBounds = mLKMapController.getProjection().getVisibleRegion().latLngBounds;
        LatLng northWest = latLngBounds.getNorthWest();
        LatLng southEast = latLngBounds.getSouthEast();
        // Math.round rounds half up: zoom 14.5 gives 15 and 14.49 gives 14, and this rounded level
        // is what HttpSlicer splits the bounds at.
        long round = Math.round(zoom);
        if (isOverAnimate) {
            /*获取重新获取到的最新屏内地位请求*/
            List<MapAreaBean> mapAreaBeans = HttpSlicer.obtainArea(northWest, southEast, round);
            /*设置给地图*/
            mLKMapController.setRequestBounds(mapAreaBeans);
            // With a cache, each visible area is looked up by req_id. A cached match with data
            // goes to nLists if it still holds an item that is neither displayed nor content type
            // 110, otherwise to reserveList; an area with no cached match, or whose match has no
            // data, is queued in mRequestList.
            if (cacheList != null && cacheList.size() != 0) {
                /*已经全部显示过的缓存区域*/
                List<MapAreaBean> reserveList = new ArrayList<>();
                for (int i = 0; i < mapAreaBeans.size(); i++) {
                    boolean isContain = false;
                    /*这里是新获取的*/
                    MapAreaBean mapAreaBean = mapAreaBeans.get(i);
                    String reqId = mapAreaBean.getReq_id();
                    /*缓存的请求集合,在请求成功后赋值给集合了*/
                    for (int j = 0; j < cacheList.size(); j++) {
                        MapAreaBean areaBeanResult = cacheList.get(j);
                        /*缓存的数据ID*/
                        String resultID = areaBeanResult.getReq_id();
                        if (reqId != null && reqId.equals(resultID)) {
                            PoiResponseBean.DataBean poiResponseBean = areaBeanResult.getPoiResponseBean();
                            if (poiResponseBean != null) {
                                List<PoiResponseBean.DataBean.DataListBean> data_list =
                                        poiResponseBean.getData_list();
                                boolean isHasData = true;
                                // Example: items [displayed, not displayed of type 110] keep
                                // isHasData true and send the area to reserveList, while one not
                                // displayed item of another type sends it to nLists for redrawing.
                                for (int k = 0; k < data_list.size(); k++) {
                                    PoiResponseBean.DataBean.DataListBean dataListBean = data_list.get(k);
                                    boolean displayed = dataListBean.isDisplayed();
                                    int content_type = dataListBean.getContent_type();
                                    if (!displayed && content_type != 110) {
                                        isHasData = false;
                                        break;
                                    }
                                }
                                if (!isHasData) {
                                    nLists.add(areaBeanResult);
                                } else {
                                    /*保存了已经显示的数据*/
                                    reserveList.add(areaBeanResult);
                                }
                                isContain = true;
                                // The first cached match with data ends the search, so later
                                // entries in cacheList with the same req_id are not consulted.
                                break;
                            }
                        }
                    }
                    /*没有找到这个请求数据在缓存的请求数据中*/
                    if (!isContain) {
                        mRequestList.add(mapAreaBean);
                    }
                }
                // Any uncached visible area stops the redraw here; the markers cleared above stay
                // cleared and the queued areas remain in mRequestList.
                if (mRequestList != null && mRequestList.size() > 0) {
                    return;
                }
                /*如果没有需要重新请求的数据，这时应该把数据设置给正常的字段*/
                if (nLists.size() == 0) {
                    for (int i = 0; i < reserveList.size(); i++) {
                        MapAreaBean mapAreaBean = reserveList.get(i);
                        PoiResponseBean.DataBean poiResponseBean = mapAreaBean.getPoiResponseBean();
                        if (poiResponseBean != null) {
                            List<PoiResponseBean.DataBean.DataListBean> data_list =
                                    poiResponseBean.getData_list();
                            if (data_list != null) {
                                for (int j = 0; j < data_list.size(); j++) {
                                    PoiResponseBean.DataBean.DataListBean dataListBean = data_list.get(j);
                                    dataListBean.setDisplayed(false);
                                }
                            }
                        }
                        nLists.add(mapAreaBean);
                    }
                }
                // Special beans lead the group list in this order: search, user location, red
                // packet, and then the clustered area groups.
                List<List<PoiResponseBean.DataBean.DataListBean>> resIdsList = new ArrayList<>();
                if (searchLocationBean != null) {
                    List<PoiResponseBean.DataBean.DataListBean> circleList = new ArrayList<>();
                    circleList.add(searchLocationBean);
                    resIdsList.add(circleList);
                }
                if (userLocationBean != null) {
                    List<PoiResponseBean.DataBean.DataListBean> circleList = new ArrayList<>();
                    circleList.add(userLocationBean);
                    resIdsList.add(circleList);
                }
                if (redPacketBean != null) {
                    List<PoiResponseBean.DataBean.DataListBean> redList = new ArrayList<>();
                    redList.add(redPacketBean);
                    resIdsList.add(redList);
                }
                for (int i = 0; i < nLists.size(); i++) {
                    MapAreaBean mapAreaBean = nLists.get(i);
                    PoiResponseBean.DataBean responseBeanData = mapAreaBean.getPoiResponseBean();
                    if (responseBeanData != null) {
                        List<PoiResponseBean.DataBean.DataListBean> datalist = responseBeanData.getData_list();
                        List<List<PoiResponseBean.DataBean.DataListBean>> publicIdList = clusterPoiContent(datalist, false);
                        if (publicIdList != null && publicIdList.size() != 0) {
                            resIdsList.addAll(publicIdList);
                        }
                    }
                }
                List<PoiResponseBean.DataBean.DataListBean> dataBeanList = new ArrayList<>();
                PoiUtils.filterDisplayedData(resIdsList);
                PoiUtils.yieldData(mLKMapController, resIdsList, dataBeanList);
                addMarker(resIdsList);
                showMarker();
                // nLists is a field shared with handlePoiResponse, so it is emptied once its areas
                // have been drawn.
                nLists.clear();
            } else {
                // With no cache yet, every visible area needs data.
                mRequestList.addAll(mapAreaBeans);
            }
        }
    }

    /**
     * Drops cached areas answered more than 60 seconds ago. Areas with requestTime 0 never got an
     * answer and are kept; the difference is taken as an absolute value, so a clock set back also
     * ages entries. Example: answered at t and checked at t plus 61000 ms gives 61000 above 60000
     * and the area is removed; at exactly t plus 60000 it stays.
     */
    protected void removeDataOutOfDate() {
        if (cacheList != null && cacheList.size() != 0) {
            Iterator<MapAreaBean> iterator = cacheList.iterator();
            /*缓存当前的时间*/
            long currentTimeMillis = System.currentTimeMillis();
            while (iterator.hasNext()) {
                MapAreaBean bean = iterator.next();
                if (bean != null) {
                    long requestTime = bean.getRequestTime();
                    if (requestTime != 0) {
                        long abs = Math.abs(requestTime - currentTimeMillis);
                        /*数据超出了规定的时间范围*/
                        if (abs > 60 * 1000) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * 兴趣点更新请求
     */
    public void poiRequest() {
        // Landmarks are drawn on every call, even when the POI switch is off.
        showLandMaker();
        // 打开兴趣点开关，拖拽地图或者移动相机即可更新
        if (isPoiContent) {
            // After a zoom, markers outside the view are pruned before the new areas are worked
            // out.
            if (isScaleMap) {
                handleMarkerOnMap();
            }
            /*移除数据集合中超出规定时间的数据*/
            removeDataOutOfDate();
            // checkMapArea also stores requestZoom and the request bounds that checkVisibleRegion
            // later compares against; mRequestList becomes the visible areas missing from
            // cacheList, or null when there is no controller.
            mRequestList = checkMapArea();
            if (mRequestList != null) {
            }
        }
    }

    /**
     * Reports whether the view has moved on since the request, so that a late response can be
     * discarded. It is true when the zoom differs from requestZoom at all, as an exact double
     * comparison in which 14.0 and 14.01 differ, or when the current area list differs from
     * getRequestBounds in size or in any req_id. Both request flags must be true, and any
     * exception gives false.
     */
    private boolean checkVisibleRegion() {
        boolean isRequestable = isRequestable();
        boolean requestStatus = getRequestStatus();
        try {
            if (isRequestable && requestStatus) {
                LatLngBounds latLngBounds = mLKMapController.getProjection().getVisibleRegion().latLngBounds;
                /*获取当前的地图级别*/
                double zoom = mLKMapController.getCameraPosition().zoom;
                if (zoom != requestZoom) {
                    return true;
                }
                LatLng northWest = latLngBounds.getNorthWest();
                LatLng southEast = latLngBounds.getSouthEast();
                long round = Math.round(zoom);
                List<MapAreaBean> mapAreaBeans =
                        HttpSlicer.obtainArea(northWest, southEast, round);
                //获取老的集合
                List<MapAreaBean> requestBounds = mLKMapController.getRequestBounds();
                /*比较两个集合存储的ID，如果不同，移动了地图，出现了新地图，必须请求数据
                 * 数量不一致*/
                boolean isEquals = false;
                // isEquals set true marks a difference. Example: 6 current areas against 4 stored
                // gives true at once; with equal sizes, one current id missing from the stored
                // list gives true; a null on either side leaves it false.
                if (mapAreaBeans != null && requestBounds != null) {
                    if (mapAreaBeans.size() != requestBounds.size()) {
                        isEquals = true;
                    } else {
                        for (int i = 0; i < mapAreaBeans.size(); i++) {
                            String id = mapAreaBeans.get(i).getReq_id();
                            boolean isEqualsId = false;
                            if (id != null) {
                                for (int j = 0; j < requestBounds.size(); j++) {
                                    String bId = requestBounds.get(j).getReq_id();
                                    if (id.equals(bId)) {
                                        isEqualsId = true;
                                        break;
                                    }
                                }
                            }
                            if (!isEqualsId) {
                                isEquals = true;
                                break;
                            }
                        }
                    }
                }
                if (isEquals) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Applies one PoiQuery answer. If the view changed since the request and no zoom animation
     * runs, the answer is dropped and poiRequest runs again. Otherwise markers worth keeping are
     * gathered into dataBeanList, areas waiting in nLists are clustered, each response area is
     * stored on its matching mRequestList entry with the current time, and all groups are drawn
     * before the requested areas are appended to cacheList.
     */
    private void handlePoiResponse(PoiResponseBean poiResponseBean) {
        if (poiResponseBean != null) {
            if (checkVisibleRegion() && isOverAnimate) {
                poiRequest();
            } else {
                List<PoiResponseBean.DataBean> dataBeans = poiResponseBean.getData();
                if (dataBeans != null) {
                    List<List<PoiResponseBean.DataBean.DataListBean>> resIdsList = new ArrayList<>();
                    List<PoiResponseBean.DataBean.DataListBean> dataBeanList = new ArrayList<>();
                    List<MarkerView> markerViews = mLKMapController.getMarkerViews();
                    // Kept items: content types 1000, 2000, 2001 and 110 when show is 1, and any
                    // other type when one of its left, top, right or bottom flags is set.
                    if (markerViews != null && markerViews.size() != 0) {
                        for (int i = 0; i < markerViews.size(); i++) {
                            MarkerView markerView = markerViews.get(i);
                            if (markerView instanceof PicMarkerView) {
                                PicMarkerView picMarkerView = (PicMarkerView) markerView;
                                PoiResponseBean.DataBean.DataListBean dataListBean =
                                        picMarkerView.getPoiData();
                                int type = dataListBean.getContent_type();
                                int userIsShow = dataListBean.getShow();
                                boolean left = dataListBean.isLeft();
                                boolean top = dataListBean.isTop();
                                boolean right = dataListBean.isRight();
                                boolean bottom = dataListBean.isBottom();
                                if (type == 1000) {
                                    if (userIsShow == 1) {
                                        dataBeanList.add(dataListBean);
                                    }
                                } else if (type == 2000) {
                                    if (userIsShow == 1) {
                                        dataBeanList.add(dataListBean);
                                    }
                                } else if (type == 2001) {
                                    if (userIsShow == 1) {
                                        dataBeanList.add(dataListBean);
                                    }
                                } else if (type == 110) {
                                    if (userIsShow == 1) {
                                        dataBeanList.add(dataListBean);
                                    }
                                } else {
                                    if (top || left || right || bottom) {
                                        dataBeanList.add(dataListBean);
                                    }
                                }
                            }
                        }
                    } else {
                        // With no markers on screen, the red packet and user location groups are
                        // seeded first so they come before the response groups.
                        if (redPacketBean != null) {
                            List<PoiResponseBean.DataBean.DataListBean> redList = new ArrayList<>();
                            redList.add(redPacketBean);
                            resIdsList.add(redList);
                        }
                        if (userLocationBean != null) {
                            List<PoiResponseBean.DataBean.DataListBean> circleList = new ArrayList<>();
                            circleList.add(userLocationBean);
                            resIdsList.add(circleList);
                        }
                    }
                    if (nLists != null && nLists.size() > 0) {
                        for (int i = 0; i < nLists.size(); i++) {
                            MapAreaBean mapAreaBean = nLists.get(i);
                            PoiResponseBean.DataBean responseBeanData = mapAreaBean.getPoiResponseBean();
                            if (responseBeanData != null) {
                                List<PoiResponseBean.DataBean.DataListBean> datalist = responseBeanData.getData_list();
                                List<List<PoiResponseBean.DataBean.DataListBean>> publicIdList = clusterPoiContent(datalist, false);
                                if (publicIdList != null && publicIdList.size() != 0) {
                                    resIdsList.addAll(publicIdList);
                                }
                            }
                        }
                        nLists.clear();
                    }
                    PoiResponseBean.DataBean.DataListBean dataListBean = null;
                    // The selected item, if any, is tested against each response area below.
                    if (singleData != null && singleData.size() > 0) {
                        dataListBean = singleData.get(0);
                    }
                    for (int i = 0; i < dataBeans.size(); i++) {
                        PoiResponseBean.DataBean responseBeanData = dataBeans.get(i);
                        if (responseBeanData != null) {
                            /*获取ID跟本地集合的ID比较，如果相同，那么就对当前地位存储相应的兴趣点集合*/
                            String req_id = responseBeanData.getReq_id();
                            /*获取当前时间的毫秒数*/
                            long currentTimeMillis = System.currentTimeMillis();
                            if (mRequestList != null) {
                                // Only the first mRequestList entry with the same req_id receives
                                // the data; a response area absent from the list is still
                                // clustered and drawn but not cached.
                                for (int j = 0; j < mRequestList.size(); j++) {
                                    MapAreaBean areaBean = mRequestList.get(j);
                                    String areaBeanReq_id = areaBean.getReq_id();
                                    if (areaBeanReq_id != null) {
                                        if (areaBeanReq_id.equals(req_id)) {
                                            LatLng eastSouth = areaBean.getEastSouth();
                                            LatLng westNorth = areaBean.getWestNorth();
                                            if (dataListBean != null) {
                                                double aDouble = dataListBean.getY();
                                                double longitude = dataListBean.getX();
                                                // y is latitude and x longitude, as in the LatLng(y,
                                                // x) calls elsewhere. Example: corners westNorth at
                                                // latitude 31, longitude 121 and eastSouth at
                                                // latitude 30, longitude 122 contain an item at y
                                                // 30.5, x 121.5, so the area is flagged and
                                                // clusterPoiContent moves the item to its front.
                                                // Edges count as inside.
                                                if (aDouble <= westNorth.getLatitude()
                                                        && aDouble >= eastSouth.getLatitude()
                                                        && longitude >= westNorth.getLongitude()
                                                        && longitude <= eastSouth.getLongitude()) {
                                                    /*该地位中包含搜索的数据信息*/
                                                    responseBeanData.setAddData(true);
                                                }
                                            }
                                            /*真正的数据*/
                                            areaBean.setPoiResponseBean(responseBeanData);
                                            /*把当前的时间赋值给集合，以便于以后的删除*/
                                            areaBean.setRequestTime(currentTimeMillis);
                                            break;
                                        }
                                    }
                                }
                            }
                            /*获取聚合的所有的兴趣点*/
                            List<PoiResponseBean.DataBean.DataListBean> datalist = responseBeanData.getData_list();
                            List<List<PoiResponseBean.DataBean.DataListBean>> publicIdList = clusterPoiContent(datalist, responseBeanData.isAddData());
                            if (publicIdList != null && publicIdList.size() != 0) {
                                resIdsList.addAll(publicIdList);
                            }
                        }
                    }
                    /*封装数据并添加*/
                    PoiUtils.yieldData(mLKMapController, resIdsList, dataBeanList);
                    addMarker(resIdsList);
                    showMarker();
                    // The same MapAreaBean objects, now carrying data and request time, are
                    // appended to cacheList. An area that got no answer goes in too, with no data
                    // and requestTime 0, so removeDataOutOfDate keeps it and refreshPoiContent
                    // still treats it as uncached.
                    cacheList(mRequestList);
                    // Both flags are reset only after a response has been drawn.
                    isRefreshPoi = false;
                    isScaleMap = false;
                }
            }
        }
    }

    /**
     * 缓存请求的区域
     *
     * @param list 请求的区域
     */
    public void cacheList(List<MapAreaBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }
        cacheList.addAll(list);
    }

    /**
     * Empties the area cache and clears annotations and marker views, but only once cacheList
     * exists and a controller is set; mReserveList is emptied in either case.
     */
    public void clearCacheList() {
        if (cacheList != null && mLKMapController != null) {
            cacheList.clear();
            List<Marker> markers = mLKMapController.getMarkers();
            if (markers != null && markers.size() != 0) {
                mLKMapController.removeAnnotations();
            }
            mLKMapController.setMarkerViews(null);
        }
        if (mReserveList != null) {
            mReserveList.clear();
        }
    }

    /**
     * @param datalist  需要聚合的兴趣点集合
     * @param isAddData 是否把当前数据加入到集合的最前面
     * @return 聚合后的兴趣点集合
     */
    public List<List<PoiResponseBean.DataBean.DataListBean>> clusterPoiContent(List<PoiResponseBean.DataBean.DataListBean> datalist,
                                                                               boolean isAddData) {
        List<List<PoiResponseBean.DataBean.DataListBean>> markerIdList;
        if (datalist == null) {
            markerIdList = null;
        } else {
            /*聚合距离*/
            float clusterDistance = MathUtils.dp2px(LKMap.getApplicationContext(), 60f);
            markerIdList = new ArrayList<>();
            // A selection with a null mid removes nothing but is still inserted, so [A, B] becomes
            // [S, A, B].
            if (singleData != null && singleData.size() > 0 && isAddData) {
                /*把当前数据加入集合的最前面*/
                PoiResponseBean.DataBean.DataListBean dataListBean = singleData.get(0);
                String mid = dataListBean.getMid();
                int gidIndex = -1;
                /*在集合中找到相同mid的对象，并且删除*/
                for (int i = 0; i < datalist.size(); i++) {
                    PoiResponseBean.DataBean.DataListBean dataBean = datalist.get(i);
                    String gid = dataBean.getMid();
                    if (mid != null && mid.equals(gid)) {
                        gidIndex = i;
                        break;
                    }
                }
                if (gidIndex != -1) {
                    datalist.remove(gidIndex);
                }
                datalist.add(0, dataListBean);
            }
            PoiUtils.clusterData(mLKMapController, clusterDistance, datalist, markerIdList, true);
        }
        return markerIdList;
    }

    /**
     * 缩放动画结束后去处理屏幕上的Marker点
     */
    private void handleMarkerOnMap() {
        if (mLKMapController == null) {
            return;
        }
        List<MarkerView> markerViews = mLKMapController.getMarkerViews();
        /*获取地图的最大和最小的边界经纬度*/
        LatLngBounds latLngBounds = mLKMapController.getProjection().getVisibleRegion().latLngBounds;
        LatLng southEast = latLngBounds.getSouthEast();
        LatLng northWest = latLngBounds.getNorthWest();
        /*需要删除的marker集合*/
        List<MarkerView> dismissList = new ArrayList<>();
        if (markerViews != null) {
            List<List<PoiResponseBean.DataBean.DataListBean>> dataListBeans = new ArrayList<>();
            for (MarkerView markerView : markerViews) {
                if (markerView != null && markerView instanceof PicMarkerView) {
                    /*可见区域内的marker才保留*/
                    LatLng position = markerView.getPosition();
                    double latitude = position.getLatitude();
                    double longitude = position.getLongitude();
                    // Bounds are inclusive, so a marker exactly on an edge is kept.
                    if (latitude <= northWest.getLatitude()
                            && latitude >= southEast.getLatitude()
                            && longitude >= northWest.getLongitude()
                            && longitude <= southEast.getLongitude()) {
                        List<PoiResponseBean.DataBean.DataListBean> flagRes =
                                ((PicMarkerView) markerView).getFlagRes();
                        if (flagRes != null) {
                            dataListBeans.add(flagRes);
                        }
                    } else {
                        /*先判断是不是红包等特殊类型*/
                        PicMarkerView picMarkerView = (PicMarkerView) markerView;
                        PoiResponseBean.DataBean.DataListBean dataListBean =
                                picMarkerView.getPoiData();
                        if (dataListBean != null) {
                            int type = dataListBean.getContent_type();
                            if (type != 1000 && type != 2000 && type != 110 && type != 2001) {
                                dismissList.add(markerView);
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < dismissList.size(); i++) {
                MarkerView markerView = dismissList.get(i);
                mLKMapController.removeMarkerView(markerView);
            }
            /*重新调整可见范围内的PoiMarker*/
            List<PoiResponseBean.DataBean.DataListBean> dataBeanList = new ArrayList<>();
            PoiUtils.yieldData(mLKMapController, dataListBeans, dataBeanList);
            // Only the first item of each group is checked, and the first match ends the search.
            boolean isHadUserLocationPoi = false;
            for (List<PoiResponseBean.DataBean.DataListBean> dataListBean : dataListBeans) {
                if (dataListBean != null && !dataListBean.isEmpty()) {
                    String mid = dataListBean.get(0).getMid();
                    if (mid != null && mid.equals("usermid")) {
                        int showFlag = dataListBean.get(0).getShow();
                        if (showFlag == 0) {
                            isHadUserLocationPoi = true;
                            break;
                        }
                    }
                }
            }
            handleDismissMarker(isHadUserLocationPoi);
            showMarker();
        }
    }

    /**
     * Overload used by handleDynmicMarkerOnMap; type 2000 markers are left in place.
     */
    private void handleDismissMarker() {
        handleDismissMarker(false);
    }

    /**
     * Removes every PicMarkerView whose item has none of the four special content types and no
     * left, top, right or bottom flag; type 2000 markers go too when isUserLocation is true.
     * Markers are gathered during the scan and removed after it. Precondition: every PicMarkerView
     * carries POI data.
     */
    private void handleDismissMarker(boolean isUserLocation) {
        if (mLKMapController == null) {
            return;
        }
        List<MarkerView> markerViews = mLKMapController.getMarkerViews();
        if (markerViews == null) {
            return;
        }
        List<MarkerView> dismissList = new ArrayList<>();
        for (MarkerView markerView : markerViews) {
            if (markerView != null && markerView instanceof PicMarkerView) {
                PicMarkerView picMarkerView = (PicMarkerView) markerView;
                PoiResponseBean.DataBean.DataListBean listBean = picMarkerView.getPoiData();
                int type = listBean.getContent_type();
                boolean left = listBean.isLeft();
                boolean top = listBean.isTop();
                boolean right = listBean.isRight();
                boolean bottom = listBean.isBottom();
                if (type == 2000) {
                    if (isUserLocation) {
                        dismissList.add(markerView);
                    }
                } else if (type != 110 && type != 1000 && type != 2000
                        && type != 2001 && !left && !top && !right && !bottom) {
                    dismissList.add(markerView);
                }
            }
        }
        for (int i = 0; i < dismissList.size(); i++) {
            MarkerView markerView = dismissList.get(i);
            mLKMapController.removeMarkerView(markerView);
        }
    }

    /**
     * Same pruning of outside markers and in-view groups as handleMarkerOnMap, but it ends with
     * handleDismissMarker(false), so type 2000 markers stay, and it does not call showMarker.
     */
    public void handleDynmicMarkerOnMap() {
        if (mLKMapController == null) {
            return;
        }
        List<MarkerView> markerViews = mLKMapController.getMarkerViews();
        /*获取地图的最大和最小的边界经纬度*/
        LatLngBounds latLngBounds = mLKMapController.getProjection().getVisibleRegion().latLngBounds;
        LatLng southEast = latLngBounds.getSouthEast();
        LatLng northWest = latLngBounds.getNorthWest();
        /*需要删除的marker集合*/
        List<MarkerView> dismissList = new ArrayList<>();
        if (markerViews != null) {
            List<List<PoiResponseBean.DataBean.DataListBean>> dataListBeans = new ArrayList<>();
            for (MarkerView markerView : markerViews) {
                if (markerView != null && markerView instanceof PicMarkerView) {
                    /*可见区域内的marker才保留*/
                    LatLng position = markerView.getPosition();
                    double latitude = position.getLatitude();
                    double longitude = position.getLongitude();
                    if (latitude <= northWest.getLatitude()
                            && latitude >= southEast.getLatitude()
                            && longitude >= northWest.getLongitude()
                            && longitude <= southEast.getLongitude()) {
                        List<PoiResponseBean.DataBean.DataListBean> flagRes =
                                ((PicMarkerView) markerView).getFlagRes();
                        if (flagRes != null) {
                            dataListBeans.add(flagRes);
                        }
                    } else {
                        /*先判断是不是红包等特殊类型*/
                        PicMarkerView picMarkerView = (PicMarkerView) markerView;
                        PoiResponseBean.DataBean.DataListBean dataListBean =
                                picMarkerView.getPoiData();
                        if (dataListBean != null) {
                            int type = dataListBean.getContent_type();
                            if (type != 1000 && type != 2000 && type != 110 && type != 2001) {
                                dismissList.add(markerView);
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < dismissList.size(); i++) {
                MarkerView markerView = dismissList.get(i);
                mLKMapController.removeMarkerView(markerView);
            }
            /*重新调整可见范围内的PoiMarker*/
            List<PoiResponseBean.DataBean.DataListBean> dataBeanList = new ArrayList<>();
            PoiUtils.yieldData(mLKMapController, dataListBeans, dataBeanList);
            handleDismissMarker();
        }
    }

    /**
     * Prepares a request for the current view: records requestZoom, splits the visible bounds at
     * the rounded zoom, stores the areas as request bounds and removes markers lying outside all
     * of them. With a cache, visible areas already cached go into mReserveList as the cached
     * objects and only the rest are returned; without one, every area is returned. Example:
     * visible a, b, c with a and c cached gives mReserveList [a, c] and returns [b].
     */
    public List<MapAreaBean> checkMapArea() {
        if (mLKMapController == null) {
            return null;
        }
        requestZoom = mLKMapController.getCameraPosition().zoom;
        //缓存地图当前的地位信息
        LatLngBounds latLngBounds = mLKMapController.getProjection().getVisibleRegion().latLngBounds;
        LatLng northWest = latLngBounds.getNorthWest();
        LatLng southEast = latLngBounds.getSouthEast();
        long round = Math.round(requestZoom);
        /*获取地位的信息*/
        List<MapAreaBean> mapAreaBeans = HttpSlicer.obtainArea(northWest, southEast, round);
        /*设置给地图*/
        mLKMapController.setRequestBounds(mapAreaBeans);
        /*获取地图上所有的marker*/
        List<MarkerView> markerViews = mLKMapController.getMarkerViews();
        moveMarkerOutside(markerViews, mapAreaBeans);
        if (cacheList != null && cacheList.size() != 0) {
            /*存放滑动地图新增加的区域*/
            List<MapAreaBean> otherList = new ArrayList<>();
            if (mReserveList == null) {
                mReserveList = new ArrayList<>();
            } else {
                mReserveList.clear();
            }
            /*用请求的区域跟保存的区域对比*/
            for (int i = 0; i < mapAreaBeans.size(); i++) {
                MapAreaBean mapAreaBean = mapAreaBeans.get(i);
                String req_id = mapAreaBean.getReq_id();
                boolean isContain = false;
                if (req_id != null) {
                    for (int j = 0; j < cacheList.size(); j++) {
                        /*缓存的ID*/
                        MapAreaBean mapAreaBean1 = cacheList.get(j);
                        String req_id1 = mapAreaBean1.getReq_id();
                        if (req_id.equals(req_id1)) {
                            //标记为已加入
                            isContain = true;
                            mReserveList.add(mapAreaBean1);
                            break;
                        }
                    }
                }
                /*没有请求过的区域*/
                if (!isContain) {
                    otherList.add(mapAreaBean);
                }
            }
            // checkReserve then leaves in mReserveList only the cached areas with no marker
            // inside.
            checkReserve();
            return otherList;
        } else {
            return mapAreaBeans;
        }
    }

    /**
     * Removes PicMarkerViews lying in none of the given areas. Content types 2000, 1000 and 2001
     * are never removed here; type 110 and every other type are. Area bounds are inclusive.
     * Precondition: each PicMarkerView carries POI data.
     */
    protected void moveMarkerOutside(List<MarkerView> markerViews, List<MapAreaBean> mapAreaBeans) {
        if (markerViews != null && markerViews.size() != 0 && mapAreaBeans != null) {
            for (int i = 0; i < markerViews.size(); i++) {
                MarkerView markerView = markerViews.get(i);
                LatLng position = markerView.getPosition();
                if (markerView instanceof PicMarkerView) {
                    PicMarkerView picMarkerView = (PicMarkerView) markerView;
                    PoiResponseBean.DataBean.DataListBean dataListBean =
                            picMarkerView.getPoiData();
                    int type = dataListBean.getContent_type();
                    boolean isOutside;
                    if (type == 2000 || type == 1000 || type == 2001) {
                        isOutside = false;
                    } else {
                        /*不在任何区域内的marker需要移除*/
                        isOutside = true;
                        for (int j = 0; j < mapAreaBeans.size(); j++) {
                            MapAreaBean mapAreaBean = mapAreaBeans.get(j);
                            LatLng eastSouth = mapAreaBean.getEastSouth();
                            LatLng westNorth = mapAreaBean.getWestNorth();
                            if (position.getLatitude() >= eastSouth.getLatitude()
                                    && westNorth.getLatitude() >= position.getLatitude()
                                    && position.getLongitude() >= westNorth.getLongitude()
                                    && eastSouth.getLongitude() >= position.getLongitude()) {
                                isOutside = false;
                                break;
                            }
                        }
                    }
                    if (isOutside) {
                        mLKMapController.removeMarkerView(markerView);
                    }
                }
            }
        }
    }

    /**
     * Keeps in mReserveList only areas containing no MarkerView of any kind within their inclusive
     * bounds, so areas still showing markers are not drawn again from cache. When the map has no
     * markers the list is left whole. Example: reserved [a, c] with one marker inside a leaves
     * [c].
     */
    protected void checkReserve() {
        if (mReserveList != null && mReserveList.size() != 0 && mLKMapController != null) {
            List<MarkerView> markerViews = mLKMapController.getMarkerViews();
            if (markerViews != null && markerViews.size() != 0) {
                List<MapAreaBean> dismissData = new ArrayList<>();
                for (int i = 0; i < mReserveList.size(); i++) {
                    MapAreaBean mapAreaBean = mReserveList.get(i);
                    LatLng westNorth = mapAreaBean.getWestNorth();
                    LatLng eastSouth = mapAreaBean.getEastSouth();
                    boolean isVisible = false;
                    for (int j = 0; j < markerViews.size(); j++) {
                        MarkerView markerView = markerViews.get(j);
                        LatLng position = markerView.getPosition();
                        if (position.getLatitude() >= eastSouth.getLatitude()
                                && westNorth.getLatitude() >= position.getLatitude()
                                && position.getLongitude() >= westNorth.getLongitude()
                                && eastSouth.getLongitude() >= position.getLongitude()) {
                            isVisible = true;
                            break;
                        }
                    }
                    if (!isVisible) {
                        dismissData.add(mapAreaBean);
                    }
                }
                // The list is rebuilt in place, since obtainCacheContent and the cache drawers
                // read this same field.
                mReserveList.clear();
                if (dismissData.size() != 0) {
                    mReserveList.addAll(dismissData);
                }
            }
        }
    }

    /**
     * @param list 聚合后的兴趣点集合
     */
    private void addMarker(List<List<PoiResponseBean.DataBean.DataListBean>> list) {
        if (list == null || list.size() < 1 || (mLKMapController == null && !isOverAnimate)) {
            return;
        }
        List<MarkerView> markerList = new ArrayList<>();
        /*获取当前的地图级别，用于动态加载MarkerView*/
        double zoom = mLKMapController.getCameraPosition().zoom;
        /*加入标记点*/
        for (int i = 0; i < list.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = list.get(i);
            if (dataListBeanList != null && dataListBeanList.size() > 0) {
                PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);
                if (dataListBean != null) {
                    int type = dataListBean.getContent_type();
                    int userIsShow = dataListBean.getShow();
                    // Items can fall through: a type 110 item at zoom 14.7, or a type 1000 item
                    // with show 0, fails its own branch and reaches the final else, where a set
                    // side flag still adds it at the centre.
                    if (type == 110 && zoom >= 15 && userIsShow == 1) {
                        /*加入定位的集合*/
                        double centerY = dataListBean.getCenterY();
                        if (centerY <= 90 && centerY >= -90) {
                            PicMarkerViewOptions markerViewOptions = new PicMarkerViewOptions()
                                    .resIds(dataListBeanList)
                                    .poiData(dataListBean)
                                    .position(new LatLng(centerY,
                                            dataListBean.getCenterX()))
                                    .flat(true);
                            markerList.add(mLKMapController.addMarker(markerViewOptions));
                        }
                    } else if (type == 1000 && userIsShow == 1) {
                        double y = dataListBean.getY();
                        if (y <= 90 && y >= -90) {
                            PicMarkerViewOptions markerOptionsResult = new PicMarkerViewOptions()
                                    .resIds(dataListBeanList)
                                    .poiData(dataListBean)
                                    .skew(true)
                                    .position(new LatLng(y, dataListBean.getX()))
                                    .flat(true);
                            markerList.add(mLKMapController.addMarker(markerOptionsResult));
                        }
                    } else if (type == 2000 && userIsShow == 1) {
                        double y = dataListBean.getY();
                        if (y <= 90 && y >= -90) {
                            PicMarkerViewOptions markerOptionsResult = new PicMarkerViewOptions()
                                    .resIds(dataListBeanList)
                                    .poiData(dataListBean)
                                    .position(new LatLng(y, dataListBean.getX()))
                                    .flat(true);
                            markerList.add(mLKMapController.addMarker(markerOptionsResult));
                        }
                    } else if (type == 2001 && userIsShow == 1) {
                        double y = dataListBean.getY();
                        if (y <= 90 && y >= -90) {
                            PicMarkerViewOptions markerViewOptions =
                                    new PicMarkerViewOptions()
                                            .resIds(dataListBeanList)
                                            .poiData(dataListBean)
                                            .position(new LatLng(y, dataListBean.getX()))
                                            .flat(true);
                            markerList.add(mLKMapController.addMarker(markerViewOptions));
                        }
                    } else {
                        boolean left = dataListBean.isLeft();
                        boolean top = dataListBean.isTop();
                        boolean right = dataListBean.isRight();
                        boolean bottom = dataListBean.isBottom();
                        if (left || top || right || bottom) {
                            double centerY = dataListBean.getCenterY();
                            if (centerY <= 90 && centerY >= -90) {
                                PicMarkerViewOptions markerViewOptions =
                                        new PicMarkerViewOptions()
                                                .resIds(dataListBeanList)
                                                .poiData(dataListBean)
                                                .position(new LatLng(centerY,
                                                        dataListBean.getCenterX()))
                                                .flat(true);
                                markerList.add(mLKMapController.addMarker(markerViewOptions));
                            }
                        }
                    }
                }
            }
        }
        mLKMapController.setMarkerViews(markerList);
    }

    /**
     * False while a zoom animation runs: responses are dropped, showMarker draws nothing, and
     * refreshPoiContent clears markers without rebuilding them.
     */
    public void setOverAnimate(boolean overAnimate) {
        isOverAnimate = overAnimate;
    }

    public boolean isOverAnimate() {
        return isOverAnimate;
    }

    /**
     * 展示marker
     */
    protected void showMarker() {
        if (isOverAnimate) {
            // One adapter is created and registered on the first call while the zoom animation is
            // over. Nothing is drawn while the animation is running.
            if (mNewPoiMarkerAdapter == null) {
                mNewPoiMarkerAdapter = new NewPoiMarkerAdapter(LKMap.getApplicationContext(),
                        mLKMapController);
                if (markerViewManager == null) {
                    markerViewManager = mLKMapController.getMarkerViewManager();
                }
                markerViewManager.addMarkerViewAdapter(mNewPoiMarkerAdapter);
            }
            // The text layer is refreshed on each call made after the animation, so it follows the
            // current marker views.
            addTextLayer();
        }
    }

    /**
     * Mirrors all marker views as points of one GeoJSON source drawn by one symbol layer using the
     * translate-icon image. The image, source and layer are each added only when the controller
     * lacks them; later calls just replace the source's GeoJSON.
     */
    private void addTextLayer() {
        if (mLKMapController != null) {
            List<MarkerView> markerViews = mLKMapController.getMarkerViews();
            if (markerViews != null) {
                String json = LineUtils.generatePointGeoJson(markerViews);
                /*给marker添加layer*/
                /*要添加的marker图标*/
                if (mLKMapController.getImage("translate-icon") == null) {
                    mLKMapController.addImage("translate-icon", BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.semap_translate));
                }
                if (mLKMapController.getSource(poiSourceId) == null) {
                    poiSource = new GeoJsonSource(poiSourceId,
                            json);
                    mLKMapController.addSource(poiSource);
                } else {
                    // This branch relies on poiSource still holding the source this instance
                    // created earlier.
                    poiSource.setGeoJson(json);
                }
                if (mLKMapController.getLayer(poiLayerId) == null) {
                    poiLayer = new SymbolLayer(poiLayerId, poiSourceId)
                            .withProperties(PropertyFactory.iconImage("translate-icon"), PropertyFactory.iconPadding(10f),
                                    PropertyFactory.iconSize(9f));
                    if (poiLayer != null) {
                        mLKMapController.addLayer(poiLayer);
                    }
                }
            }
        }
    }

    /**
     * Stores landmark items for showLandMaker without drawing them; an answer with a null item
     * list keeps the previous items. It also fetches the FrescoLoadUtil instance, and since
     * showLandMaker only runs with items stored here, the loader is ready by then.
     */
    protected void setLandMarker(LandMarkBean landMarkBean) {
        if (frescoLoadUtil == null) {
            frescoLoadUtil = FrescoLoadUtil.getInstance();
        }
        if (landMarkBean.getItem() != null) {
            landMarkers = landMarkBean.getItem();
        }
    }

    /**
     * Draws each landmark inside the visible bounds that has no layer yet. Images load
     * asynchronously; on success the image, a one-point source and a symbol layer shown between
     * zoom 10 and 20 are added and the layer is recorded in landMarkerLayers.
     */
    protected void showLandMaker() {
        if (landMarkers != null && landMarkers.size() != 0) {
            if (mLKMapController != null) {
                LatLngBounds latLngBounds = mLKMapController.getProjection().getVisibleRegion().latLngBounds;
                if (latLngBounds != null) {
                    LatLng northWest = latLngBounds.getNorthWest();
                    LatLng southEast = latLngBounds.getSouthEast();
                    double maxLat = northWest.getLatitude();
                    double minLon = northWest.getLongitude();
                    double minLat = southEast.getLatitude();
                    double maxLon = southEast.getLongitude();
                    if (landMarkerLayers == null) {
                        landMarkerLayers = new ArrayList<>();
                    }
                    for (int i = 0; i < landMarkers.size(); i++) {
                        LandMarkBean.ItemBean itemBean = landMarkers.get(i);
                        double locationy = itemBean.getLocationy();
                        double locationx = itemBean.getLocationx();
                        /*判断一下是否加载过这个marker*/
                        boolean isAddMarker = true;
                        for (int k = 0; k < landMarkerLayers.size(); k++) {
                            SymbolLayer symbolLayer = landMarkerLayers.get(k);
                            LatLng latLng = symbolLayer.getLatLng();
                            // A landmark counts as drawn only when a recorded layer has exactly
                            // its latitude and longitude as doubles, so any difference in position
                            // makes it new.
                            if (latLng.getLatitude() == locationy && latLng.getLongitude() == locationx) {
                                isAddMarker = false;
                                break;
                            }
                        }
                        /*未加载过且在可见区域内才加入*/
                        if (isAddMarker) {
                            // locationx is longitude and locationy latitude, matching
                            // LatLng(locationy, locationx).
                            if (locationx <= maxLon && locationx >= minLon && locationy <= maxLat && locationy >= minLat) {
                                String url = itemBean.getUrl();
                                final LatLng latLng = new LatLng(locationy, locationx);
                                frescoLoadUtil.loadImageBitmap(url, new FrescoBitmapCallback<Bitmap>() {
                                    @Override
                                    public void onSuccess(Uri uri, Bitmap bitmap) {
                                        // The counter is raised first, so the first landmark uses
                                        // icon1, point1 and icon-layer1.
                                        landMarkerIndex++;
                                        mLKMapController.addImage("icon" + landMarkerIndex, bitmap);
                                        Point point = Point.fromLngLat(locationx, locationy);
                                        GeoJsonSource geoJsonSource = new GeoJsonSource("point" + landMarkerIndex,
                                                FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(point)}));
                                        mLKMapController.addSource(geoJsonSource);
                                        SymbolLayer symbolLayer = new SymbolLayer("icon-layer" + landMarkerIndex, "point" + landMarkerIndex)
                                                .withProperties(
                                                        PropertyFactory.iconImage("icon" + landMarkerIndex),
                                                        PropertyFactory.iconPadding(10f));
                                        symbolLayer.setMaxZoom(20);
                                        symbolLayer.setMinZoom(10);
                                        symbolLayer.setLatLng(latLng);
                                        mLKMapController.addLayer(symbolLayer);
                                        landMarkerLayers.add(symbolLayer);
                                    }

                                    // On failure or cancel nothing is recorded, so a later
                                    // showLandMaker call tries that landmark again.
                                    @Override
                                    public void onFailure(Uri uri, Throwable throwable) {
                                    }

                                    @Override
                                    public void onCancel(Uri uri) {
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Redraws the given marker views: their flagRes groups go through yieldData and are then
     * recreated with rules close to addMarker, except that type 1000 also needs redPacketBean,
     * type 2001 needs searchLocationBean, and the final branch uses x, y instead of the centre.
     * markerViews must not be null.
     */
    public void showMarkers(List<MarkerView> markerViews) {
        if (mLKMapController != null) {
            List<List<PoiResponseBean.DataBean.DataListBean>> resIdsList = new ArrayList<>();
            for (int i = 0; i < markerViews.size(); i++) {
                MarkerView markerView = markerViews.get(i);
                if (markerView instanceof PicMarkerView) {
                    PicMarkerView picMarkerView = (PicMarkerView) markerView;
                    resIdsList.add(picMarkerView.getFlagRes());
                }
            }
            List<PoiResponseBean.DataBean.DataListBean> dataBeanList = new ArrayList<>();
            PoiUtils.yieldData(mLKMapController, resIdsList, dataBeanList);
            double zoom = mLKMapController.getCameraPosition().zoom;
            List<MarkerView> markerList = new ArrayList<>();
            for (int i = 0; i < resIdsList.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> dataListBeans = resIdsList.get(i);
                if (dataListBeans != null && dataListBeans.size() > 0) {
                    PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeans.get(0);
                    if (dataListBean != null) {
                        int type = dataListBean.getContent_type();
                        int showOrHidden = dataListBean.getShow();
                        if (type == 110 && zoom >= 15 && showOrHidden == 1) {
                            /*加入定位的集合*/
                            double aDouble = dataListBean.getCenterY();
                            if (aDouble <= 90 && aDouble >= -90) {
                                PicMarkerViewOptions markerViewOptions = new PicMarkerViewOptions()
                                        .resIds(dataListBeans)
                                        .poiData(dataListBean)
                                        .position(new LatLng(aDouble, dataListBean.getCenterX()))
                                        .flat(true);
                                markerList.add(mLKMapController.addMarker(markerViewOptions));
                            }
                        } else if (type == 1000 && showOrHidden == 1 && redPacketBean != null) {
                            double aDouble = dataListBean.getY();
                            if (aDouble <= 90 && aDouble >= -90) {
                                PicMarkerViewOptions markerOptionsResult = new PicMarkerViewOptions()
                                        .resIds(dataListBeans)
                                        .poiData(dataListBean)
                                        .skew(true)
                                        .position(new LatLng(aDouble, dataListBean.getX()))
                                        .flat(true);
                                markerList.add(mLKMapController.addMarker(markerOptionsResult));
                            }
                        } else if (type == 2000 && showOrHidden == 1) {
                            double aDouble = dataListBean.getY();
                            if (aDouble <= 90 && aDouble >= -90) {
                                PicMarkerViewOptions markerOptionsResult = new PicMarkerViewOptions()
                                        .resIds(dataListBeans)
                                        .poiData(dataListBean)
                                        .position(new LatLng(aDouble, dataListBean.getX()))
                                        .flat(true);
                                markerList.add(mLKMapController.addMarker(markerOptionsResult));
                            }
                        } else if (type == 2001 && showOrHidden == 1 && searchLocationBean != null) {
                            double aDouble = dataListBean.getY();
                            if (aDouble <= 90 && aDouble >= -90) {
                                PicMarkerViewOptions markerViewOptions =
                                        new PicMarkerViewOptions()
                                                .resIds(dataListBeans)
                                                .poiData(dataListBean)
                                                .position(new LatLng(aDouble,
                                                        dataListBean.getX()))
                                                .flat(true);
                                markerList.add(mLKMapController.addMarker(markerViewOptions));
                            }
                        } else {
                            boolean left = dataListBean.isLeft();
                            boolean top = dataListBean.isTop();
                            boolean right = dataListBean.isRight();
                            boolean bottom = dataListBean.isBottom();
                            if (left || top || right || bottom) {
                                double aDouble = dataListBean.getY();
                                if (aDouble <= 90 && aDouble >= -90) {
                                    PicMarkerViewOptions markerViewOptions =
                                            new PicMarkerViewOptions()
                                                    .resIds(dataListBeans)
                                                    .poiData(dataListBean)
                                                    .position(new LatLng(aDouble,
                                                            dataListBean.getX()))
                                                    .flat(true);
                                    markerList.add(mLKMapController.addMarker(markerViewOptions));
                                }
                            }
                        }
                    }
                }
            }
            mLKMapController.setMarkerViews(markerList);
            showMarker();
        }
        // Set even without a controller; it releases a published point held back by
        // addPublishContent.
        isShowMarker = true;
        if (isHasNewData) {
            addPublishContent(newPublishData);
        }
    }

    /**
     * Adds a newly published point. The point is always remembered but applied only once
     * showMarkers has set isShowMarker. Applying inserts it at the front of the first cached area
     * whose inclusive bounds contain it, adds a marker for it ahead of the existing groups, then
     * removes type 110 markers with show 0 and markers of other types with no side flag.
     */
    public void addPublishContent(PoiResponseBean.DataBean.DataListBean dataListBean) {
        if (dataListBean == null) {
            return;
        }
        isHasNewData = true;
        newPublishData = dataListBean;
        // Example: a call before showMarkers only stores the point; showMarkers later repeats the
        // call with newPublishData and the point is applied.
        if (isShowMarker) {
            dataListBean.setNewPublish(true);
            //将当前点位加入所在缓存区域的数据中
            if (cacheList != null) {
                for (int i = 0; i < cacheList.size(); i++) {
                    MapAreaBean mapAreaBean = cacheList.get(i);
                    if (mapAreaBean != null) {
                        double x = dataListBean.getX();
                        double y = dataListBean.getY();
                        LatLng westNorth = mapAreaBean.getWestNorth();
                        LatLng eastSouth = mapAreaBean.getEastSouth();
                        if (x >= westNorth.getLongitude() && x <= eastSouth.getLongitude()
                                && y >= eastSouth.getLatitude() && y <= westNorth.getLatitude()) {
                            PoiResponseBean.DataBean poiResponseBean = mapAreaBean.getPoiResponseBean();
                            if (poiResponseBean != null) {
                                List<PoiResponseBean.DataBean.DataListBean> data_list = poiResponseBean.getData_list();
                                if (data_list != null) {
                                    data_list.add(0, dataListBean);
                                }
                            }
                            // Only the first containing area receives the point.
                            break;
                        }
                    }
                }
            }
            List<List<PoiResponseBean.DataBean.DataListBean>> resIdsList = new ArrayList<>();
            List<PoiResponseBean.DataBean.DataListBean> circleList = new ArrayList<>();
            circleList.add(dataListBean);
            /*放在集合的最前面*/
            resIdsList.add(circleList);
            /*获取地图的所有marker重新加入到新的集合中*/
            List<MarkerView> markerViews = mLKMapController.getMarkerViews();
            if (markerViews != null && markerViews.size() != 0) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView picMarkerView = (PicMarkerView) markerView;
                        resIdsList.add(picMarkerView.getFlagRes());
                    }
                }
            }
            List<PoiResponseBean.DataBean.DataListBean> dataBeanList = new ArrayList<>();
            PoiUtils.yieldData(mLKMapController, resIdsList, dataBeanList);
            /*把当前点位加入地图缓存*/
            List<MarkerView> newMarkerList = new ArrayList<>();
            double y = dataListBean.getY();
            // The new marker is built without flat, unlike the markers made in addMarker.
            if (y <= 90 && y >= -90) {
                PicMarkerViewOptions markerViewOptions = new PicMarkerViewOptions()
                        .resIds(circleList)
                        .poiData(dataListBean)
                        .position(new LatLng(y,
                                dataListBean.getX()));
                newMarkerList.add(mLKMapController.addMarker(markerViewOptions));
                mLKMapController.setMarkerViews(newMarkerList);
            }
            List<MarkerView> markerViews1 = mLKMapController.getMarkerViews();
            List<MarkerView> dismissList = new ArrayList<>();
            for (MarkerView markerView : markerViews1) {
                if (markerView instanceof PicMarkerView) {
                    PicMarkerView picMarkerView = (PicMarkerView) markerView;
                    PoiResponseBean.DataBean.DataListBean data = picMarkerView.getPoiData();
                    if (data != null) {
                        int content_type = data.getContent_type();
                        int isShow = data.getShow();
                        if (content_type == 1000 || content_type == 2000 || content_type == 2001 || content_type == 110) {
                            if (content_type == 110 && isShow == 0) {
                                dismissList.add(markerView);
                            }
                        } else {
                            boolean isTop = data.isTop();
                            boolean isLeft = data.isLeft();
                            boolean isRight = data.isRight();
                            boolean isBottom = data.isBottom();
                            if (!isTop && !isLeft && !isRight && !isBottom) {
                                dismissList.add(markerView);
                            }
                        }
                    }
                }
            }
            for (MarkerView markerView : dismissList) {
                mLKMapController.removeMarkerView(markerView);
            }
            showMarker();
            // Clearing both flags makes the next published point wait for showMarkers again.
            isHasNewData = false;
            isShowMarker = false;
        }
    }

    /**
     * Builds the red packet bean from a JSON string with Gson: content type 1000, with position
     * and cluster centre both taken from its lat and lng, plus image, mid, show state and sender
     * details. A null string clears the bean and its markers instead.
     */
    public void setRedPacketData(String redPacketData) {
        if (redPacketData != null) {
            Gson gson = new Gson();
            RedPacket redPacket = gson.fromJson(redPacketData, RedPacket.class);
            redPacketBean = new PoiResponseBean.DataBean.DataListBean();
            redPacketBean.setContent_type(1000);
            redPacketBean.setX(Double.valueOf(redPacket.getLng()));
            redPacketBean.setY(Double.valueOf(redPacket.getLat()));
            // 聚合时使用的中心点坐标
            redPacketBean.setCenterX(Double.valueOf(redPacket.getLng()));
            redPacketBean.setCenterY(Double.valueOf(redPacket.getLat()));
            redPacketBean.setImg(redPacket.getRedpacket_icon());
            redPacketBean.setMid(redPacket.getMid());
            redPacketBean.setUserIsShow(redPacket.getUser_is_show());
            RedPacket.RedUserinfoBean red_userinfo = redPacket.getRed_userinfo();
            if (red_userinfo != null) {
                redPacketBean.setTitle(red_userinfo.getMessage());
                redPacketBean.setSource_icon(red_userinfo.getUser_icon());
                redPacketBean.setSource_name(red_userinfo.getUser_name());
            }
            addRedPacketMarker();
        } else {
            redPacketBean = null;
            clearRedPacket();
        }
    }

    /**
     * Draws the red packet ahead of everything else: its group comes first in the list given to
     * yieldData with the groups of existing markers, then a skewed marker is added when its
     * latitude lies within -90 to 90, and showMarker refreshes the text layer.
     */
    private void addRedPacketMarker() {
        if (mLKMapController != null) {
            if (redPacketBean != null) {
                List<List<PoiResponseBean.DataBean.DataListBean>> resIdsList = new ArrayList<>();
                List<PoiResponseBean.DataBean.DataListBean> redList = new ArrayList<>();
                redList.add(redPacketBean);
                resIdsList.add(redList);
                /*获取地图上全部marker的数据集合*/
                List<MarkerView> markerViews = mLKMapController.getMarkerViews();
                if (markerViews != null) {
                    for (int i = 0; i < markerViews.size(); i++) {
                        MarkerView markerView = markerViews.get(i);
                        if (markerView instanceof PicMarkerView) {
                            PicMarkerView picMarkerView = (PicMarkerView) markerView;
                            resIdsList.add(picMarkerView.getFlagRes());
                        }
                    }
                }
                List<PoiResponseBean.DataBean.DataListBean> dataBeanList = new ArrayList<>();
                PoiUtils.yieldData(mLKMapController, resIdsList, dataBeanList);
                /*加入地图缓存集合*/
                List<MarkerView> redPacketContent = new ArrayList<>();
                double y = redPacketBean.getY();
                if (y <= 90 && y >= -90) {
                    PicMarkerViewOptions markerViewOptions = new PicMarkerViewOptions()
                            .resIds(redList)
                            .skew(true)
                            .poiData(redPacketBean)
                            .position(new LatLng(y, redPacketBean.getX()));
                    redPacketContent.add(mLKMapController.addMarker(markerViewOptions));
                    mLKMapController.setMarkerViews(redPacketContent);
                }
                showMarker();
            }
        }
    }

    /**
     * Skewed markers are treated as red packets, since in this class only type 1000 markers are
     * built with skew. They are removed, type 1000 entries leave screenPoiContents and
     * redPacketBean is cleared so later redraws stop pinning it. All of this is skipped when the
     * controller returns no marker view list.
     */
    public void clearRedPacket() {
        if (mLKMapController != null) {
            List<MarkerView> markerViews = mLKMapController.getMarkerViews();
            List<MarkerView> removeViews = new ArrayList<>();
            if (markerViews != null) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView picMarkerView = (PicMarkerView) markerView;
                        if (picMarkerView.isSkew()) {
                            removeViews.add(markerView);
                        }
                    }
                }
                for (int i = 0; i < removeViews.size(); i++) {
                    MarkerView markerView = removeViews.get(i);
                    mLKMapController.removeMarkerView(markerView);
                }
                /*移除红包缓存*/
                List<PoiResponseBean.DataBean.DataListBean> removeRedPackets = new ArrayList<>();
                for (int i = 0; i < screenPoiContents.size(); i++) {
                    PoiResponseBean.DataBean.DataListBean dataListBean = screenPoiContents.get(i);
                    if (dataListBean != null && dataListBean.getContent_type() == 1000) {
                        removeRedPackets.add(dataListBean);
                    }
                }
                for (int i = 0; i < removeRedPackets.size(); i++) {
                    PoiResponseBean.DataBean.DataListBean bean = removeRedPackets.get(i);
                    if (bean != null && screenPoiContents.contains(bean)) {
                        screenPoiContents.remove(bean);
                    }
                }
                redPacketBean = null;
                showMarker();
            }
        }
    }
}
