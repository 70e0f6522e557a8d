/*
 * Hosts a native map renderer inside a FrameLayout and layers on top of it the app's
 * point-of-interest markers, landmark icons, search and user-location markers, and train-track
 * drawings. The drawing surface is created only after the first global layout. Once the GL surface
 * exists, initialiseMap builds a controller graph around one shared NativeMapView on the UI
 * thread, and MapCallback completes the ready sequence on the first style load. POI content flows
 * from visible-area slicing (HttpSlicer) through PoiQuery responses into a MapAreaBean cache with
 * a 60-second expiry, then through clustering into PicMarkerViews and a GeoJSON text layer. Track
 * mode instead rebuilds line, station and train sources and layers under counter-suffixed ids. The
 * host Activity must forward onCreate, onStart, onResume, onPause, onStop, onDestroy and
 * onSaveInstanceState for rendering, location and connectivity to start and stop correctly.
 */
package com.se.semapsdk.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomButtonsController;

import com.google.gson.Gson;
import com.se.business.adapter.NewPoiMarkerAdapter;
import com.se.business.config.MapConfig;
import com.se.business.interfaces.IMapViewApi;
import com.se.business.manager.MapChannelManeger;
import com.se.business.markerview.PicMarkerView;
import com.se.business.markerviewoptions.PicMarkerViewOptions;
import com.se.business.model.CityPoint;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.LandMarkBean;
import com.se.business.model.MapChangedListenerEntry;
import com.se.business.model.PoiResponseBean;
import com.se.business.model.RailPointsBean;
import com.se.business.model.StationBean;
import com.se.business.net.LandMarkerQuery;
import com.se.business.net.PoiQuery;
import com.se.business.utils.GsonUtil;
import com.se.geojson.Feature;
import com.se.geojson.FeatureCollection;
import com.se.geojson.Point;
import com.se.gestures.AndroidGesturesManager;
import com.se.gestures.StandardScaleGestureDetector;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.R;
import com.se.semapsdk.annotations.Annotation;
import com.se.semapsdk.annotations.Marker;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.annotations.MarkerViewManager;
import com.se.semapsdk.camera.CameraPosition;
import com.se.semapsdk.camera.CameraUpdate;
import com.se.semapsdk.camera.CameraUpdateFactory;
import com.se.semapsdk.constants.LKMapConstants;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;
import com.se.semapsdk.http.LocationQuery;
import com.se.semapsdk.location.LocationUtils;
import com.se.semapsdk.location.SeLocation;
import com.se.semapsdk.maps.renderer.MapRenderer;
import com.se.semapsdk.maps.renderer.glsurfaceview.GLSurfaceViewMapRenderer;
import com.se.semapsdk.maps.renderer.textureview.TextureViewMapRenderer;
import com.se.semapsdk.maps.widgets.CompassView;
import com.se.semapsdk.maps.widgets.MyLocationView;
import com.se.semapsdk.maps.widgets.MyLocationViewSettings;
import com.se.semapsdk.model.LocationBean;
import com.se.semapsdk.model.LocationInfo;
import com.se.semapsdk.model.MapAreaBean;
import com.se.semapsdk.model.PoiBean;
import com.se.semapsdk.model.RedPacket;
import com.se.semapsdk.model.Vector2D;
import com.se.semapsdk.net.ConnectivityReceiver;
import com.se.semapsdk.storage.FileSource;
import com.se.semapsdk.style.expressions.Expression;
import com.se.semapsdk.style.layers.Filter;
import com.se.semapsdk.style.layers.Layer;
import com.se.semapsdk.style.layers.LineLayer;
import com.se.semapsdk.style.layers.PropertyFactory;
import com.se.semapsdk.style.layers.RasterLayer;
import com.se.semapsdk.style.layers.SymbolLayer;
import com.se.semapsdk.style.sources.GeoJsonSource;
import com.se.semapsdk.style.sources.RasterSource;
import com.se.semapsdk.style.sources.Source;
import com.se.semapsdk.style.sources.TileSet;
import com.se.semapsdk.utils.AreaCode;
import com.se.semapsdk.utils.BezierUtils;
import com.se.semapsdk.utils.FileCacheUtils;
import com.se.semapsdk.utils.FrescoBitmapCallback;
import com.se.semapsdk.utils.FrescoLoadUtil;
import com.se.semapsdk.utils.HttpSlicer;
import com.se.semapsdk.utils.LatLngZoom;
import com.se.semapsdk.utils.LineUtils;
import com.se.semapsdk.utils.MathUtils;
import com.se.semapsdk.utils.PoiUtils;
import com.se.semapsdk.utils.Station;
import com.se.semapsdk.utils.Train;
import com.se.semapsdk.utils.VectorUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Map view that renders the map and shows POI content, tracks, land markers and the user location.
 */
public class MapView extends FrameLayout implements IMapViewApi {

    private String TAG = MapView.class.getSimpleName();

    /**
     * Source-retained marker annotation with no members; it only documents that an int parameter
     * carries one of the change codes declared below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapChange {
    }

    /**
     * Change codes passed to onMapChange and on to every OnMapChangedListener. MapCallback acts on
     * the frame-rendered, region-change, style-loaded and load-failed codes; styleChangeListener
     * reacts only to DID_FINISH_LOADING_STYLE.
     */
    public static final int REGION_WILL_CHANGE = 0;
    public static final int REGION_WILL_CHANGE_ANIMATED = 1;
    public static final int REGION_IS_CHANGING = 2;
    public static final int REGION_DID_CHANGE = 3;
    public static final int REGION_DID_CHANGE_ANIMATED = 4;
    public static final int WILL_START_LOADING_MAP = 5;
    public static final int DID_FINISH_LOADING_MAP = 6;
    public static final int DID_FAIL_LOADING_MAP = 7;
    public static final int WILL_START_RENDERING_FRAME = 8;
    public static final int DID_FINISH_RENDERING_FRAME = 9;
    public static final int DID_FINISH_RENDERING_FRAME_FULLY_RENDERED = 10;
    public static final int WILL_START_RENDERING_MAP = 11;
    public static final int DID_FINISH_RENDERING_MAP = 12;
    public static final int DID_FINISH_RENDERING_MAP_FULLY_RENDERED = 13;
    public static final int DID_FINISH_LOADING_STYLE = 14;
    public static final int SOURCE_DID_CHANGE = 15;


    /**
     * Receives every change code once initialiseMap registers it. It queues OnMapReadyCallbacks
     * until the first style load, then runs the ready sequence exactly once.
     */
    private final MapCallback mapCallback = new MapCallback();
    /**
     * A copy-on-write list, so onMapChange can iterate while a listener adds or removes entries,
     * and removeOnMapChangedListener can remove inside its own for-each loop without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<MapChangedListenerEntry> onMapChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Created in initialiseDrawingSurface and set back to null in onDestroy. isMapInitialized
     * treats a non-null value as "map exists", so setStyleUrl and onSizeChanged depend on this
     * field.
     */
    private NativeMapView nativeMapView;
    private MapRenderer mapRenderer;

    private LKMapControllerOptions lKMapControllerOptions;
    /**
     * Set from the renderer's surface-created callback. onDestroy destroys nativeMapView only when
     * a surface was actually created.
     */
    private boolean hasSurface;
    /**
     * Set first thing in onDestroy. It stops a still-pending posted initialiseMap, and it makes
     * setStyleUrl and onSizeChanged do nothing afterwards.
     */
    private boolean destroyed;
    /**
     * Created lazily by userLocation when the map first becomes ready. The lifecycle and
     * mode-switch methods only start or stop it while it is non-null.
     */
    private LocationUtils locationUtils;
    /**
     * Both this flag and isDisplayTrain must be true for addTrainPoint or addNoTrainPoint to draw
     * anything; nothing in this class sets them false.
     */
    private boolean isShowTrain = true;
    private boolean isDisplayTrain = true;
    private boolean isShowPassLine = true;
    private String channelId = "100024";

    private MapGestureDetector mapGestureDetector;
    private LKMapController lKMapController;
    private MapKeyListener mapKeyListener;
    private MapZoomButtonController mapZoomButtonController;
    private CompassView compassView;
    private ImageView attrView;
    private ImageView logoView;
    /**
     * Last focal point reported through the FocalPointInvalidator. The compass click rotates
     * around it; when it is null, the click falls back to the view centre.
     */
    private PointF focalPoint;
    private MyLocationView myLocationView;

    /**
     * Full-size overlay that swallows touches. moveMap attaches it during camera animations and
     * removes it when they finish; setOverAnimate also removes it.
     */
    private View coverView;
    /**
     * Background placeholder added in initialise and hidden by MapCallback on the first
     * DID_FINISH_LOADING_STYLE.
     */
    public View whiteBgView;
    private LKMapController.OnMoveListener moveListener;
    private NewPoiMarkerAdapter mNewPoiMarkerAdapter;
    private MarkerViewManager markerViewManager;
    private ObjectAnimator animator;
    private boolean isRadar;
    private View radarView;
    private View trainView;
    private PoiResponseBean poiBean;
    private boolean isResponse;
    private Bundle savedInstanceState;
    private int mode = 2;
    /**
     * Latest user coordinates from the location listener. moveMap() animates here when set.
     * showTrackContent and hideContent reset it to null.
     */
    private LatLng lastUserLatLng;
    /**
     * Coordinates used for the last user icon. A new icon is drawn only when an incoming location
     * differs from these exactly.
     */
    private LatLng firstUserLatLng;
    private Train train;
    /**
     * Train position for track drawing. showTrainLine gives it a fallback value when null and,
     * while isRunning, replaces it with the position computed by Train.getLocate.
     */
    private LatLng userLatLng;
    /**
     * Counter suffixes appended to generated source and layer ids so every rebuild uses new ids.
     * Each add method increments its counter after use, except the station-name counter, which
     * addNewStationSource increments before use.
     */
    private long trainLast = 0;
    private long noTrainLast = 0;
    private long passLineLast = 0;
    private long noPassLineLast = 0;
    private long passStationLast = 0;
    private long noPassStationLast = 0;
    private long stationNameLast = 0;
    private List<String> mTracks;
    private boolean isRunning;
    private boolean isDrawTrack;
    private boolean isSatellite;
    private boolean isAnimateMove;
    private boolean isScale;
    /**
     * The lists below hold the sources and layers added for the track so clearSource and
     * clearLayer can remove exactly those before a redraw. Each list is created lazily and emptied
     * in place.
     */
    private List<Layer> trainLayers;
    private List<Source> trainSources;
    private List<Layer> noTrainLayers;
    private List<Source> noTrainSources;

    private List<Layer> passLineLayers;
    private List<Source> passLineSources;
    private List<Layer> noPassLineLayers;
    private List<Source> noPassLineSources;

    private List<Layer> passStationLayers;
    private List<Source> passStationSources;
    private List<Layer> noPassStationLayers;
    private List<Source> noPassStationSources;

    private List<Layer> stationNameLayers;
    private List<Source> stationNameSources;
    private List<Layer> stationHeadFootLayers;
    private List<Layer> stationMiddleLayers;

    private LatLng mLatLng;
    private boolean isPoiContent = false;
    /**
     * Suffix for station-name layer ids. addStationName increments it before building the id, so
     * the first layer is "pass-name-layer1".
     */
    private int layerHF = 0;
    private Station wgs84Station;

    /**
     * Registered in initialise. onMapChange delivers every change code to every entry, so this
     * listener filters for DID_FINISH_LOADING_STYLE itself. It re-runs showLandMaker so landmarks
     * come back after a style change emptied landMarkerLayers.
     */
    private OnMapChangedListener styleChangeListener = new OnMapChangedListener() {

        @Override
        public void onMapChanged(@com.se.semapsdk.maps.MapView.MapChange int type) {
            if (type == DID_FINISH_LOADING_STYLE) {
                showLandMaker();
            }
        }
    };

    /**
     * Exact ids of label layers in the map style. The POI modes set matching layers visible and
     * track mode sets them to "none"; an id missing from the current style is simply not matched.
     */
    private String[] fonts = new String[]{"china-POI-scalerank5",
            "china-POI-scalerank4", "china-POI-park-scalerank4", "china-POI-scalerank3", "china-POI-park-scalerank3", "china-POI-park-scalerank2", "china-POI-scalerank2", "china-POI-park-scalerank1", "china-POI-scalerank1", "china-road-label-mini",
            "china-road-label-small", "china-road-label-medium", "china-road-label-large", "china-road-label-bridge-overpass",
            "china-place-village", "china-place-township", "china-road-label-small-15", "china-road-label-small-14", "china-road-label-bridge-overpass",
            "china-water_point_label-small", "china-water_point_label-med", "china-water_point_label-large", "china-water_point_label-xlarge",
            "rail-label", "china-railstation_tram-label", "china-railstation_rail-light-label", "china-railstation_label_10", "china-railstation_subway-exit-label",
            "china-airport_label", "china-landuse-train_station", "china-place-prefecture", "china-marine-label-sm-pt", "china-marine-label-md-pt",
            "china-marine-label-lg-pt", "china_poi_label_all", "china_poi_label_transportation", "china_poi_label_tourism", "china_poi_label_amenity",
            "china_poi_label_12", "china_poi_label_transportation-12", "china_poi_label_tourism-12", "china_poi_label_sport_leisure-12",
            "china_poi_label_amenity-12", "china_poi_label_11", "china_poi_label_transportation-11", "china_poi_label_tourism-11",
            "china_poi_label_sport_leisure-11", "china_poi_label_amenity-11", "china_poi_label_10", "china_poi_label_transportation-10",
            "china_poi_label_tourism-10", "china_poi_label_sport_leisure-10", "china_poi_label_amenity-10", "china_poi_label_(8-9)",
            "china-railstation_label", "school", "china-landuse-university", "housenum-label", "china-place-special-pt", "china_poi_label_education"};

    /**
     * Refilled on each mode switch with the style layers whose ids appear in fonts.
     */
    private List<Layer> fontLayers = new ArrayList<>();

    /**
     * Read by checkVisibleRegion; when false, a response is never treated as stale.
     * removeMapStatus resets it to true.
     */
    private boolean isRequestable = true;

    /**
     * Camera-zoom animation length in milliseconds, recomputed by moveMap() from how far the zoom
     * is from 15.
     */
    private int mDuration = 2000;

    /**
     * clearRedPacket removes entries of content type 1000 from this list.
     */
    private List<PoiResponseBean.DataBean.DataListBean> screenPoiContents = new ArrayList<>();

    private double curZoom = 0;

    /**
     * Removed from the style by changeStyle and refreshPoiContent through clearSource and
     * clearLayer.
     */
    private List<Source> poiSources = new ArrayList<>();
    private List<SymbolLayer> poiLayers = new ArrayList<>();

    /**
     * Cached areas whose stored content must be clustered and drawn again. refreshPoiContent fills
     * it; handlePoiResponse1 or the no-request branch of refreshPoiContent consumes it and then
     * clears it.
     */
    private List<MapAreaBean> nLists = new ArrayList<>();
    /**
     * Fixed ids, so addTextLayer creates the text source and layer once and afterwards only
     * replaces the GeoJSON.
     */
    private String poiSourceId = "poi-source";
    private String poiLayerId = "poi-layer";
    private GeoJsonSource poiSource;
    private SymbolLayer poiLayer;
    private long poiIndex;
    private AreaCode areaCode;
    /**
     * Camera zoom captured by checkMapArea. checkVisibleRegion compares the current zoom to it
     * with exact double equality.
     */
    private double requestZoom;
    /**
     * Target zoom for moveMap(lon, lat) when no custom centre is set. A value of 0 keeps the
     * current zoom; removeMapStatus resets it to 0.
     */
    private double cZoom;
    private boolean isRefreshPoi; // 刷新

    /**
     * Passed on each POI piece request. setRailPointsBean sets it, and showPoiContent,
     * showTrackContent and hideContent clear it.
     */
    private RailPointsBean railPointsBean = null; // rail平台需要渲染的点集合数据

    private int railShowPoiNum = 0;
    private String sessionId = null;

    /**
     * Areas that received a response, each stamped with its request time. It grows through
     * cacheList(), removeDataOutOfDate drops entries older than 60 s, and clearCacheList empties
     * it.
     */
    private List<MapAreaBean> cacheList; // 用于缓存数据
    /**
     * Cached areas that are still in view after a camera move. checkReserve trims the list to
     * those with no marker inside, and obtainCacheContent redraws them from their stored
     * responses.
     */
    private List<MapAreaBean> mReserveList; // 保留缓存的MapAreaBean
    /**
     * Areas to fetch on the next doPieceRequest. handlePoiResponse1 matches returned data to these
     * entries by req_id.
     */
    private List<MapAreaBean> mRequestList; // 需要重新请求数据MapAreaBean
    private boolean isTrackContent = false;
    /**
     * Screen position of the visible-region centre, captured on the first setMapCenter call and
     * reused afterwards.
     */
    private PointF userPoint;
    private CityPoint cityPoint;
    /**
     * Returned by getRequestStatus. When false, checkVisibleRegion never reports a response as
     * stale.
     */
    private boolean enableReq = true;

    private LKMapController.OnScaleListener scaleListener;
    private boolean isScaleMap;
    private boolean isScaleOut;
    /**
     * Gates POI requests, response handling and marker display. setOverAnimate changes it and also
     * detaches coverView.
     */
    private boolean isOverAnimate = true; // 默认true
    /**
     * Vertical pixel offset between the captured screen centre and the centre requested through
     * setMapCenter. VectorUtils uses it to shift camera targets.
     */
    private float offset;
    /**
     * Custom screen centre. While either value is negative, moveMap(lon, lat) centres the target
     * normally.
     */
    private float centerX = -1;
    private float centerY = -1;
    private VectorUtils vectorUtils = new VectorUtils(getContext());
    private float lastX = 0;
    private float lastY = 0;
    /**
     * Set by showMarkers1. addPublishContent1 places a published item at once only while this is
     * true; otherwise it stores the item in newPublishData for showMarkers1 to replay.
     */
    private boolean isShowMarker;
    private boolean isHasNewData;
    private PoiResponseBean.DataBean.DataListBean newPublishData;
    private PoiQuery poiQuery;
    private LocationQuery locationQuery;
    private LocationBean.DataBean.LocateIconGifBean locateIconGif;
    private LandMarkerQuery landMarkerQuery;
    private List<LandMarkBean.ItemBean> landMarkers;
    /**
     * Incremented before each landmark is added, giving unique image, source and layer ids.
     */
    private long landMarkerIndex;
    private FrescoLoadUtil frescoLoadUtil;
    private List<SymbolLayer> landMarkerLayers;
    /**
     * Holds "lat,lon" keys for landmark images still loading, so repeated showLandMaker calls do
     * not start a second load for the same point.
     */
    private List<String> landMarkerLoading = new ArrayList<>();

    /**
     * Synthetic beans for the search marker (type 2001), the user marker (type 2000) and the red
     * packet (type 1000). Refresh paths re-insert them whenever markers are rebuilt.
     */
    private PoiResponseBean.DataBean.DataListBean searchLocationBean;
    private LatLng searchLatLng;
    private String searchPoiName;
    private PoiResponseBean.DataBean.DataListBean userLocationBean;
    private PoiResponseBean.DataBean.DataListBean redPacketBean;
    private LKMapController.OnFlingListener flingListener;
    private String[] citys;
    private double mZoom;
    private MoveOverListener moveOverListener;
    /**
     * Holds at most one selected item, replaced through setCurrentData. clusterPoiContent1 moves
     * it to the front of an area's list when that area is flagged addData.
     */
    private List<PoiResponseBean.DataBean.DataListBean> singleData;
    private LatLngBounds latLngBounds;
    private LocationInfo mLocation;
    private ArticleRenderInWindowCallback articleRenderInWindowCallback;
    private boolean isRefreshLoad;
    private PoiBean[] array;
    /**
     * Created lazily. While it is null, location, red-packet, POI content and effects are treated
     * as enabled.
     */
    private MapConfig mMapConfig;

    private LocationAnimateCallback callback;

    public LocationAnimateCallback getLocationAnimateCallback() {
        return callback;
    }

    /**
     * @Name LocationAnimateCallback
     * @remark 定位动画结束时的回调
     **/
    public interface LocationAnimateCallback {
        /**
         * 定位动画结束后的回调
         */
        void callback();
    }

    public interface OnMapChangedListener {
        void onMapChanged(@MapChange int type);
    }

    /**
     * Each constructor delegates to initialise with options read from XML attributes (none for
     * code-only construction). The map itself is not created until layout and surface creation.
     */
    @UiThread
    public MapView(@NonNull Context context) {
        super(context);
        initialise(context, LKMapControllerOptions.createFromAttributes(context, null));
    }

    @UiThread
    public MapView(@NonNull Context context,
                   @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialise(context, LKMapControllerOptions.createFromAttributes(context, attrs));
    }

    @UiThread
    public MapView(@NonNull Context context,
                   @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialise(context, LKMapControllerOptions.createFromAttributes(context, attrs));
    }

    /**
     * A null options argument falls back to the same attribute-less defaults the single-argument
     * constructor uses.
     */
    @UiThread
    public MapView(@NonNull Context context, @Nullable LKMapControllerOptions lKMapControllerOptions) {
        super(context);
        if (lKMapControllerOptions == null) {
            lKMapControllerOptions = LKMapControllerOptions.createFromAttributes(context, null);
        }
        initialise(context, lKMapControllerOptions);
    }

    /**
     * Records the camera target and zoom, then jumps there without animation. The cache is cleared
     * when the move finishes, so the next poiRequest fetches every visible area again. Example:
     * lat 95, lon 200 become 39.91672, 116.39074.
     */
    public void initMap(double lat, double lon, double zoom) {
        // Each coordinate is checked on its own. For (120, 10), the latitude is replaced and the
        // longitude 10 is kept.
        if (lat > 90.0 || lat < -90.00) {
            lat = 39.91672;
        }
        if (lon > 180.0 || lon < -180.0) {
            lon = 116.39074;
        }
        mLatLng = new LatLng(lat, lon);
        mZoom = zoom;
        // Setting a plain centre ends search mode, so the search point and its marker are dropped.
        searchLatLng = null;
        searchLocationBean = null;
        clearSearchMarker();
        // Before the map is ready the controller is null; the fields are still stored, but the
        // camera does not move.
        if (lKMapController != null) {
            lKMapController.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(mLatLng, zoom),
                    new LKMapController.CancelableCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onFinish() {
                            clearCacheList();
                            if (isOverAnimate) {
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing until the drawing surface has created nativeMapView.
     */
    public void moveBy(double dx, double dy) {
        if (nativeMapView != null) {
            nativeMapView.moveBy(dx, dy);
        }
    }

    /**
     * Same clamping as initMap, but it only records the centre and ends search mode; the camera is
     * not moved.
     */
    public void setmLatLng(double lat, double lon) {
        if (lat > 90.0 || lat < -90.00) {
            lat = 39.91672;
        }
        if (lon > 180.0 || lon < -180.0) {
            lon = 116.39074;
        }
        mLatLng = new LatLng(lat, lon);
        searchLatLng = null;
        searchLocationBean = null;
        clearSearchMarker();
    }

    /**
     * mLatLng and searchLatLng are kept mutually exclusive: setting a search point clears the
     * plain centre. No marker is added here; addSearchIcon does that.
     */
    public void setSearchLatLng(double lat, double lon) {
        if (lat > 90.0 || lat < -90.00) {
            lat = 39.91672;
        }
        if (lon > 180.0 || lon < -180.0) {
            lon = 116.39074;
        }
        searchLatLng = new LatLng(lat, lon);
        mLatLng = null;
    }

    /**
     * Removes every PicMarkerView whose data has content type 2001, the type addSearchIcon
     * assigns. Matches are gathered first and removed in a second pass, so the list being iterated
     * is not changed mid-loop.
     */
    private void clearSearchMarker() {
        if (lKMapController != null) {
            List<MarkerView> markers = lKMapController.getMarkerViews();
            if (markers != null) {
                List<MarkerView> searchMarkers = new ArrayList<>();
                for (int i = 0; i < markers.size(); i++) {
                    MarkerView markerView = markers.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView picMarkerView = (PicMarkerView) markerView;
                        PoiResponseBean.DataBean.DataListBean poiData = picMarkerView.getPoiData();
                        // getPoiData is dereferenced without a null check, so every PicMarkerView
                        // here must carry POI data.
                        if (poiData.getContent_type() == 2001) {
                            searchMarkers.add(markerView);
                        }
                    }
                }
                for (MarkerView markerView : searchMarkers) {
                    if (markers.contains(markerView)) {
                        lKMapController.removeMarkerView(markerView);
                    }
                }
            }
        }
    }

    /**
     * Moves the camera to the search point at zoom 15. When the move finishes it places the search
     * marker, and requests POIs if animations are over. Without a controller only the fields
     * change.
     */
    public void searchMap(double lat, double lon) {
        searchLatLng = null;
        if (lat > 90.0 || lat < -90.00) {
            lat = 39.91672;
        }
        if (lon > 180.0 || lon < -180.0) {
            lon = 116.39074;
        }
        searchLatLng = new LatLng(lat, lon);
        mLatLng = null;
        searchPoiName = null;
        if (lKMapController != null) {
            lKMapController.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(searchLatLng, 15.0d),
                    new LKMapController.CancelableCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onFinish() {
                            addSearchIcon();
                            if (isOverAnimate) {
                                poiRequest();
                            }
                        }
                    });
        }
    }

    /**
     * Same as searchMap(lat, lon), but the name is stored in searchPoiName and ends up as the
     * search marker's position_name.
     */
    public void searchMap(double lat, double lon, String name) {
        searchLatLng = null;
        if (lat > 90.0 || lat < -90.00) {
            lat = 39.91672;
        }
        if (lon > 180.0 || lon < -180.0) {
            lon = 116.39074;
        }
        searchLatLng = new LatLng(lat, lon);
        mLatLng = null;
        searchPoiName = null;
        searchPoiName = name;
        if (lKMapController != null) {
            lKMapController.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(searchLatLng, 15.0d),
                    new LKMapController.CancelableCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onFinish() {
                            addSearchIcon();
                            if (isOverAnimate) {
                                poiRequest();
                            }
                        }
                    });
        }
    }

    /**
     * Builds the synthetic search bean only in POI mode and only when a search point exists.
     * x/centerX hold the longitude, y/centerY the latitude, and the mid is "searchmid".
     */
    protected void addSearchIcon() {
        if (isPoiContent && searchLatLng != null) {
            double lat = searchLatLng.getLatitude();
            double lon = searchLatLng.getLongitude();
            searchLocationBean = new PoiResponseBean.DataBean.DataListBean();
            searchLocationBean.setX(lon);
            searchLocationBean.setY(lat);
            searchLocationBean.setCenterY(lat);
            searchLocationBean.setCenterX(lon);
            searchLocationBean.setContent_type(2001);
            searchLocationBean.setMid("searchmid");
            searchLocationBean.setPosition_name(searchPoiName);
            addSearchLocationMarker();
        }
    }

    /**
     * Puts the search bean first in a list of marker groups, followed by the groups of every other
     * PicMarkerView. PoiUtils.yieldData processes that list before the new marker is added, and
     * any earlier search marker is removed first.
     */
    private void addSearchLocationMarker() {
        if (lKMapController != null && searchLocationBean != null) {
            List<PoiResponseBean.DataBean.DataListBean> searchBeans = new ArrayList<>();
            searchBeans.add(searchLocationBean);
            List<List<PoiResponseBean.DataBean.DataListBean>> markerRes = new ArrayList<>();
            markerRes.add(searchBeans);
            List<MarkerView> markerViews = lKMapController.getMarkerViews();
            List<MarkerView> removeLists = new ArrayList<>();
            if (markerViews != null) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView markerView1 = (PicMarkerView) markerView;
                        List<PoiResponseBean.DataBean.DataListBean> resList = markerView1.getFlagRes();
                        int content_type = markerView1.getPoiData().getContent_type();
                        // Other markers join the yield pass; earlier search markers (type 2001)
                        // are collected for removal, so at most one is left afterwards.
                        if (content_type != 2001) {
                            markerRes.add(resList);
                        } else {
                            removeLists.add(markerView);
                        }
                    }
                }
            }
            for (int i = 0; i < removeLists.size(); i++) {
                MarkerView markerView = removeLists.get(i);
                if (markerView != null) {
                    lKMapController.removeMarkerView(markerView);
                }
            }
            List<PoiResponseBean.DataBean.DataListBean> removeBeans = new ArrayList<>();
            PoiUtils.yieldData(lKMapController, markerRes, removeBeans);
            List<MarkerView> addMarkerViews = new ArrayList<>();
            double lat = searchLocationBean.getY();
            // Latitudes outside [-90, 90] are skipped because a LatLng cannot hold them.
            if (lat <= 90.0 && lat >= -90.00) {
                PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(searchBeans).poiData(searchLocationBean).position(new LatLng(lat, searchLocationBean.getX()));
                MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                addMarkerViews.add(markerView);
                lKMapController.setMarkerViews(addMarkerViews);
            }
            // Runs even when no marker was added, so the adapter and text layer reflect the
            // removals.
            showMarker1();
        }
    }

    /**
     * 过度的遮罩
     */
    private void initWhiteView() {
        // Inflated with the application context and added before the internal layout, so the map
        // widgets inflated afterwards sit above it.
        whiteBgView = inflate(LKMap.getApplicationContext(), R.layout.semap_white_bg_view, null);

        addView(whiteBgView);
    }

    private void initCoverView() {
        // Not attached here; moveMap adds it only while a camera animation runs.
        coverView = inflate(LKMap.getApplicationContext(), R.layout.semap_cover_view, null);

        // Returns true for every touch, so while the cover is attached, gestures cannot interrupt
        // the animation.
        coverView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @SuppressWarnings({"WeakerAccess", "ResultOfMethodCallIgnored"})
    private void initialise(@NonNull Context context, @NonNull LKMapControllerOptions options) {

        // Layout editors get no GL surface, overlays or listeners.
        if (isInEditMode()) {
            // do not draw / initialise anything related to GL in edit mode
            return;
        } else {
            // 地图加载前的白色背景
            initWhiteView();

            // 在动画过程中需要覆盖一层提示屏蔽事件，出现动画ui错乱现象
            initCoverView();
        }

        this.lKMapControllerOptions = options;

        // Inflates the compass, location, attribution and logo widgets into this view. The render
        // view is later inserted at index 0, beneath them and beneath the white background.
        View view = LayoutInflater.from(context).inflate(R.layout.semap_mapview_internal, this);
        compassView = (CompassView) view.findViewById(R.id.compassView);
        myLocationView = (MyLocationView) view.findViewById(R.id.userLocationView);
        attrView = (ImageView) view.findViewById(R.id.attributionView);
        logoView = (ImageView) view.findViewById(R.id.logoView);

        // mark the view to enable frame updates
        setContentDescription(context.getString(R.string.semap_mapActionDescription));
        // Lets onDraw and frame invalidation take effect for this ViewGroup.
        setWillNotDraw(false);

        // Surface creation waits for the first global layout, because initialiseDrawingSurface
        // sizes the native map from the measured width and height.
        getViewTreeObserver().addOnGlobalLayoutListener(new MapViewLayoutListener(this, options));

        // The listener type here only serves as a de-duplication key; onMapChange passes every
        // change code to this listener.
        addOnMapChangedListener(DID_FINISH_RENDERING_MAP, styleChangeListener);
    }

    /**
     * Builds the map object graph on the UI thread once the surface exists. Every container,
     * Projection and Transform shares the same nativeMapView and one annotation array. The
     * controller must exist before its focal listener is attached and before mapCallback, the
     * gesture detector and the widgets receive it.
     */
    private void initialiseMap() {

        Context context = getContext();

        // From here on, MapCallback sees every change code; it needs the controller attached a few
        // steps later before the first style event arrives.
        addOnMapChangedListener(DID_FINISH_RENDERING_MAP_FULLY_RENDERED, mapCallback);

        // callback for focal point invalidation
        FocalPointInvalidator focalPointInvalidator = new FocalPointInvalidator();
        focalPointInvalidator.addListener(createFocalPointChangeListener());

        GesturesManagerInteractionListener gesturesManagerInteractionListener = new GesturesManagerInteractionListener();
        CameraZoomInvalidator cameraZoomInvalidator = new CameraZoomInvalidator();
        CameraChangeDispatcher cameraChangeDispatcher = new CameraChangeDispatcher();

        Projection projection = new Projection(nativeMapView);
        UiSettings uiSettings = new UiSettings(projection, focalPointInvalidator, compassView, attrView, logoView);

        TrackingSettings trackingSettings = new TrackingSettings(myLocationView, uiSettings, focalPointInvalidator, cameraZoomInvalidator);
        MyLocationViewSettings myLocationViewSettings = new MyLocationViewSettings(myLocationView, projection, focalPointInvalidator);
        // One annotation array shared by all the containers, so markers, polygons and polylines
        // share one id space.
        LongSparseArray<Annotation> annotations = new LongSparseArray<>();

        // This local manager goes into the annotation containers. The markerViewManager field is
        // filled separately, from the controller, in showMarker1.
        MarkerViewManager markerViewManager = new MarkerViewManager((ViewGroup) findViewById(R.id.markerViewContainer));
        IconManager iconManager = new IconManager(nativeMapView);
        AnnotationContainer annotationContainer = new AnnotationContainer(nativeMapView, annotations);
        MarkerContainer markerContainer = new MarkerContainer(nativeMapView, this, annotations, iconManager, markerViewManager);
        PolygonContainer polygonContainer = new PolygonContainer(nativeMapView, annotations);
        PolylineContainer polylineContainer = new PolylineContainer(nativeMapView, annotations);
        ShapeAnnotationContainer shapeAnnotationContainer = new ShapeAnnotationContainer(nativeMapView, annotations);
        AnnotationManager annotationManager = new AnnotationManager(nativeMapView, this, annotations, markerViewManager, iconManager, annotationContainer, markerContainer,
                polygonContainer, polylineContainer, shapeAnnotationContainer);

        Transform transform = new Transform(nativeMapView, annotationManager.getMarkerViewManager(), trackingSettings, cameraChangeDispatcher);
        lKMapController = new LKMapController(nativeMapView, transform, uiSettings, trackingSettings, myLocationViewSettings, projection, gesturesManagerInteractionListener, annotationManager,
                cameraChangeDispatcher, this);

        // The controller's own focal listener can be added only once the controller exists, so it
        // comes after construction.
        focalPointInvalidator.addListener(lKMapController.createFocalPointChangeListener());


        mapGestureDetector = new MapGestureDetector(this, context, transform, projection, uiSettings, annotationManager, cameraChangeDispatcher);
        mapCallback.attachLKMapController(lKMapController, this);

        mapKeyListener = new MapKeyListener(transform, trackingSettings, uiSettings);

        // setup controller
        mapZoomButtonController = new MapZoomButtonController(new ZoomButtonsController(this));
        // The zoom buttons' fallback focal point is half of the view's width and height measured
        // at this moment.
        MapZoomControllerListener mapZoomControllerListener = new MapZoomControllerListener(mapGestureDetector, uiSettings, transform, cameraChangeDispatcher, (float) getWidth(),
                (float) getHeight());
        mapZoomButtonController.bind(uiSettings, mapZoomControllerListener);

        // inject widgets with LKMapController
        compassView.injectCompassAnimationListener(createCompassAnimationListener(cameraChangeDispatcher));
        compassView.setOnClickListener(createCompassClickListener(cameraChangeDispatcher));
        myLocationView.setLKMapController(lKMapController);
        // Clicking the attribution icon opens a dialog through AttributionClickListener.
        attrView.setOnClickListener(new AttributionClickListener(context, lKMapController));

        // inject touch gestures
        setClickable(true);
        setLongClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Keeps parent views from intercepting touch events, so pans inside scrolling containers
        // reach the map.
        requestDisallowInterceptTouchEvent(true);

        // Connectivity
        nativeMapView.setReachability(ConnectivityReceiver.instance(context).isConnected(context));

        // savedInstanceState is non-null only when onCreate received a bundle flagged by
        // onSaveInstanceState. In that case the saved controller state replaces the options.
        if (savedInstanceState == null) {
            // user location drawable
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.semap_compass_icon);
            // Uses the compass icon for both location foreground drawables, before the options are
            // applied.
            lKMapControllerOptions.myLocationForegroundDrawables(drawable, drawable);

            // Ensure LKMapController is initialised
            lKMapController.initialise(context, lKMapControllerOptions);
        } else {
            // otherwise use saved map config
            lKMapController.onRestoreInstanceState(savedInstanceState);
        }

        // The query listeners are registered once the controller exists. initLocationIcon also
        // sends its request immediately.
        initPoiQuery();
        initLandMarkerQuery();
        initLocationIcon();

        markerViewManager.bindMap(this);
    }

    /**
     * Keeps the latest focal point so the compass click rotates around it.
     */
    private FocalPointChangeListener createFocalPointChangeListener() {
        return new FocalPointChangeListener() {
            @Override
            public void onFocalPointChanged(PointF pointF) {
                focalPoint = pointF;
            }
        };
    }

    @NonNull
    private LKMapController.OnCompassAnimationListener createCompassAnimationListener(final CameraChangeDispatcher cameraChangeDispatcher) {
        return new LKMapController.OnCompassAnimationListener() {
            @Override
            public void onCompassAnimation() {
                cameraChangeDispatcher.onCameraMove();
            }

            @Override
            public void onCompassAnimationFinished() {
                compassView.isAnimating(false);
                cameraChangeDispatcher.onCameraIdle();
            }
        };
    }

    /**
     * Resets the bearing to north over 150 ms around the focal point, or the view centre when
     * there is none. The compass is marked animating and posts itself as a Runnable 650 ms later.
     */
    private View.OnClickListener createCompassClickListener(final CameraChangeDispatcher cameraChangeDispatcher) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lKMapController != null && compassView != null) {
                    if (focalPoint != null) {
                        lKMapController.setFocalBearing(0, focalPoint.x, focalPoint.y, 150);
                    } else {
                        lKMapController.setFocalBearing(0, lKMapController.getWidth() / 2.0f, lKMapController.getHeight() / 2.0f, 150);
                    }
                    cameraChangeDispatcher.onCameraMoveStarted(3);
                    compassView.isAnimating(true);
                    compassView.postDelayed(compassView, 650);
                }
            }
        };
    }

    /**
     * <p>
     * You must call this method from the parent's Activity#onCreate(Bundle).
     * </p>
     * <p>
     * If the savedInstanceState is not null, this method will load the MapView's previous state.
     * </p>
     *
     * @param savedInstanceState contains information about a MapView's previous state.
     */
    @UiThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only a bundle carrying the "semap_savedState" flag, written by onSaveInstanceState, is
        // kept for restoring the controller.
        if (savedInstanceState != null && savedInstanceState.getBoolean("semap_savedState")) {
            this.savedInstanceState = savedInstanceState;
        }
    }

    /**
     * Uses a TextureView when the options request texture mode, otherwise a GLSurfaceView. Both
     * renderers override onSurfaceCreated to notify this view before their own setup runs, and the
     * view is added at index 0 so overlays draw above it.
     */
    private void initialiseDrawingSurface(LKMapControllerOptions options) {
        if (options.getTextureMode()) {
            TextureView textureView = new TextureView(getContext());
            mapRenderer = new TextureViewMapRenderer(getContext(), textureView, options.getLocalIdeographFontFamily()) {
                @Override
                protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
                    MapView.this.onSurfaceCreated();
                    super.onSurfaceCreated(gl, config);
                }
            };
            addView(textureView, 0);
        } else {
            GLSurfaceView glSurfaceView = new GLSurfaceView(getContext());
            // Controls whether the GL surface is ordered as a media overlay.
            glSurfaceView.setZOrderMediaOverlay(lKMapControllerOptions.getRenderSurfaceOnTop());
            mapRenderer = new GLSurfaceViewMapRenderer(getContext(), glSurfaceView, options.getLocalIdeographFontFamily()) {
                @Override
                public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                    MapView.this.onSurfaceCreated();
                    super.onSurfaceCreated(gl, config);
                }
            };
            addView(glSurfaceView, 0);
        }
        nativeMapView = new NativeMapView(this, mapRenderer);
        // Sized from the measured dimensions, which exist because this runs from the first global
        // layout.
        nativeMapView.resizeView(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Invoked from the renderer's surface callback. The work is posted to the UI thread, where a
     * destroyed view or an existing controller skip it, so initialisation happens at most once
     * even if the surface is recreated. onStart is replayed because the Activity's onStart has
     * usually run before the controller existed.
     */
    private void onSurfaceCreated() {
        hasSurface = true;
        post(() -> {
            if (!destroyed && lKMapController == null) {
                initialiseMap();
                lKMapController.onStart();
            }
        });
    }

    /**
     * Writes the flag that onCreate checks, plus the controller state, only once the map exists.
     */
    @UiThread
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (lKMapController != null) {
            outState.putBoolean("semap_savedState", true);
            lKMapController.onSaveInstanceState(outState);
        }
    }

    /**
     * <p>
     * You must call this method from the parent's Activity#onStart().
     * </p>
     * <p>
     * This sets the MapView lifecycle to started and activates the {@link ConnectivityReceiver}
     * and the file source.
     * </p>
     */
    @UiThread
    public void onStart() {
        // Activates connectivity monitoring and the file source; the controller and renderer are
        // started only if they already exist.
        ConnectivityReceiver.instance(getContext()).activate();
        FileSource.getInstance(getContext()).activate();
        if (lKMapController != null) {
            lKMapController.onStart();
        }
        if (mapRenderer != null) {
            mapRenderer.onStart();
        }
    }

    /**
     * <p>
     * You must call this method from the parent's Activity#onResume().
     * </p>
     * <p>
     * This resumes rendering the map and starts the location updates.
     * </p>
     */
    @UiThread
    public void onResume() {
        onResume(null);
    }

    /**
     * Resumes rendering and restarts location updates if the helper exists; the string argument is
     * not read.
     */
    @UiThread
    public void onResume(String string) {
        if (mapRenderer != null) {
            mapRenderer.onResume();
        }
        if (locationUtils != null) {
            locationUtils.startLocation();
        }
    }

    /**
     * <p>
     * You must call this method from the parent's Activity#onPause().
     * </p>
     * <p>
     * This pauses rendering the map and stops the location updates.
     * </p>
     */
    @UiThread
    public void onPause() {
        // Pauses rendering and location updates. The controller is not touched until onStop.
        if (mapRenderer != null) {
            mapRenderer.onPause();
        }
        if (locationUtils != null) {
            locationUtils.stopLocation();
        }
    }

    /**
     * <p>
     * You must call this method from the parent's Activity#onStop().
     * </p>
     * <p>
     * This sets the MapView lifecycle to stopped and deactivates the {@link ConnectivityReceiver}
     * and the file source.
     * </p>
     */
    @UiThread
    public void onStop() {
        // Gesture animators are cancelled before the controller stops, so no pending fling or zoom
        // animation drives a stopped map.
        if (lKMapController != null) {
            mapGestureDetector.cancelAnimators();
            lKMapController.onStop();
        }

        if (mapRenderer != null) {
            mapRenderer.onStop();
        }

        ConnectivityReceiver.instance(getContext()).deactivate();
        FileSource.getInstance(getContext()).deactivate();

        if (locationUtils != null) {
            locationUtils.stopLocation();
        }
    }


    /**
     * <p>
     * You must call this method from the parent's Activity#onDestroy().
     * </p>
     * <p>
     * This cleans up the resources the map holds.
     * </p>
     */
    @UiThread
    public void onDestroy() {
        // Setting destroyed first makes any pending posted initialiseMap skip.
        destroyed = true;

        // Callbacks still waiting for the first style load are dropped and never called.
        mapCallback.clearOnMapReadyCallbacks();

        // The location helper is stopped, destroyed and released; startLocation and stopLocation
        // become no-ops afterwards.
        if (locationUtils != null) {
            locationUtils.stopLocation();
            locationUtils.destroyLocation();
            locationUtils = null;
        }

        if (moveListener != null) {
            lKMapController.removeOnMoveListener(moveListener);
            moveListener = null;
        }
        if (scaleListener != null) {
            lKMapController.removeOnScaleListener(scaleListener);
            scaleListener = null;
        }


        if (flingListener != null) {
            lKMapController.removeOnFlingListener(flingListener);
            flingListener = null;
        }

        if (mNewPoiMarkerAdapter != null) {
            mNewPoiMarkerAdapter = null;
        }
        if (mLocation != null) {
            mLocation = null;
        }
        if (latLngBounds != null) {
            latLngBounds = null;
        }
        if (mLatLng != null) {
            mLatLng = null;
        }
        if (searchLatLng != null) {
            searchLatLng = null;
        }
        // Native resources are destroyed only if a surface was created; otherwise nativeMapView is
        // left as it is.
        if (nativeMapView != null && hasSurface) {
            nativeMapView.destroy();
            nativeMapView = null;
        }

        if (mapRenderer != null) {
            mapRenderer.onDestroy();
        }

        // Pending POI calls are cleared and the query released, together with the cache lists
        // below. cacheList() creates a new list on its next use.
        if (poiQuery != null) {
            poiQuery.clearCall();
            poiQuery = null;
        }

        if (cacheList != null) {
            cacheList.clear();
            cacheList = null;
        }
        if (mReserveList != null) {
            mReserveList.clear();
            mReserveList = null;
        }
        if (mRequestList != null) {
            mRequestList.clear();
            mRequestList = null;
        }
    }

    /**
     * Handles touch events.
     *
     * @param event the event containing what happened
     * @return true when you want to consume the event, false when you want to continue passing it through the chain.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until both the map and the zoom controller exist, the plain FrameLayout handling
        // applies. Afterwards, a touch goes to the gesture detector first, and the result is false
        // only when neither it nor the superclass consumed the event.
        boolean result = true;
        if (isMapInitialized() && isZoomButtonControllerInitialized()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Every new touch reveals the zoom buttons.
                mapZoomButtonController.setVisible(true);
            }
            if (!mapGestureDetector.onTouchEvent(event) && !super.onTouchEvent(event)) {
                result = false;
            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * Called when a key down event has occurred.
     *
     * @param keyCode the keycode
     * @param event   the KeyEvent describing the event
     * @return true if the event was handled
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key methods below ask the map key listener first and fall back to the default View
        // handling. mapKeyListener is assigned in initialiseMap.
        return mapKeyListener.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Called when a long press keyboard event has occurred.
     *
     * @param keyCode the keycode
     * @param event   the KeyEvent describing the event
     * @return true if the event was handled
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mapKeyListener.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    /**
     * Called when a key up event has occurred.
     *
     * @param keyCode the keycode
     * @param event   the KeyEvent describing the event
     * @return true if the event was handled
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mapKeyListener.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * Called when a trackball event has occurred.
     *
     * @param event the MotionEvent describing the event
     * @return true if the event was handled
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return mapKeyListener.onTrackballEvent(event) || super.onTrackballEvent(event);
    }

    /**
     * Called when a motion event has occurred.
     *
     * @param event the MotionEvent describing the event
     * @return true if the event was handled
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Before initialiseMap there is no gesture detector, so generic motion gets default
        // handling.
        if (mapGestureDetector == null) {
            return super.onGenericMotionEvent(event);
        }
        return mapGestureDetector.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Hover enter and hover move show the zoom buttons, hover exit hides them; any other hover
        // action reports false.
        boolean result = true;
        if (!isZoomButtonControllerInitialized()) {
            result = super.onHoverEvent(event);
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    mapZoomButtonController.setVisible(true);
                    break;
                case MotionEvent.ACTION_HOVER_MOVE:
                    mapZoomButtonController.setVisible(true);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    mapZoomButtonController.setVisible(false);
                    break;
                default:
                    result = false;
            }
        }
        return result;
    }

    @UiThread
    public void onLowMemory() {
        // Forwards the low-memory signal only once the native map exists.
        if (nativeMapView != null) {
            nativeMapView.onLowMemory();
        }
    }

    /**
     * Set the styleUrl; before the map is initialised it is stored in the options.
     *
     * @param url the style url
     */
    public void setStyleUrl(@NonNull String url) {
        // After destroy, the call does nothing. Before the map exists, the URL is stored in the
        // options and applied when the controller initialises. Afterwards it goes straight to the
        // native map.
        if (!destroyed) {
            if (!isMapInitialized()) {
                lKMapControllerOptions.styleUrl(url);
            } else {
                nativeMapView.setStyleUrl(url);
            }
        }
    }

    /**
     * Redraws through the controller only in track mode.
     */
    private void redrawTrack() {
        if (isTrackContent) {
            lKMapController.redrawTrack();
        }

    }

    /**
     * Modify the map style using the vector style json file
     *
     * @param styleUrl vector style json
     */
    public void changeStyle(@NonNull String styleUrl) {
        // POI text layers and sources are removed before the style swap. Emptying landMarkerLayers
        // lets showLandMaker re-add every landmark once the new style's load event reaches
        // styleChangeListener.
        if (lKMapController != null) {
            clearLayer(poiLayers);
            clearSource(poiSources);
        }
        if (landMarkerLayers != null) {
            landMarkerLayers.clear();
        }
        setStyleUrl(styleUrl);
    }

    /**
     * Stores the visible-region centre and the camera zoom (15 when there is no camera position)
     * under the selected channel id. Nothing is saved when no style channel is selected or the map
     * is not ready.
     */
    public void saveMapCenter() {
        if (MapChannelManeger.getInstance().getSelectedMapStyleDataBean() != null) {
            if (lKMapController != null) {
                String channel_id = MapChannelManeger.getInstance().getSelectedStyleChannelId();
                LatLng centerLatlng = lKMapController.getProjection().getVisibleRegion().latLngBounds.getCenter();
                CameraPosition cameraPosition = lKMapController.getCameraPosition();
                double zoom1 = cameraPosition == null ? 15 : cameraPosition.zoom;
                LatLngZoom lnglatBean = new LatLngZoom();
                lnglatBean.setLatLng(centerLatlng);
                lnglatBean.setZoom(zoom1);
                MapChannelManeger.getInstance().saveMapCenterByChannel(channel_id, lnglatBean);
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the native viewport in step with the view size once the map exists.
        if (!destroyed && !isInEditMode() && isMapInitialized()) {
            nativeMapView.resizeView(w, h);
        }
    }

    @CallSuper
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides the zoom buttons when the view leaves the window.
        if (isZoomButtonControllerInitialized()) {
            mapZoomButtonController.setVisible(false);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // The zoom buttons follow the view's visibility.
        if (!isInEditMode() && isZoomButtonControllerInitialized()) {
            mapZoomButtonController.setVisible(visibility == View.VISIBLE);
        }
    }

    // Dispatches a map change event to the registered listeners
    void onMapChange(@MapChange int change) {
        // Every registered entry receives every change code; the entry's listenerType is not used
        // as a filter.
        Log.i("poiRequest", ">>>>>>>>>>>>>>>>>>>>>>>>onMapChangedListeners:" + onMapChangedListeners.size());
        for (MapChangedListenerEntry entry : onMapChangedListeners) {
            if (entry != null) {
                // A RuntimeException from one listener is printed and swallowed, so the listeners
                // after it still receive the change.
                try {
                    if (entry.listener != null) {
                        entry.listener.onMapChanged(change);
                    }
                } catch (RuntimeException err) {
                    err.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the current time truncated to int as the de-duplication key for this listener.
     */
    public ImageView addOnMapChangedListener(@Nullable OnMapChangedListener listener) {
        return addOnMapChangedListener((int) System.currentTimeMillis(), listener);
    }

    /**
     * If any entry already has this listenerType, the listener is not added, even when it is a
     * different object. A null listener is ignored. The return value is always null.
     */
    public ImageView addOnMapChangedListener(int listenerType, @Nullable OnMapChangedListener listener) {
        if (listener != null) {
            boolean listenerExists = false;

            for (MapChangedListenerEntry entry : onMapChangedListeners) {
                if (entry.listenerType == listenerType) {
                    listenerExists = true;
                    break;
                }
            }

            if (!listenerExists) {
                MapChangedListenerEntry entry = new MapChangedListenerEntry(listener, listenerType);
                onMapChangedListeners.add(entry);
            }
        }
        return null;
    }

    /**
     * @Name removeOnMapChangedListener
     * @remark 组件移除的listener
     **/
    public void removeOnMapChangedListener(@Nullable OnMapChangedListener listener) {
        // Compares by identity and removes only the first matching entry.
        if (listener != null) {
            for (MapChangedListenerEntry entry : onMapChangedListeners) {
                if (entry != null && entry.listener != null && entry.listener == listener) {
                    onMapChangedListeners.remove(entry);
                    return;
                }
            }
        }
    }

    /**
     * Get a instance of LKMapController asynchronous using a callback.
     *
     * @param onMapReadyCallback the callback to be invoked
     */
    @UiThread
    public void getMapAsync(OnMapReadyCallback onMapReadyCallback) {
        // Once the first style has loaded, the callback runs immediately with the controller.
        // Until then it is queued in MapCallback and called from the ready sequence. A null
        // callback is ignored.
        if (!mapCallback.isInitialLoad() && onMapReadyCallback != null) {
            onMapReadyCallback.onMapReady(lKMapController);
        } else if (onMapReadyCallback != null) {
            mapCallback.addOnMapReadyCallback(onMapReadyCallback);
        }
    }

    /**
     * True once initialiseDrawingSurface has created nativeMapView.
     */
    private boolean isMapInitialized() {
        return nativeMapView != null;
    }

    private boolean isZoomButtonControllerInitialized() {
        return mapZoomButtonController != null;
    }

    public LKMapController getLKMapController() {
        return lKMapController;
    }

    public void setLKMapController(LKMapController lKMapController) {
        this.lKMapController = lKMapController;
    }

    /**
     * Disables all gestures; passing true has no effect.
     *
     * @param enabled false to disable all gestures.
     */
    @Override
    public void setAllGesturesEnabled(boolean enabled) {
        // Only disabling is applied: scroll, zoom and double-tap are switched off in the options
        // and pushed to the controller by build.
        checkMapConfig();
        if (!enabled) {
            lKMapControllerOptions.scrollGesturesEnabled(enabled);
            lKMapControllerOptions.zoomGesturesEnabled(enabled);
            lKMapControllerOptions.doubleTapGesturesEnabled(enabled);
            build();
        }
    }

    /**
     * True to enable scroll gestures; false to disable.
     *
     * @param enableScroll Enable or disable all scroll gestures.
     */
    @Override
    public void setScrollGesturesEnabled(boolean enableScroll) {
        // Each gesture and control setter below writes into the options and calls build. Before
        // the map exists, the values stay in the options that initialiseMap later passes to the
        // controller.
        checkMapConfig();
        lKMapControllerOptions.scrollGesturesEnabled(enableScroll);
        build();
    }

    /**
     * Enables or disables the zoom gestures of the map.
     *
     * @param zoom True to enable.
     */
    @Override
    public void setZoomGesturesEnabled(boolean zoom) {
        checkMapConfig();
        lKMapControllerOptions.zoomGesturesEnabled(zoom);
        build();
    }

    /**
     * Change the visibility of the zoom controls of the map.
     *
     * @param zoom True to display.
     */
    @Override
    public void setZoomControlsEnabled(boolean zoom) {
        checkMapConfig();
        lKMapControllerOptions.zoomControlsEnabled(zoom);
        build();
    }

    /**
     * Enables or disables the double tap gestures of the map.
     *
     * @param enableDoubleTap True to enable.
     */
    @Override
    public void setDoubleTapGesturesEnabled(boolean enableDoubleTap) {
        checkMapConfig();
        lKMapControllerOptions.doubleTapGesturesEnabled(enableDoubleTap);
        build();
    }

    @Override
    public void setLocationEnabled(boolean enabled) {
        // These toggles live only in MapConfig. addUserIcon, setRedPacketData and doPieceRequest
        // read them when they next run.
        checkMapConfig();
        mMapConfig.setLocationEnabled(enabled);
    }

    @Override
    public void setRedPacketEnabled(boolean enabled) {
        checkMapConfig();
        mMapConfig.setRedPacketEnabled(enabled);
    }

    @Override
    public void setPoiContentEnabled(boolean isPoiEnabled) {
        checkMapConfig();
        mMapConfig.setPoiContent(isPoiEnabled);
    }

    @Override
    public void setTilt(double tilt) {
        // The camera setters below do nothing before the controller exists, and they are not
        // remembered for later.
        if (lKMapController != null) {
            Transform transform = lKMapController.getTransform();
            if (transform != null) {
                transform.setTilt(tilt);
            }
        }
    }

    @Override
    public void setMinZoom(double minZoom) {
        if (lKMapController != null) {
            lKMapController.setMinZoomPreference(minZoom);
        }
    }

    @Override
    public void setMaxZoom(double maxZoom) {
        if (lKMapController != null) {
            lKMapController.setMaxZoomPreference(maxZoom);
        }
    }

    @Override
    public void setDefaultZoom(double defaultZoom) {
        if (lKMapController != null) {
            lKMapController.setZoom(defaultZoom);
        }
    }

    @Override
    public void setUseEffectEnabled(boolean enabled) {
        checkMapConfig();
        mMapConfig.setUseEffectEnabled(enabled);
    }

    /**
     * Pushes the current options into a live controller; before initialisation it is a no-op.
     */
    private void build() {
        if (lKMapController != null && lKMapControllerOptions != null) {
            lKMapController.changeMapConfig(getContext(), lKMapControllerOptions);
        }
    }

    public MapConfig getMapConfig() {
        if (mMapConfig == null) {
            mMapConfig = new MapConfig();
        }
        return mMapConfig;
    }

    /**
     * Makes sure both configuration holders exist before a setter writes into them.
     */
    private void checkMapConfig() {
        if (mMapConfig == null) {
            mMapConfig = new MapConfig();
        }

        if (lKMapControllerOptions == null) {
            lKMapControllerOptions = LKMapControllerOptions.createFromAttributes(getContext(), null);
        }
    }

    // 用户定位
    public LatLng getLastUserLatLng() {
        return lastUserLatLng;
    }

    /**
     * Called once from the ready sequence. It attaches a listener that records every location, but
     * redraws the user icon only on the first location or when the coordinates differ exactly from
     * those of the last icon. Example: (39.9, 116.4) twice draws once; a later (39.91, 116.4)
     * draws again.
     */
    private void userLocation() {
        if (locationUtils == null) {
            locationUtils = new LocationUtils(LKMap.getApplicationContext());
        }
        locationUtils.addLocationListener(new LocationUtils.LocationListener() {
            @Override
            public void onSuccess(SeLocation location) {
                if (lKMapController != null && location != null) {
                    try {
                        double lat = location.getLat();
                        double lon = location.getLon();
                        lastUserLatLng = new LatLng(lat, lon);
                        if (firstUserLatLng == null) {
                            addUserIcon(lat, lon);
                            firstUserLatLng = lastUserLatLng;
                        } else if (firstUserLatLng.getLatitude() != lastUserLatLng.getLatitude() || firstUserLatLng.getLongitude() != lastUserLatLng.getLongitude()) {
                            firstUserLatLng = lastUserLatLng;
                            addUserIcon(lat, lon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String state) {
            }
        });
        // The mode is set before updates are started.
        locationUtils.setLocationMode();
        locationUtils.startLocation();
    }

    /**
     * The user bean is built only in POI mode with location enabled. It takes the animated icon
     * from the location query when that has arrived, and gets content type 2000 and mid "usermid".
     */
    protected void addUserIcon(double lat, double lon) {
        boolean isLocationEnabled = mMapConfig != null ? mMapConfig.isLocationEnabled() : true;
        if (isLocationEnabled && isPoiContent) {
            userLocationBean = new PoiResponseBean.DataBean.DataListBean();
            if (locateIconGif != null) {
                userLocationBean.setImg(locateIconGif.getUrl());
                userLocationBean.setW(locateIconGif.getWidth());
                userLocationBean.setH(locateIconGif.getHeight());
            }
            userLocationBean.setX(lon);
            userLocationBean.setY(lat);
            userLocationBean.setCenterY(lat);
            userLocationBean.setCenterX(lon);
            userLocationBean.setContent_type(2000);
            userLocationBean.setMid("usermid");
            addUserLocationMarker();
        }
    }

    /**
     * Puts the user bean first and the groups of all non-user markers after it for
     * PoiUtils.yieldData. Earlier user markers (type 2000) are removed beforehand.
     */
    private void addUserLocationMarker() {
        if (lKMapController != null && userLocationBean != null) {
            List<PoiResponseBean.DataBean.DataListBean> locationBeans = new ArrayList<>();
            locationBeans.add(userLocationBean);
            List<List<PoiResponseBean.DataBean.DataListBean>> markerRes = new ArrayList<>();
            markerRes.add(locationBeans);
            List<MarkerView> markerViews = lKMapController.getMarkerViews();
            List<MarkerView> removeLists = new ArrayList<>();
            if (markerViews != null) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView markerView1 = (PicMarkerView) markerView;
                        List<PoiResponseBean.DataBean.DataListBean> resList = markerView1.getFlagRes();
                        int content_type = markerView1.getPoiData().getContent_type();
                        if (content_type != 2000) {
                            markerRes.add(resList);
                        } else {
                            removeLists.add(markerView);
                        }
                    }
                }
            }
            for (int i = 0; i < removeLists.size(); i++) {
                MarkerView markerView = removeLists.get(i);
                if (markerView != null) {
                    lKMapController.removeMarkerView(markerView);
                }
            }
            List<PoiResponseBean.DataBean.DataListBean> removeBeans = new ArrayList<>();
            PoiUtils.yieldData(lKMapController, markerRes, removeBeans);
            // When yieldData reports no beans, no user marker is added and showMarker1 is skipped,
            // although the earlier user markers have already been removed.
            if (removeBeans != null && !removeBeans.isEmpty()) {
                // the marker is only added when the user bean is among the yielded data
                boolean hasUserBean = false;
                for (PoiResponseBean.DataBean.DataListBean dataListBean : removeBeans) {
                    if (dataListBean != null && !TextUtils.isEmpty(dataListBean.getMid()) && dataListBean.getMid().equals("usermid")) {
                        hasUserBean = true;
                        break;
                    }
                }
                if (!hasUserBean) {
                    return;
                }
                List<MarkerView> addMarkerViews = new ArrayList<>();
                double lat = userLocationBean.getY();
                if (lat <= 90.0 && lat >= -90.00) {
                    PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(locationBeans).poiData(userLocationBean).position(new LatLng(lat, userLocationBean.getX()));
                    MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                    addMarkerViews.add(markerView);
                    lKMapController.setMarkerViews(addMarkerViews);
                }
                showMarker1();
            }
        }
    }

    public void setScaleMap(boolean scaleMap) {
        isScaleMap = scaleMap;
    }

    public boolean isScaleMap() {
        return isScaleMap;
    }

    public boolean isScaleOut() {
        return isScaleOut;
    }

    /**
     * Despite its name, it installs a scale listener: isScaleMap becomes true when a pinch begins
     * (poiRequest then prunes markers and handlePoiResponse1 clears the flag), and isScaleOut
     * follows the pinch direction until the gesture ends.
     */
    public void modifyFontsLayer(LKMapController controller) {
        if (controller != null) {
            scaleListener = new LKMapController.OnScaleListener() {
                @Override
                public void onScaleBegin(StandardScaleGestureDetector detector) {
                    isScaleMap = true;
                }
                @Override
                public void onScale(StandardScaleGestureDetector detector) {
                    isScaleOut = detector.isScalingOut();
                }
                @Override
                public void onScaleEnd(StandardScaleGestureDetector detector) {
                    isScaleOut = false;
                }
            };
            controller.addOnScaleListener(scaleListener);
        }
    }

    public boolean isRequestable() {
        return isRequestable;
    }

    public void addMoveListener(LKMapController controller) {
    }

    /**
     * Animates the camera to the last user location, or to the default location when none is known.
     */
    public void moveMap() {
        // Targets the last user location, or the fixed default coordinates when none has arrived.
        // The touch-blocking cover stays attached until the camera work finishes.
        final LatLng curlatLng;
        if (lKMapController != null) {
            curlatLng = new LatLng(39.915399, 116.397231);
            if (lastUserLatLng != null) {
                curlatLng.setLatitude(lastUserLatLng.getLatitude());
                curlatLng.setLongitude(lastUserLatLng.getLongitude());
            }
            Projection projection = lKMapController.getProjection();
            LatLngBounds latLngBound = projection.getVisibleRegion().latLngBounds;
            LatLng centerLatlng = latLngBound.getCenter();
            LatLng northWest = latLngBound.getNorthWest();
            LatLng southEast = latLngBound.getSouthEast();

            double curlon = curlatLng.getLongitude();
            double curlat = curlatLng.getLatitude();
            // The cover is detached from an earlier MapView parent before being re-added, because
            // addView fails for a view that already has a parent.
            if (coverView != null) {
                ViewParent parent = coverView.getParent();
                if (parent != null) {
                    if (parent instanceof MapView) {
                        MapView parentView = (MapView) parent;
                        parentView.removeView(coverView);
                    }
                }

                coverView.setVisibility(View.VISIBLE);
                addView(coverView);
            }
            // Containment test against the visible bounds' north-west and south-east corners, with
            // strict inequalities.
            if (curlon > northWest.getLongitude() && curlon < southEast.getLongitude() && curlat > southEast.getLatitude()
                    && curlat < northWest.getLatitude()) {
                //可视内拖动
                PointF screenCenterPoint = projection.toScreenLocation(centerLatlng);
                PointF curScrPointF = projection.toScreenLocation(curlatLng);
                // When the target already projects to the centre pixel, no animation is needed and
                // the cover is removed immediately.
                if (screenCenterPoint.x == curScrPointF.x && screenCenterPoint.y == curScrPointF.y) {
                    if (coverView != null) {
                        coverView.setVisibility(View.GONE);
                        removeView(coverView);
                    }
                } else {
                    lKMapController.animateCamera(CameraUpdateFactory.newLatLng(curlatLng));

                    // The cover is removed 200 ms after the pan starts, and POIs are then
                    // requested for the new view.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (coverView != null) {
                                coverView.setVisibility(View.GONE);
                                removeView(coverView);
                            }
                            if (isOverAnimate) {
                                poiRequest();
                            }
                        }
                    }, 200);
                }
            } else {
                //超出屏幕范围
                List<LatLng> latLngs = new ArrayList<>();
                latLngs.add(centerLatlng);
                latLngs.add(curlatLng);
                PointF screenCenterPoint = projection.toScreenLocation(centerLatlng);
                PointF curScrPointF = projection.toScreenLocation(curlatLng);
                if (screenCenterPoint.x != curScrPointF.x || screenCenterPoint.y != curScrPointF.y) {
                    // Mirrors the screen centre through the target, making the target the midpoint
                    // of the span. Example: centre (540, 960), target (1540, 960) gives (2540,
                    // 960); bounds over 540..2540 centre on 1540, so fitting them pans toward the
                    // target.
                    float createPointf_x = (2 * curScrPointF.x) - screenCenterPoint.x;
                    float createPointf_y = (2 * curScrPointF.y) - screenCenterPoint.y;
                    PointF createPointf = new PointF(createPointf_x, createPointf_y);
                    LatLng createlatLng = projection.fromScreenLocation(createPointf);
                    latLngs.add(createlatLng);

                    LatLngBounds latLngBounds = new LatLngBounds.Builder().includes(latLngs).build();

                    // 10 dp of padding around the fitted bounds.
                    int padding_pix = (int) MathUtils.dp2px(LKMap.getApplicationContext(), 10);

                    if (LKMapConstants.MAP_EFFECT) {
                        // Effect mode runs two steps: fit the bounds over 1000 ms, and only when
                        // that finishes, zoom to the default zoom at the target.
                        lKMapController.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding_pix), 1000, new LKMapController.CancelableCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onFinish() {

                                double currentZoom = lKMapController.getCameraPosition().zoom;
                                //动画时间长度
                                mDuration = Math.abs(15 - (int) Math.round(currentZoom)) * 200;
                                if (mDuration == 0) mDuration = 200;
                                lKMapController.animateCamera(CameraUpdateFactory.newLatLngZoom(curlatLng, LKMapConstants.DEFAULT_ZOOM), mDuration);
                                // The cover is removed and markers refreshed 100 ms after the zoom
                                // animation should have ended.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (coverView != null) {
                                            coverView.setVisibility(View.GONE);
                                            removeView(coverView);
                                        }
                                        if (isOverAnimate) {
                                            handleMarkerOnMap();
                                            poiRequest();
                                        }
                                    }
                                }, mDuration + 100);

                            }
                        });
                    } else {
                        // Without effects both moves are issued at once with 100 ms animations.
                        // The duration is computed from the zoom read right after issuing them,
                        // and the cover is released after that delay.
                        lKMapController.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding_pix), 100);
                        lKMapController.animateCamera(CameraUpdateFactory.newLatLngZoom(curlatLng, LKMapConstants.DEFAULT_ZOOM), 100);
                        handleMarkerOnMap();
                        double currentZoom = lKMapController.getCameraPosition().zoom;
                        //动画时间长度
                        mDuration = Math.abs(15 - (int) Math.round(currentZoom)) * 200;
                        if (mDuration == 0) mDuration = 200;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (coverView != null) {
                                    coverView.setVisibility(View.GONE);
                                    removeView(coverView);
                                }
                                if (isOverAnimate) {
                                    handleMarkerOnMap();
                                    poiRequest();
                                }
                            }
                        }, mDuration + 100);
                    }

                }
            }
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Does nothing until userLocation has created the helper.
        if (locationUtils != null) {
            locationUtils.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (locationUtils != null) {
            locationUtils.stopLocation();
        }
    }

    // 移动地图到指定的经纬度及缩放级别
    public void moveMap(LatLngZoom latLngZoom) {
        // Jumps without animation to the stored position and zoom, then requests POIs when the
        // move finishes, if animations are over.
        if (lKMapController != null && latLngZoom != null) {
            if (latLngZoom.getLatLng() != null) {
                lKMapController.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngZoom.getLatLng(), latLngZoom.getZoom()), new LKMapController.CancelableCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                        //地图移动结束请求数据
                        if (isOverAnimate) {
                            poiRequest();
                        }
                    }
                });
            }
        }
    }


    public View getWhiteView() {
        return whiteBgView;
    }

    /**
     * Registers the response handler and the cache callback on the query. Responses are drawn only
     * while isOverAnimate holds.
     */
    protected void initPoiQuery() {
        if (poiQuery == null) {
            poiQuery = new PoiQuery();
        }
        poiQuery.addPoiListener(new PoiQuery.PoiCallback() {
            @Override
            public void showPoiContent(PoiResponseBean bean) {
                if (isOverAnimate) {
                    handlePoiResponse1(bean);
                }
            }
        });
        // PoiQuery calls back here to redraw reserved areas from the cache instead of fetching
        // them.
        poiQuery.addObtainCacheContentCallback(new PoiQuery.ObtainCacheContentCallback() {
            @Override
            public void doObtainCacheContent() {
                obtainCacheContent();
            }
        });
    }

    /**
     * Each response is written to a file named after its channel id. Only network responses
     * (isCache false) are applied, and only when no style channel is selected or the channel ids
     * match.
     */
    protected void initLandMarkerQuery() {
        if (landMarkerQuery == null) {
            landMarkerQuery = new LandMarkerQuery(getContext());
        }
        landMarkerQuery.addLandMarkerListener(new LandMarkerQuery.LandMarkerCallback() {
            @Override
            public void response(LandMarkBean bean, boolean isCache) {
                if (bean != null) {
                    FileCacheUtils.cache("landmarker_" + bean.getChannel_id() + ".json", "", bean);
                    if (!isCache) {
                        LKMapStyleDataBean styleDataBean = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
                        if (styleDataBean == null || styleDataBean.channel_id == null) {
                            setLandMarker(bean);
                        } else {
                            if (styleDataBean.channel_id.equals(bean.getChannel_id())) {
                                setLandMarker(bean);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the animated location icon when the response carries one, so later calls to
     * addUserIcon use it; the request goes out immediately.
     */
    protected void initLocationIcon() {
        if (locationQuery == null) {
            locationQuery = new LocationQuery(getContext());
        }
        locationQuery.addLocationIconListener(new LocationQuery.LocationIconCallback() {
            @Override
            public void showLocationIcon(LocationBean locationBean) {
                if (locationBean != null) {
                    LocationBean.DataBean data = locationBean.getData();
                    if (data != null) {
                        LocationBean.DataBean.LocateIconGifBean locateIconGif = data.getLocate_icon_gif();
                        if (locateIconGif != null) {
                            MapView.this.locateIconGif = locateIconGif;
                        }
                    }
                }

            }
        });
        locationQuery.request();
    }

    /**
     * 点、线的请求
     */
    public void poiRequest() {
        // Landmarks are refreshed in every mode; the POI steps below run only in POI mode.
        showLandMaker();
        if (isPoiContent) {
            // After a pinch, off-screen markers are pruned before the new areas are computed.
            if (isScaleMap) {
                handleMarkerOnMap();
            }

            removeDataOutOfDate();

            // checkMapArea returns null only when the controller is missing, so no request is sent
            // in that case.
            mRequestList = checkMapArea();
            if (mRequestList != null) {
                doPieceRequest();
            }
        }
    }

    // 移除掉已经超过60s的数据
    protected void removeDataOutOfDate() {
        // Drops cache entries whose request time lies more than 60,000 ms from now in either
        // direction. Entries with time 0 never expire. Example: requested at t, checked at t +
        // 61,000, the entry is removed.
        if (cacheList != null && cacheList.size() != 0) {
            Iterator<MapAreaBean> iterator = cacheList.iterator();
            long currentMills = System.currentTimeMillis();
            while (iterator.hasNext()) {
                MapAreaBean mapAreaBean = iterator.next();
                if (mapAreaBean != null) {
                    long requestMills = mapAreaBean.getRequestTime();
                    if (requestMills != 0) {
                        long space = Math.abs(requestMills - currentMills);
                        if (space > 60000) {
                            // 在60秒以上的请求数据,清理掉
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * A cached file for the selected channel ("landmarker_null.json" when no style is selected) is
     * applied first if its channel matches. A network request follows either way; its second
     * argument is true when a cached copy was found and false otherwise.
     */
    public void landMarkerRequest() {
        if (landMarkerQuery == null) {
            initLandMarkerQuery();
        }
        LandMarkBean landMarkBean = null;
        LKMapStyleDataBean styleDataBean = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
        String filename = "landmarker_null.json";
        if (styleDataBean != null) {
            filename = "landmarker_" + styleDataBean.channel_id + ".json";
        }
        Object data = FileCacheUtils.readObject(filename);
        if (data != null && data instanceof LandMarkBean) {
            landMarkBean = (LandMarkBean) data;
            if (styleDataBean == null || styleDataBean.channel_id == null) {
                setLandMarker(landMarkBean);
            } else {
                if (styleDataBean.channel_id.equals(landMarkBean.getChannel_id())) {
                    setLandMarker(landMarkBean);
                }
            }
            landMarkerQuery.request("1", true);
        } else {
            landMarkerQuery.request("1", false);
        }
    }

    /**
     * Background task type whose onPostExecute adds and shows marker groups only for a non-null
     * result.
     */
    class ImageTask extends AsyncTask<PoiResponseBean, Void, List<List<PoiResponseBean.DataBean.DataListBean>>> {

        private ImageTask() {
        }

        @Override
        protected List<List<PoiResponseBean.DataBean.DataListBean>> doInBackground(PoiResponseBean... poiResponseBeans) {
            if (poiResponseBeans[0] != null) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<List<PoiResponseBean.DataBean.DataListBean>> markerViewLists) {
            super.onPostExecute(markerViewLists);
            if (markerViewLists != null) {
                addMarker1(markerViewLists);
                showMarker1();
            }
        }
    }

    /**
     * Removes markers that left the visible bounds, except types 1000, 2000, 110 and 2001. The
     * groups of visible markers go through yieldData, and afterwards non-fixed markers with no
     * side flag set are dismissed.
     */
    private void handleMarkerOnMap() {
        if (lKMapController != null) {
            List<MarkerView> markerViews = lKMapController.getMarkerViews();
            LatLngBounds latLngBound = lKMapController.getProjection().getVisibleRegion().latLngBounds;
            LatLng southEast = latLngBound.getSouthEast();
            LatLng northWest = latLngBound.getNorthWest();
            List<MarkerView> removeLists = new ArrayList<>();
            if (markerViews != null) {
                List<List<PoiResponseBean.DataBean.DataListBean>> markerViewLists = new ArrayList<>();
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView != null && markerView instanceof PicMarkerView) {
                        LatLng latLng = markerView.getPosition();
                        double lat = latLng.getLatitude();
                        double lon = latLng.getLongitude();
                        // Bounds test on raw longitude between the north-west and south-east
                        // corners.
                        if (lat > northWest.getLatitude() || lat < southEast.getLatitude() || lon < northWest.getLongitude() || lon > southEast.getLongitude()) {
                            PicMarkerView markerView1 = (PicMarkerView) markerView;
                            PoiResponseBean.DataBean.DataListBean bean = markerView1.getPoiData();
                            if (bean != null) {
                                int content_type = bean.getContent_type();
                                if (content_type != 1000 && content_type != 2000 && content_type != 110 && content_type != 2001) {
                                    removeLists.add(markerView);
                                }
                            }
                        } else {
                            PicMarkerView markerView1 = (PicMarkerView) markerView;
                            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = markerView1.getFlagRes();
                            if (dataListBeanList != null) {
                                markerViewLists.add(dataListBeanList);
                            }
                        }
                    }
                }
                for (int i = 0; i < removeLists.size(); i++) {
                    MarkerView markerView = removeLists.get(i);
                    lKMapController.removeMarkerView(markerView);
                }
                List<PoiResponseBean.DataBean.DataListBean> removeBeans = new ArrayList<>();
                PoiUtils.yieldData(lKMapController, markerViewLists, removeBeans);
                boolean isExitLocation = false;
                // If yieldData left the user group's first bean with show 0, the user marker is
                // removed as well.
                for (int i = 0; i < markerViewLists.size(); i++) {
                    List<PoiResponseBean.DataBean.DataListBean> dataBeanList = markerViewLists.get(i);
                    if (dataBeanList != null && !dataBeanList.isEmpty() && dataBeanList.get(0).getMid() != null) {
                        if (dataBeanList.get(0).getMid().equals("usermid") && dataBeanList.get(0).getShow() == 0) {
                            isExitLocation = true;
                            break;
                        }
                    }
                }
                handleDismissMarker(isExitLocation);
                showMarker1();
            }
        }
    }

    private void handleDismissMarker() {
        handleDismissMarker(false);
    }

    /**
     * The user marker is removed only when requested. Any marker other than types 110, 1000, 2000
     * and 2001 is removed when all four of isLeft, isTop, isRight and isBottom are false.
     */
    private void handleDismissMarker(boolean isExitLocation) {
        if (lKMapController != null) {
            List<MarkerView> markerViews = lKMapController.getMarkerViews();
            List<MarkerView> removeLists = new ArrayList<>();
            if (markerViews != null) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView != null && markerView instanceof PicMarkerView) {
                        PicMarkerView markerView1 = (PicMarkerView) markerView;
                        PoiResponseBean.DataBean.DataListBean bean = markerView1.getPoiData();
                        int content_type = bean.getContent_type();
                        boolean isLeft = bean.isLeft();
                        boolean isTop = bean.isTop();
                        boolean isRight = bean.isRight();
                        boolean isBottom = bean.isBottom();
                        if (content_type == 2000 && isExitLocation) {
                            removeLists.add(markerView);
                        } else if (content_type != 110 && content_type != 1000 && content_type != 2000 && content_type != 2001
                                && !isLeft && !isTop && !isRight && !isBottom) {
                            removeLists.add(markerView);
                        }
                    }
                }
                for (int i = 0; i < removeLists.size(); i++) {
                    MarkerView markerView = removeLists.get(i);
                    lKMapController.removeMarkerView(markerView);
                }
            }
        }
    }

    /**
     * Same pruning and yield pass as handleMarkerOnMap, but without the user-marker check and
     * without rebinding the adapter or text layer.
     */
    public void handleDynmicMarkerOnMap() {
        if (lKMapController != null) {
            List<MarkerView> markerViews = lKMapController.getMarkerViews();
            LatLngBounds latLngBound = lKMapController.getProjection().getVisibleRegion().latLngBounds;
            LatLng southEast = latLngBound.getSouthEast();
            LatLng northWest = latLngBound.getNorthWest();
            List<MarkerView> removeLists = new ArrayList<>();
            if (markerViews != null) {
                List<List<PoiResponseBean.DataBean.DataListBean>> markerViewLists = new ArrayList<>();
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView != null && markerView instanceof PicMarkerView) {
                        LatLng latLng = markerView.getPosition();
                        double lat = latLng.getLatitude();
                        double lon = latLng.getLongitude();
                        if (lat > northWest.getLatitude() || lat < southEast.getLatitude() || lon < northWest.getLongitude() || lon > southEast.getLongitude()) {
                            PicMarkerView markerView1 = (PicMarkerView) markerView;
                            PoiResponseBean.DataBean.DataListBean bean = markerView1.getPoiData();
                            if (bean != null) {
                                int content_type = bean.getContent_type();
                                if (content_type != 1000 && content_type != 2000 && content_type != 110 && content_type != 2001) {
                                    removeLists.add(markerView);
                                }
                            }
                        } else {
                            PicMarkerView markerView1 = (PicMarkerView) markerView;
                            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = markerView1.getFlagRes();
                            if (dataListBeanList != null) {
                                markerViewLists.add(dataListBeanList);
                            }
                        }
                    }
                }
                for (int i = 0; i < removeLists.size(); i++) {
                    MarkerView markerView = removeLists.get(i);
                    lKMapController.removeMarkerView(markerView);
                }
                List<PoiResponseBean.DataBean.DataListBean> removeBeans = new ArrayList<>();
                PoiUtils.yieldData(lKMapController, markerViewLists, removeBeans);
                handleDismissMarker();
            }
        }
    }

    /**
     * 判断区域内的点、线数据，返回需要重新请求的区域
     */
    public List<MapAreaBean> checkMapArea() {
        // Slices the visible region into request areas at the rounded zoom and records them as the
        // controller's request bounds, which checkVisibleRegion compares against later. Example:
        // areas A, B, C with only B cached returns A and C, and puts B's cached entry in
        // mReserveList.
        if (lKMapController == null) {
            return null;
        } else {
            CameraPosition cameraPosition = lKMapController.getCameraPosition();
            requestZoom = cameraPosition.zoom;
            LatLngBounds latLngBound = lKMapController.getProjection().getVisibleRegion().latLngBounds;
            LatLng northWestLatLng = latLngBound.getNorthWest();
            LatLng southEastLatLng = latLngBound.getSouthEast();
            List<MapAreaBean> nList = HttpSlicer.obtainArea(northWestLatLng, southEastLatLng, Math.round(requestZoom));
            lKMapController.setRequestBounds(nList);

            //  把超出请求区域的MarkerView移除
            moveMarkerOutside(lKMapController.getMarkerViews(), nList);

            if (cacheList != null && cacheList.size() != 0) {
                List<MapAreaBean> mapAreaBeans = new ArrayList<>();
                if (mReserveList == null) {
                    mReserveList = new ArrayList<>();
                } else {
                    mReserveList.clear();
                }

                for (int i = 0; i < nList.size(); i++) {
                    MapAreaBean bean = nList.get(i);
                    String curId = bean.getReq_id();
                    boolean flag = true;
                    // An area with a null req_id never matches the cache, so it is always
                    // requested.
                    if (curId != null) {
                        for (int k = 0; k < cacheList.size(); k++) {
                            MapAreaBean mapAreaBean = cacheList.get(k);
                            String prevId = mapAreaBean.getReq_id();
                            if (curId.equals(prevId)) {
                                flag = false;
                                mReserveList.add(mapAreaBean);
                                break;
                            }
                        }
                    }
                    if (flag) {
                        mapAreaBeans.add(bean);
                    }
                }

                // Trims mReserveList to the cached areas that currently show no marker.
                checkReserve();
                return mapAreaBeans;
            } else {
                return nList;
            }
        }
    }

    /**
     * Markers and annotations are removed only when a cache list exists and the controller is
     * ready. The reserve list is emptied whenever it exists.
     */
    public void clearCacheList() {
        if (cacheList != null && lKMapController != null) {
            cacheList.clear();
            List<Marker> allMarkers = lKMapController.getMarkers();
            if (allMarkers != null) {
                if (allMarkers.size() != 0) {
                    lKMapController.removeAnnotations();
                }
            }
            lKMapController.setMarkerViews(null);
        }
        if (mReserveList != null) {
            mReserveList.clear();
        }
    }

    /**
     * 移除不在请求区域内的Marker
     *
     * @param list
     * @param mapAreaBeans
     */
    protected void moveMarkerOutside(List<MarkerView> list, List<MapAreaBean> mapAreaBeans) {
        // Removes markers outside every request area, except types 2000, 1000 and 2001; type 110
        // is not exempt here. Area bounds are inclusive on all four sides.
        if (list != null && list.size() != 0 && mapAreaBeans != null) {
            for (int i = 0; i < list.size(); i++) {
                MarkerView markerView = list.get(i);
                LatLng markerLatLng = markerView.getPosition();
                if (markerView instanceof PicMarkerView) {
                    PicMarkerView markerView1 = (PicMarkerView) markerView;
                    // getPoiData must be non-null for every PicMarkerView.
                    int content_type = markerView1.getPoiData().getContent_type();
                    if (content_type != 2000 && content_type != 1000 && content_type != 2001) {
                        boolean isContain = true;
                        for (int k = 0; k < mapAreaBeans.size(); k++) {
                            MapAreaBean bean = mapAreaBeans.get(k);
                            LatLng eastLatLng = bean.getEastSouth();
                            LatLng northLatLng = bean.getWestNorth();
                            if (markerLatLng.getLatitude() >= eastLatLng.getLatitude() && northLatLng.getLatitude() >= markerLatLng.getLatitude() && markerLatLng.getLongitude() >= northLatLng.getLongitude() && eastLatLng.getLongitude() >= markerLatLng.getLongitude()) {
                                isContain = false;
                                break;
                            }
                        }
                        if (isContain) {
                            lKMapController.removeMarkerView(markerView);
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查保留Poi内容
     */
    protected void checkReserve() {
        // A reserved area that contains at least one marker is dropped from the reserve; the rest
        // stay and are later redrawn from cache. With no markers on the map, the reserve is left
        // untouched. Example: reserve [B, D] where a marker lies in B leaves [D].
        if (mReserveList != null && mReserveList.size() != 0) {
            if (lKMapController != null) {
                List<MarkerView> markerViews = lKMapController.getMarkerViews();
                if (markerViews != null && markerViews.size() != 0) {
                    List<MapAreaBean> list = new ArrayList<>();
                    MarkerView markerView = null;
                    for (int i = 0; i < mReserveList.size(); i++) {
                        MapAreaBean bean = mReserveList.get(i);
                        LatLng northLatlng = bean.getWestNorth();
                        LatLng eastLatlng = bean.getEastSouth();
                        boolean flag = false;
                        for (int k = 0; k < markerViews.size(); k++) {
                            markerView = markerViews.get(k);
                            LatLng latLng = markerView.getPosition();
                            if (latLng.getLatitude() >= eastLatlng.getLatitude() && northLatlng.getLatitude() >= latLng.getLatitude() && latLng.getLongitude() >= northLatlng.getLongitude() && eastLatlng.getLongitude() >= latLng.getLongitude()) {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            list.add(bean);
                        }
                    }
                    mReserveList.clear();
                    if (list.size() != 0) {
                        mReserveList.addAll(list);
                    }
                }
            }
        }
    }

    /**
     * 获取缓存的数据Poi内容显示
     */
    protected void obtainCacheContent() {
        // With markers on the map, only the reserved areas are added around them; with none,
        // everything is rebuilt from the reserve plus the user and red-packet beans. The
        // controller must exist.
        if (mReserveList != null) {
            List<MarkerView> markerViews = lKMapController.getMarkerViews();
            if (markerViews != null && markerViews.size() != 0) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView markerView1 = (PicMarkerView) markerView;
                        markerView1.getPoiData();
                    }
                }
                if (mReserveList.size() != 0)
                    addPartMarkerFromCache1();
            } else {
                addAllMarkerFromCache1();
            }
        }
    }


    /**
     * 请求部分Marker
     */
    protected void addPartMarkerFromCache1() {
        // The beans of existing markers are passed to calculateRect and then to yieldData as the
        // occupied set. The reserved areas' cached lists are clustered without selection
        // promotion.
        if (mReserveList != null) {
            List<PoiResponseBean.DataBean.DataListBean> allListBean = new ArrayList<>();
            List<MarkerView> markerViews = lKMapController.getMarkerViews();
            if (markerViews != null) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView userLocatinViewOptions = (PicMarkerView) markerView;
                        allListBean.add(userLocatinViewOptions.getPoiData());
                    }
                }
                PoiUtils.calculateRect(lKMapController, allListBean);
            }
            List<List<PoiResponseBean.DataBean.DataListBean>> allList = new ArrayList<>();
            for (int j = 0; j < mReserveList.size(); j++) {
                MapAreaBean mapAreaBean = mReserveList.get(j);
                PoiResponseBean.DataBean bean = mapAreaBean.getPoiResponseBean();
                if (bean != null) {
                    List<List<PoiResponseBean.DataBean.DataListBean>> markerRes = clusterPoiContent1(bean.getData_list(), false);
                    if (markerRes != null && markerRes.size() != 0) {
                        allList.addAll(markerRes);
                    }
                }
            }
            PoiUtils.yieldData(lKMapController, allList, allListBean);
            addMarker1(allList);
            showMarker1();
        }
    }

    /**
     * 请求全部Marker
     */
    protected void addAllMarkerFromCache1() {
        // The user and red-packet groups come first; the search bean is not included in this
        // rebuild.
        if (mReserveList != null) {
            List<List<PoiResponseBean.DataBean.DataListBean>> allList = new ArrayList<>();
            if (userLocationBean != null) {
                List<PoiResponseBean.DataBean.DataListBean> userBeans = new ArrayList<>();
                userBeans.add(userLocationBean);
                allList.add(userBeans);
            }
            if (redPacketBean != null) {
                List<PoiResponseBean.DataBean.DataListBean> redBeans = new ArrayList<>();
                redBeans.add(redPacketBean);
                allList.add(redBeans);
            }
            for (int j = 0; j < mReserveList.size(); j++) {
                MapAreaBean mapAreaBean = mReserveList.get(j);
                PoiResponseBean.DataBean bean = mapAreaBean.getPoiResponseBean();
                if (bean != null) {
                    List<List<PoiResponseBean.DataBean.DataListBean>> markerRes = clusterPoiContent1(bean.getData_list(), false);
                    if (markerRes != null && markerRes.size() != 0) {
                        allList.addAll(markerRes);
                    }
                }
            }
            List<PoiResponseBean.DataBean.DataListBean> allList1 = new ArrayList<>();
            PoiUtils.yieldData(lKMapController, allList, allList1);
            addMarker1(allList);
            showMarker1();
        }
    }

    /**
     * Reports whether the camera changed since the areas were last requested: any zoom difference,
     * a different area count, or an area id missing from the previous set. Nothing is reported
     * when requests are disabled, when either list is null, or when an exception occurs.
     */
    private boolean checkVisibleRegion() {
        boolean isRequest = false;
        boolean isRequestable = isRequestable();
        boolean isQuest = getRequestStatus();
        try {
            if (isRequestable && isQuest) {
                LatLngBounds latLngBound = lKMapController.getProjection().getVisibleRegion().latLngBounds;
                double zoom = lKMapController.getCameraPosition().zoom;
                // Exact double comparison, so even a fractional zoom change counts as moved.
                if (zoom != requestZoom) {
                    return true;
                }
                long curFinalZoom = Math.round(zoom);
                List<MapAreaBean> nList = HttpSlicer.obtainArea(latLngBound.getNorthWest(), latLngBound.getSouthEast(), curFinalZoom);
                List<MapAreaBean> mList = lKMapController.getRequestBounds();
                if (nList != null && mList != null) {
                    if (nList.size() != mList.size()) {
                        return true;
                    }
                    // 相对应的MapArea ID是否相同
                    for (int i = 0; i < nList.size(); i++) {
                        MapAreaBean current = nList.get(i);
                        String curId = current.getReq_id();
                        boolean flag = false;
                        if (curId != null) {
                            for (int j = 0; j < mList.size(); j++) {
                                MapAreaBean mapAreaBean = mList.get(j);
                                String preId = mapAreaBean.getReq_id();
                                if (curId.equals(preId)) {
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        if (!flag) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return isRequest;
    }

    /**
     * 根据服务器返回的数据展示到地图上
     *
     * @param poiBean
     */
    private void handlePoiResponse1(final PoiResponseBean poiBean) {
        // A stale response is dropped in favour of a new request. Otherwise the shown fixed-type
        // markers and the flagged other markers form the occupied set, and new clusters from
        // pending cached areas and from the response are yielded against it, drawn and cached.
        if (poiBean != null) {
            boolean isRequest = checkVisibleRegion();
            if (isRequest && isOverAnimate) {
                poiRequest();
            } else {
                List<PoiResponseBean.DataBean> listBeans = poiBean.getData();
                if (listBeans != null) {
                    List<List<PoiResponseBean.DataBean.DataListBean>> markerRes = new ArrayList<>();
                    List<PoiResponseBean.DataBean.DataListBean> allRectListBean = new ArrayList<>();
                    List<MarkerView> markerViews = lKMapController.getMarkerViews();
                    // With no markers on the map, the red-packet and user beans are seeded as
                    // groups instead; the search bean is not.
                    if (markerViews != null && markerViews.size() != 0) {
                        for (int i = 0; i < markerViews.size(); i++) {
                            MarkerView markerView = markerViews.get(i);
                            if (markerView instanceof PicMarkerView) {
                                PicMarkerView markerView1 = (PicMarkerView) markerView;
                                PoiResponseBean.DataBean.DataListBean bean = markerView1.getPoiData();
                                int content_type = bean.getContent_type();
                                int isShow = bean.getShow();
                                boolean isLeft = bean.isLeft();
                                boolean isTop = bean.isTop();
                                boolean isRight = bean.isRight();
                                boolean isBottom = bean.isBottom();
                                if (content_type == 1000) {
                                    if (isShow == 1) {
                                        allRectListBean.add(bean);
                                    }
                                } else if (content_type == 2000) {
                                    if (isShow == 1) {
                                        allRectListBean.add(bean);
                                    }
                                } else if (content_type == 2001) {
                                    if (isShow == 1) {
                                        allRectListBean.add(bean);
                                        Log.e("添加搜索标了", "1111111111111111111");
                                    }
                                } else if (content_type == 110) {
                                    if (isShow == 1) {
                                        allRectListBean.add(bean);
                                    }
                                } else {
                                    if (isLeft || isTop || isRight || isBottom) {
                                        allRectListBean.add(bean);
                                    }
                                }
                            }
                        }
                        PoiUtils.calculateRect(lKMapController, allRectListBean);
                    } else {
                        if (redPacketBean != null) {
                            List<PoiResponseBean.DataBean.DataListBean> redBeans = new ArrayList<>();
                            redBeans.add(redPacketBean);
                            markerRes.add(redBeans);
                        }
                        if (userLocationBean != null) {
                            List<PoiResponseBean.DataBean.DataListBean> userBeans = new ArrayList<>();
                            userBeans.add(userLocationBean);
                            markerRes.add(userBeans);
                        }
                    }
                    // Pending cached areas from refreshPoiContent are drawn together with this
                    // response, then cleared.
                    if (nLists != null && nLists.size() > 0) {
                        for (int i = 0; i < nLists.size(); i++) {
                            MapAreaBean mapAreaBean = nLists.get(i);
                            PoiResponseBean.DataBean bean = mapAreaBean.getPoiResponseBean();
                            if (bean != null) {
                                List<List<PoiResponseBean.DataBean.DataListBean>> markerViewLists = clusterPoiContent1(bean.getData_list(), false);
                                if (markerViewLists != null && markerViewLists.size() != 0) {
                                    markerRes.addAll(markerViewLists);
                                }
                            }
                        }
                        nLists.clear();
                    }
                    PoiResponseBean.DataBean.DataListBean singleBean = null;
                    if (singleData != null && singleData.size() > 0) {
                        singleBean = singleData.get(0);
                    }
                    for (int i = 0; i < listBeans.size(); i++) {
                        PoiResponseBean.DataBean poiResponseBean = listBeans.get(i);
                        if (poiResponseBean != null) {
                            String curId = poiResponseBean.getReq_id();
                            long currentMills = System.currentTimeMillis();
                            // Each returned block is attached to the requested area with the same
                            // req_id and stamped with the current time, which removeDataOutOfDate
                            // later reads.
                            if (mRequestList != null) {
                                for (int k = 0; k < mRequestList.size(); k++) {
                                    MapAreaBean mapAreaBean = mRequestList.get(k);
                                    String nId = mapAreaBean.getReq_id();
                                    if (nId != null && nId.equals(curId)) {
                                        LatLng mEast = mapAreaBean.getEastSouth();
                                        LatLng mNorth = mapAreaBean.getWestNorth();
                                        if (singleBean != null) {
                                            double curY = singleBean.getY();
                                            double curX = singleBean.getX();
                                            // When the selected item lies inside the area (bounds
                                            // inclusive), the block is flagged so
                                            // clusterPoiContent1 moves that item to the front.
                                            if (curY <= mNorth.getLatitude() && curY >= mEast.getLatitude() && curX >= mNorth.getLongitude() && curX <= mEast.getLongitude()) {
                                                poiResponseBean.setAddData(true);
                                            }
                                        }
                                        mapAreaBean.setPoiResponseBean(poiResponseBean);
                                        mapAreaBean.setRequestTime(currentMills);
                                        break;
                                    }
                                }
                            }
                            List<List<PoiResponseBean.DataBean.DataListBean>> markerViewLists = clusterPoiContent1(poiResponseBean.getData_list(), poiResponseBean.isAddData());
                            if (markerViewLists != null && markerViewLists.size() != 0) {
                                markerRes.addAll(markerViewLists);
                            }
                        }
                    }
                    PoiUtils.yieldData(lKMapController, markerRes, allRectListBean);
                    addMarker1(markerRes);
                    showMarker1();
                    // Every requested area is cached, whether or not a response block matched it.
                    cacheList(mRequestList);
                    isRefreshPoi = false;
                    isScaleMap = false;
                }
            }
        }
    }

    /**
     * @param markerViewLists
     */
    private void addMarker1(List<List<PoiResponseBean.DataBean.DataListBean>> markerViewLists) {
        // One marker is made per group, from its first bean. Type 110 appears only at zoom 15 or
        // more, at the centre coordinates. Type 1000 is skewed at x/y, types 2000 and 2001 sit at
        // x/y, and other types need a side flag and use the centre coordinates. Only beans with
        // show 1 are drawn for the fixed types.
        if (markerViewLists != null && markerViewLists.size() >= 1 && (lKMapController != null || isOverAnimate)) {
            List<MarkerView> markers = new ArrayList<>();
            // The camera zoom is read once and used for every group in this pass.
            double finalCameraZoom = lKMapController.getCameraPosition().zoom;
            for (int i = 0; i < markerViewLists.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> list = markerViewLists.get(i);
                if (list != null && list.size() > 0) {
                    PoiResponseBean.DataBean.DataListBean bean = list.get(0);
                    if (bean != null) {
                        int content_type = bean.getContent_type();
                        int show = bean.getShow();
                        if (content_type == 110 && finalCameraZoom >= 15.0 && show == 1) {
                            double lat = bean.getCenterY();
                            if (lat > 90.0 || lat < -90.00) {
                                continue;
                            }
                            PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(list).poiData(bean).position(new LatLng(lat, bean.getCenterX())).flat(true);
                            MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                            markers.add(markerView);
                        } else if (content_type == 1000 && show == 1) {
                            double lat = bean.getY();
                            if (lat > 90.0 || lat < -90.00) {
                                continue;
                            }
                            PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(list).poiData(bean).skew(true).position(new LatLng(lat, bean.getX())).flat(true);
                            MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                            markers.add(markerView);
                        } else if (content_type == 2000 && show == 1) {
                            double lat = bean.getY();
                            if (lat > 90.0 || lat < -90.00) {
                                continue;
                            }
                            PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(list).poiData(bean).position(new LatLng(lat, bean.getX())).flat(true);
                            MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                            markers.add(markerView);
                        } else if (content_type == 2001 && show == 1) {
                            double lat = bean.getY();
                            if (lat > 90.0 || lat < -90.00) {
                                continue;
                            }
                            PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(list).poiData(bean).position(new LatLng(lat, bean.getX())).flat(true);
                            MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                            markers.add(markerView);
                        } else {
                            boolean isLeft = bean.isLeft(); // 左边有
                            boolean isBottom = bean.isBottom(); // 下边有
                            boolean isRight = bean.isRight(); // 右边有
                            boolean isTop = bean.isTop(); // 上边有
                            if (isTop || isLeft || isRight || isBottom) {
                                double lat = bean.getCenterY();
                                if (lat > 90.0 || lat < -90.00) {
                                    continue;
                                }
                                PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(list).poiData(bean).position(new LatLng(lat, bean.getCenterX())).flat(true);
                                MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                                markers.add(markerView);
                            }
                        }
                    }
                }
            }
            lKMapController.setMarkerViews(markers);
            // Reports the newly added markers as a JSON array of {type, mid}, with the content
            // type as a decimal string, e.g. 1000 becomes "1000".
            if (articleRenderInWindowCallback != null && markers != null && markers.size() > 0) {
                List<ArticleRenderBean> renderBeanList = new ArrayList<>();
                for (MarkerView markerView : markers) {
                    ArticleRenderBean renderBean = new ArticleRenderBean();
                    PoiResponseBean.DataBean.DataListBean dataBean = markerView.getPoiData();
                    int type = dataBean.getContent_type();
                    renderBean.type = String.valueOf(type);
                    renderBean.mid = dataBean.getMid();
                    renderBeanList.add(renderBean);
                }
                articleRenderInWindowCallback.render(GsonUtil.GsonString(renderBeanList));
            }
        }
    }

    /**
     * Element of the JSON that addMarker1 passes to ArticleRenderInWindowCallback.
     */
    public class ArticleRenderBean {
        public String type;
        public String mid;
    }

    /**
     * 缓存请求过的数据
     *
     * @param lists
     */
    public void cacheList(List<MapAreaBean> lists) {
        // Appends without checking req_id, so an area may appear more than once; lookups stop at
        // the first match.
        if (lists != null && lists.size() != 0) {
            if (cacheList == null) {
                cacheList = new ArrayList<>();
            }
            cacheList.addAll(lists);
        }
    }

    public List<MapAreaBean> getCacheList() {
        return cacheList;
    }

    /**
     * 直接分类出不同的类型
     *
     * @param allListBean
     * @return
     */
    public List<List<PoiResponseBean.DataBean.DataListBean>> clusterPoiContent1(List<PoiResponseBean.DataBean.DataListBean> allListBean, boolean isAdd) {
        // Clusters with a 10 dp radius when the OS key is "RAIL" and 60 dp otherwise. When isAdd
        // is set and an item is selected, the item is moved, or inserted, at index 0 of the
        // caller's list first. Example: [a, b, sel] becomes [sel, a, b]; [a, b] becomes [sel, a,
        // b]. A null list returns null.
        List<List<PoiResponseBean.DataBean.DataListBean>> dataMarkerList = null;
        if (allListBean == null) {
            return null;
        } else {
            float newRadius = "RAIL".equals(LKMap.getInstance(LKMap.getApplicationContext()).getOsKey()) ? MathUtils.dp2px(LKMap.getApplicationContext(), 10.0f) : MathUtils.dp2px(LKMap.getApplicationContext(), 60.0f);
            dataMarkerList = new ArrayList<>();
            if (singleData != null && singleData.size() > 0 && isAdd) {
                PoiResponseBean.DataBean.DataListBean currentBean = singleData.get(0);
                String currentMid = currentBean.getMid();
                int index = -1;
                for (int i = 0; i < allListBean.size(); i++) {
                    PoiResponseBean.DataBean.DataListBean bean = allListBean.get(i);
                    String mid = bean.getMid();
                    if (currentMid != null && currentMid.equals(mid)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    allListBean.remove(index);
                }
                allListBean.add(0, currentBean);
            }

            PoiUtils.clusterData(lKMapController, newRadius, allListBean, dataMarkerList, true);
        }
        return dataMarkerList;
    }

    /**
     * 根据数据生成对应的级别图标显示在地图
     */
    public void refreshPoiContent() {
        // Rebuilds all POI content for the visible areas: cached areas are redrawn, uncached ones
        // are requested, and the whole step is skipped while animations are running.
        if (lKMapController == null) {
            return;
        }
        if (isPoiContent) {
            List<Marker> allMarkers = lKMapController.getMarkers();
            // Existing content is cleared only when the controller reports Marker annotations;
            // marker views alone do not trigger the clear.
            if (allMarkers != null && allMarkers.size() > 0) {
                lKMapController.removeAnnotations();
                clearSource(poiSources);
                clearLayer(poiLayers);
                lKMapController.setMarkerViews(null);
            }

            if (mRequestList == null) {
                mRequestList = new ArrayList<>();
            } else {
                mRequestList.clear();
            }

            removeDataOutOfDate();

            CameraPosition cameraPosition = lKMapController.getCameraPosition();
            double zoom = cameraPosition.zoom;
            LatLngBounds latLngBound = lKMapController.getProjection().getVisibleRegion().latLngBounds;
            LatLng northWest = latLngBound.getNorthWest();
            LatLng southEast = latLngBound.getSouthEast();
            long curFinalZoom = Math.round(zoom);
            if (isOverAnimate) {
                List<MapAreaBean> nList = HttpSlicer.obtainArea(northWest, southEast, curFinalZoom);
                lKMapController.setRequestBounds(nList);

                if (cacheList != null && cacheList.size() != 0) {
                    List<MapAreaBean> tmpList = new ArrayList<>();
                    for (int i = 0; i < nList.size(); i++) {
                        MapAreaBean bean = nList.get(i);
                        String nId = bean.getReq_id();
                        boolean isReq = true;
                        for (int j = 0; j < cacheList.size(); j++) {
                            MapAreaBean mapAreaBean = cacheList.get(j);
                            String mId = mapAreaBean.getReq_id();
                            // A cached area counts as served only if it holds a response. One
                            // whose items (ignoring type 110) are all displayed goes to tmpList;
                            // one with undisplayed items goes to nLists to be drawn again.
                            if (nId != null && nId.equals(mId)) {
                                PoiResponseBean.DataBean dataBean = mapAreaBean.getPoiResponseBean();
                                if (dataBean != null) {
                                    // 如果id相同，则看markerview有没有全部显示出来（线路数据除外）
                                    isReq = false;
                                    List<PoiResponseBean.DataBean.DataListBean> listBeans = dataBean.getData_list();
                                    boolean isAllDisplay = true;
                                    for (int k = 0; k < listBeans.size(); k++) {
                                        PoiResponseBean.DataBean.DataListBean bean1 = listBeans.get(k);
                                        boolean isCurrentDisplay = bean1.isDisplayed();
                                        int contentType = bean1.getContent_type();
                                        if (!isCurrentDisplay && contentType != 110) {
                                            isAllDisplay = false;
                                            break;
                                        }
                                    }
                                    if (isAllDisplay) {
                                        tmpList.add(mapAreaBean);
                                    } else {
                                        nLists.add(mapAreaBean);
                                    }
                                    break;
                                }
                            }
                        }
                        if (isReq) {
                            mRequestList.add(bean);
                        }
                    }

                    // When anything must be fetched, drawing waits for handlePoiResponse1, which
                    // also consumes nLists.
                    if (mRequestList != null && mRequestList.size() > 0) {
                        doPieceRequest();
                    } else {
                        // With no partially drawn areas, every tmpList item is marked undisplayed
                        // and queued, so the full visible set is redrawn from cache.
                        if (nLists.size() == 0) {
                            // 遍历缓存数据，设置为没有添加到地图上
                            for (int k = 0; k < tmpList.size(); k++) {
                                MapAreaBean bean = tmpList.get(k);
                                PoiResponseBean.DataBean dataBean = bean.getPoiResponseBean();
                                if (dataBean != null) {
                                    List<PoiResponseBean.DataBean.DataListBean> dataListBeans = dataBean.getData_list();
                                    if (dataListBeans != null) {
                                        for (int i = 0; i < dataListBeans.size(); i++) {
                                            PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeans.get(i);
                                            dataListBean.setDisplayed(false);
                                        }
                                    }
                                }
                                nLists.add(bean);
                            }
                        }
                        List<List<PoiResponseBean.DataBean.DataListBean>> markerViewLists = new ArrayList<>();
                        // The search, user and red-packet beans are re-added as their own groups
                        // before the cached clusters.
                        if (searchLocationBean != null) {
                            List<PoiResponseBean.DataBean.DataListBean> searchBeans = new ArrayList<>();
                            searchBeans.add(searchLocationBean);
                            markerViewLists.add(searchBeans);
                        }
                        if (userLocationBean != null) {
                            List<PoiResponseBean.DataBean.DataListBean> userBeans = new ArrayList<>();
                            userBeans.add(userLocationBean);
                            markerViewLists.add(userBeans);
                        }
                        if (redPacketBean != null) {
                            List<PoiResponseBean.DataBean.DataListBean> redPacketBeans = new ArrayList<>();
                            redPacketBeans.add(redPacketBean);
                            markerViewLists.add(redPacketBeans);
                        }
                        for (int m = 0; m < nLists.size(); m++) {
                            MapAreaBean mapAreaBean = nLists.get(m);
                            PoiResponseBean.DataBean poiBean1 = mapAreaBean.getPoiResponseBean();
                            if (poiBean1 != null) {
                                List<List<PoiResponseBean.DataBean.DataListBean>> markerViewLists1 = clusterPoiContent1(poiBean1.getData_list(), false);
                                if (markerViewLists1 != null && markerViewLists1.size() != 0) {
                                    markerViewLists.addAll(markerViewLists1);
                                }
                            }
                        }
                        List<PoiResponseBean.DataBean.DataListBean> allListBean = new ArrayList<>();
                        // Already displayed items are filtered out before the yield pass.
                        PoiUtils.filterDisplayedData(markerViewLists);
                        PoiUtils.yieldData(lKMapController, markerViewLists, allListBean);
                        addMarker1(markerViewLists);
                        showMarker1();
                        nLists.clear();
                    }
                } else {
                    // With an empty cache, every visible area is requested.
                    mRequestList.addAll(nList);
                    doPieceRequest();
                }
            }
        }
    }

    private void doPieceRequest() {
        // Requests are sent only when POI content is enabled in MapConfig, or when no config
        // exists.
        if (isShowPoiContent()) {
            poiQuery.pieceRequest(mRequestList, getRailPointsBean(), getRailShowPoiNum(), sessionId);
        }
    }

    /**
     * 获取配置是否展示点
     *
     * @return
     */
    private boolean isShowPoiContent() {
        return mMapConfig != null ? mMapConfig.isPoiContent() : true;
    }

    public void setShowMarker(boolean showMarker) {
        isShowMarker = showMarker;
    }

    /**
     * 添加新发布的内容
     *
     * @param poiBean
     */
    public void addPublishContent1(PoiResponseBean.DataBean.DataListBean poiBean) {
        // The item is always stored as pending. It is placed now only if showMarkers1 has set
        // isShowMarker; otherwise showMarkers1 replays it later.
        if (poiBean != null) {
            isHasNewData = true;
            newPublishData = poiBean;
            if (isShowMarker) {
                poiBean.setNewPublish(true);
                // The item is also added at the head of the first cached area whose bounds contain
                // it (inclusive), so later rebuilds from cache include it.
                if (cacheList != null) {
                    for (int i = 0; i < cacheList.size(); i++) {
                        MapAreaBean bean = cacheList.get(i);
                        if (bean != null) {
                            double x = poiBean.getX();
                            double y = poiBean.getY();
                            LatLng northLatlng = bean.getWestNorth();
                            LatLng eastLatlng = bean.getEastSouth();
                            if (x >= northLatlng.getLongitude() && x <= eastLatlng.getLongitude() && y >= eastLatlng.getLatitude() && y <= northLatlng.getLatitude()) {
                                PoiResponseBean.DataBean durBean = bean.getPoiResponseBean();
                                if (durBean != null) {
                                    List<PoiResponseBean.DataBean.DataListBean> listBeans = durBean.getData_list();
                                    if (listBeans != null) {
                                        listBeans.add(0, poiBean);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                List<List<PoiResponseBean.DataBean.DataListBean>> markerViewList = new ArrayList<>();
                List<PoiResponseBean.DataBean.DataListBean> beanList = new ArrayList<>();
                beanList.add(poiBean);
                markerViewList.add(beanList);
                List<MarkerView> markerViews = lKMapController.getMarkerViews();
                if (markerViews != null && markerViews.size() != 0) {
                    for (int i = 0; i < markerViews.size(); i++) {
                        MarkerView markerView = markerViews.get(i);
                        if (markerView instanceof PicMarkerView) {
                            PicMarkerView markerView1 = (PicMarkerView) markerView;
                            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = markerView1.getFlagRes();
                            markerViewList.add(dataListBeanList);
                        }
                    }
                }
                List<PoiResponseBean.DataBean.DataListBean> allListBean = new ArrayList<>();
                PoiUtils.yieldData(lKMapController, markerViewList, allListBean);
                List<MarkerView> markers = new ArrayList<>();
                double lat = poiBean.getY();
                if (lat <= 90.0 && lat >= -90.00) {
                    PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(beanList).poiData(poiBean).position(new LatLng(lat, poiBean.getX()));
                    MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                    markers.add(markerView);
                    lKMapController.setMarkerViews(markers);
                }
                // After placing the new item, other-type markers with no side flag and type 110
                // markers with show 0 are removed.
                List<MarkerView> markerViewsLists = lKMapController.getMarkerViews();
                List<MarkerView> removeList = new ArrayList<>();
                for (MarkerView markerView1 : markerViewsLists) {
                    if (markerView1 instanceof PicMarkerView) {
                        PicMarkerView markerView2 = (PicMarkerView) markerView1;
                        PoiResponseBean.DataBean.DataListBean dataListBeans = markerView2.getPoiData();
                        if (dataListBeans != null) {
                            int type = dataListBeans.getContent_type();
                            int show = dataListBeans.getShow();
                            if (type != 1000 && type != 2000 && type != 2001 && type != 110) {
                                boolean isTop = dataListBeans.isTop();
                                boolean isLeft = dataListBeans.isLeft();
                                boolean isRight = dataListBeans.isRight();
                                boolean isBottom = dataListBeans.isBottom();
                                if (!isTop && !isLeft && !isRight && !isBottom) {
                                    removeList.add(markerView1);
                                }
                                continue;
                            }
                            if (type == 110 && show == 0) {
                                removeList.add(markerView1);
                            }
                        }
                    }
                }
                for (MarkerView markerView1 : removeList) {
                    lKMapController.removeMarkerView(markerView1);
                }
                showMarker1();
                // Both flags reset, so the next publish waits for showMarkers1 again.
                isHasNewData = false;
                isShowMarker = false;
            }
        }
    }

    /**
     * Only while isOverAnimate holds: a new adapter is created and handed to the marker view
     * manager (RAIL uses its own method), and the text layer is refreshed.
     */
    protected void showMarker1() {

        if (isOverAnimate) {

            mNewPoiMarkerAdapter = new NewPoiMarkerAdapter(LKMap.getApplicationContext(), lKMapController);

            if (mNewPoiMarkerAdapter != null) {
                if (markerViewManager == null) {
                    markerViewManager = lKMapController.getMarkerViewManager();
                }

                if ("RAIL".equals(LKMap.getInstance(LKMap.getApplicationContext()).getOsKey())) {
                    markerViewManager.addMarkerViewAdapterForRail(mNewPoiMarkerAdapter);
                } else {
                    markerViewManager.addMarkerViewAdapter(mNewPoiMarkerAdapter);
                }
            }
            addTextLayer();
        }
    }

    // 添加文字点图层
    private void addTextLayer() {
        // Writes the positions of the current marker views as GeoJSON into one source and symbol
        // layer. The icon image, source and layer are created the first time they are missing;
        // later calls replace the GeoJSON through the kept poiSource reference.
        if (lKMapController != null) {
            List<MarkerView> currentMarkers = lKMapController.getMarkerViews();
            if (currentMarkers != null) {
                String poiPoint_geoJson = LineUtils.generatePointGeoJson(currentMarkers);
                if (lKMapController.getImage("translate-icon") == null) {
                    lKMapController.addImage("translate-icon", BitmapFactory.decodeResource(getResources(), R.drawable.semap_translate));
                }
                if (lKMapController.getSource(poiSourceId) == null) {
                    poiSource = new GeoJsonSource(poiSourceId, poiPoint_geoJson);
                    lKMapController.addSource(poiSource);
                } else {
                    poiSource.setGeoJson(poiPoint_geoJson);
                }
                if (lKMapController.getLayer(poiLayerId) == null) {
                    poiLayer = new SymbolLayer(poiLayerId, poiSourceId).withProperties(PropertyFactory.iconImage("translate-icon"), PropertyFactory.iconPadding(10f), PropertyFactory.iconSize(9f));
                    if (poiLayer != null) {
                        if ("RAIL".equals(LKMap.getInstance(LKMap.getApplicationContext()).getOsKey())) {
                            // On RAIL the layer goes in at index 99; elsewhere it goes on top.
                            lKMapController.addLayerAt(poiLayer, 99);
                        } else {
                            lKMapController.addLayer(poiLayer);
                        }
                    }
                }
            }
        }
    }


    /**
     * LandMarker 数据
     *
     * @param bean
     */
    protected void setLandMarker(LandMarkBean bean) {
        // Stores the landmark items; a bean with a null item list leaves the previous items in
        // place.
        if (frescoLoadUtil == null) {
            frescoLoadUtil = FrescoLoadUtil.getInstance();
        }
        if (bean.getItem() != null) {
            landMarkers = bean.getItem();
        }
    }

    protected void showLandMaker() {
        // Loads a landmark image only for items inside the visible bounds (inclusive) that have no
        // layer at exactly those coordinates and no load in progress.
        if (landMarkers != null && landMarkers.size() != 0 && lKMapController != null) {
            LatLngBounds latLngBound = lKMapController.getProjection().getVisibleRegion().latLngBounds;
            if (latLngBound != null) {
                LatLng northWest = latLngBound.getNorthWest();
                LatLng southEast = latLngBound.getSouthEast();
                double north_lat = northWest.getLatitude();
                double north_lon = northWest.getLongitude();
                double south_lat = southEast.getLatitude();
                double south_lon = southEast.getLongitude();
                if (landMarkerLayers == null) {
                    landMarkerLayers = new ArrayList<>();
                }
                for (int x = 0; x < landMarkers.size(); x++) {
                    LandMarkBean.ItemBean item = landMarkers.get(x);
                    double locationy = item.getLocationy();
                    double locationx = item.getLocationx();
                    boolean flag = true;
                    for (int y = 0; y < landMarkerLayers.size(); y++) {
                        LatLng latLng = landMarkerLayers.get(y).getLatLng();
                        double latitude = latLng.getLatitude();
                        double longitude = latLng.getLongitude();
                        if (locationy == latitude && locationx == longitude) {
                            flag = false;
                            break;
                        }
                    }

                    // Loading key, e.g. "39.9,116.4"; it is removed on success, failure or cancel,
                    // so a failed load is retried on the next call.
                    final String loadingKey = locationy + "," + locationx;
                    if (landMarkerLoading.contains(loadingKey)) {
                        flag = false;
                    }
                    if (flag && (locationx <= south_lon && locationx >= north_lon
                            && locationy <= north_lat && locationy >= south_lat)) {
                        String url = item.getUrl();
                        LatLng latLng = new LatLng(locationy, locationx);
                        landMarkerLoading.add(loadingKey);
                        frescoLoadUtil.loadImageBitmap(url, new FrescoBitmapCallback<Bitmap>() {
                            @Override
                            public void onSuccess(Uri uri, Bitmap data) {
                                landMarkerLoading.remove(loadingKey);
                                // Each loaded landmark gets its own image, point source and symbol
                                // layer, suffixed with the incremented index, and is visible
                                // between zoom 10 and 20.
                                landMarkerIndex++;
                                lKMapController.addImage("icon" + landMarkerIndex, data);
                                Point point = Point.fromLngLat(locationx, locationy);
                                GeoJsonSource source = new GeoJsonSource("point" + landMarkerIndex, FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(point)}));
                                lKMapController.addSource(source);
                                SymbolLayer layer = new SymbolLayer("icon-layer" + landMarkerIndex, "point" + landMarkerIndex).withProperties(PropertyFactory.iconImage("icon" + landMarkerIndex), PropertyFactory.iconPadding(10f));
                                layer.setMaxZoom(20);
                                layer.setMinZoom(10);
                                layer.setLatLng(latLng);
                                lKMapController.addLayer(layer);
                                landMarkerLayers.add(layer);
                            }

                            @Override
                            public void onFailure(Uri uri, Throwable throwable) {
                                landMarkerLoading.remove(loadingKey);
                            }

                            @Override
                            public void onCancel(Uri uri) {
                                landMarkerLoading.remove(loadingKey);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Removes each source from the map, then empties the list. Without a controller the list is
     * kept.
     */
    private void clearSource(List<Source> sources) {
        if (sources != null && lKMapController != null) {
            for (int i = 0; i < sources.size(); i++) {
                Source source = sources.get(i);
                if (source != null) {
                    lKMapController.removeSource(source);
                }
            }
            sources.clear();
        }
    }

    /**
     * Same contract for layers; the wildcard lets it accept SymbolLayer lists as well.
     */
    protected void clearLayer(List<? extends Layer> layers) {
        if (layers != null && lKMapController != null) {
            for (int i = 0; i < layers.size(); i++) {
                Layer layer = layers.get(i);
                if (layer != null) {
                    lKMapController.removeLayer(layer);
                }
            }
            layers.clear();
        }
    }


    public void setRailPointsBean(RailPointsBean bean) {
        this.railPointsBean = bean;
    }

    public RailPointsBean getRailPointsBean() {
        return railPointsBean;
    }

    /**
     * 清空设置的{@link RailPointsBean}数据
     */
    public void clearRailPointsBean() {
        if (railPointsBean != null) {
            railPointsBean = null;
        }
    }

    /**
     * Negative levels are stored as 0, e.g. -3 becomes 0.
     */
    public void setRailShowPoiNum(int showPoiNum) {
        showPoiNum = showPoiNum < 0 ? 0 : showPoiNum;
        railShowPoiNum = showPoiNum;
    }

    public int getRailShowPoiNum() {
        return railShowPoiNum;
    }

    /**
     * 展示rail平台poi内容
     *
     * @param pointList  渲染的点数据集
     * @param showPoiNum 展示poi内容的级别
     * @param sessionId  rail平台请求使用的sessionId
     */
    public void showRailPoiContent(List<Double[]> pointList, int showPoiNum, String sessionId) {
        // Each entry is read as [longitude, latitude]; a null or empty list does nothing.
        if (pointList != null && pointList.size() != 0) {
            RailPointsBean pointsBean = new RailPointsBean();
            pointsBean.points = new ArrayList<>();
            for (int i = 0; i < pointList.size(); i++) {
                RailPointsBean.Point point = new RailPointsBean.Point();
                Double[] points = pointList.get(i);
                point.setLongitude(points[0]);
                point.setLatitude(points[1]);
                pointsBean.points.add(point);
            }
            showRailPoiContent(pointsBean, showPoiNum, sessionId);
        }
    }

    /**
     * 展示rail平台POI内容
     *
     * @param pointsBean
     * @param showPoiNum 展示poi内容的级别
     */
    public void showRailPoiContent(RailPointsBean pointsBean, int showPoiNum, String sessionId) {
        // Only a "RAIL" OS key switches modes; on any other key the call has no effect.
        if ("RAIL".equals(LKMap.getInstance(LKMap.getApplicationContext()).getOsKey())) {
            isPoiContent = true;
            isTrackContent = false;
            setRailPointsBean(pointsBean);
            setRailShowPoiNum(showPoiNum);
            this.sessionId = sessionId; //rail平台数据设置

            // Location updates stop in this mode.
            if (locationUtils != null) {
                locationUtils.stopLocation();
            }

            isPoiContent = true;
            isTrackContent = false;
            // Label layers become visible, and cached markers, footer data and Bezier drawings are
            // cleared so the next request starts fresh.
            if (lKMapController != null) {
                fontLayers.clear();
                List<Layer> layers = lKMapController.getLayers();
                for (Layer layer : layers) {
                    if (Arrays.asList(fonts).contains(layer.getId())) {
                        fontLayers.add(layer);
                        layer.setProperties(PropertyFactory.visibility("visible"));
                    }
                }

                clearCacheList();

                lKMapController.clearFooterMarkerData();

                BezierUtils.clear(lKMapController);
            }
        }
    }

    public boolean isPoiContent() {
        return isPoiContent;
    }

    /**
     * 开发者展示poi内容模式
     */
    public void showPoiContent() {
        // Restarts location updates and leaves rail mode. The label layers are made visible and
        // cached content is cleared.
        if (locationUtils != null) {
            locationUtils.startLocation();
        }
        isPoiContent = true;
        isTrackContent = false;

        clearRailPointsBean();
        setRailShowPoiNum(0);
        this.sessionId = null; //rail设置的sessionId

        if (lKMapController != null) {
            fontLayers.clear();
            List<Layer> layers = lKMapController.getLayers();
            for (Layer layer : layers) {
                if (Arrays.asList(fonts).contains(layer.getId())) {
                    fontLayers.add(layer);
                    layer.setProperties(PropertyFactory.visibility("visible"));
                }
            }

            clearCacheList();

            lKMapController.clearFooterMarkerData();

            BezierUtils.clear(lKMapController);
        }
    }

    /**
     * 开发者设置展示轨迹模式
     */
    public void showTrackContent() {
        // Enters track mode: rail settings and user or search positions are reset, so the user
        // icon is redrawn on the first location after returning to POI mode, and the label layers
        // are hidden.
        isTrackContent = true;
        isPoiContent = false;

        clearRailPointsBean();
        setRailShowPoiNum(0);
        this.sessionId = null; //rail设置的sessionId

        if (locationUtils != null) {
            locationUtils.stopLocation();
        }

        firstUserLatLng = null;
        lastUserLatLng = null;
        searchLatLng = null;
        if (lKMapController != null) {
            fontLayers.clear();
            List<Layer> layers = lKMapController.getLayers();
            for (Layer layer : layers) {
                if (Arrays.asList(fonts).contains(layer.getId())) {
                    fontLayers.add(layer);
                    layer.setProperties(PropertyFactory.visibility("none"));
                }
            }

            clearCacheList();
        }
    }

    /**
     * 开发者设置不展示Poi/轨迹内容
     */
    public void hideContent() {
        // Turns both content modes off and clears cached markers, without touching label
        // visibility.
        isTrackContent = false;
        isPoiContent = false;

        clearRailPointsBean();
        setRailShowPoiNum(0);
        this.sessionId = null; //rail设置的sessionId

        if (locationUtils != null) {
            locationUtils.stopLocation();
        }

        firstUserLatLng = null;
        lastUserLatLng = null;
        searchLatLng = null;
        if (lKMapController != null) {
            clearCacheList();
        }
    }

    public void drawTrack() {
        if (isTrackContent) {
            lKMapController.drawTrack();
        }
    }

    /**
     * 线路级别显示图标
     *
     * @param list
     */
    public void showMarkers1(List<MarkerView> list) {
        // Rebuilds markers from the groups of the given views. Unlike addMarker1, type 1000 needs
        // redPacketBean, type 2001 needs searchLocationBean, and flagged other types sit at x/y
        // rather than the centre.
        if (lKMapController != null) {
            List<List<PoiResponseBean.DataBean.DataListBean>> listLists = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MarkerView markerView = list.get(i);
                if (markerView instanceof PicMarkerView) {
                    PicMarkerView flagMarker = (PicMarkerView) markerView;
                    listLists.add(flagMarker.getFlagRes());
                }
            }
            List<PoiResponseBean.DataBean.DataListBean> removeBeans = new ArrayList<>();
            PoiUtils.yieldData(lKMapController, listLists, removeBeans);
            double finalCameraZoom = lKMapController.getCameraPosition().zoom;
            List<MarkerView> markers = new ArrayList<>();
            for (int i = 0; i < listLists.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> beans = listLists.get(i);
                if (beans != null && beans.size() > 0) {
                    PoiResponseBean.DataBean.DataListBean bean = beans.get(0);
                    if (bean != null) {
                        int content_type = bean.getContent_type();
                        int show = bean.getShow();
                        if (content_type == 110 && finalCameraZoom >= 15.0 && show == 1) {
                            double lat = bean.getCenterY();
                            if (lat > 90.0 || lat < -90.00) {
                                continue;
                            }
                            PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(beans).poiData(bean).position(new LatLng(lat, bean.getCenterX())).flat(true);
                            MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                            markers.add(markerView);
                        } else if (content_type == 1000 && show == 1 && redPacketBean != null) {
                            double lat = bean.getY();
                            if (lat > 90.0 || lat < -90.00) {
                                continue;
                            }
                            PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(beans).poiData(bean).skew(true).position(new LatLng(lat, bean.getX())).flat(true);
                            MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                            markers.add(markerView);
                        } else if (content_type == 2000 && show == 1) {
                            double lat = bean.getY();
                            if (lat > 90.0 || lat < -90.00) {
                                continue;
                            }
                            PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(beans).poiData(bean).position(new LatLng(lat, bean.getX())).flat(true);
                            MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                            markers.add(markerView);
                        } else if (content_type == 2001 && show == 1 && searchLocationBean != null) {
                            double lat = bean.getY();
                            if (lat > 90.0 || lat < -90.00) {
                                continue;
                            }
                            PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(beans).poiData(bean).position(new LatLng(lat, bean.getX())).flat(true);
                            MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                            markers.add(markerView);
                        } else {
                            boolean isLeft = bean.isLeft(); // 左边有
                            boolean isBottom = bean.isBottom(); // 下边有
                            boolean isRight = bean.isRight(); // 右边有
                            boolean isTop = bean.isTop(); // 上边有
                            if (isTop || isLeft || isRight || isBottom) {
                                double lat = bean.getY();
                                if (lat > 90.0 || lat < -90.00) {
                                    continue;
                                }
                                PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(beans).poiData(bean).position(new LatLng(lat, bean.getX())).flat(true);
                                MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                                markers.add(markerView);
                            }
                        }
                    }
                }
            }
            lKMapController.setMarkerViews(markers);

            showMarker1();
        }

        // Set even when no controller exists; a publish stored earlier is replayed right after.
        isShowMarker = true;

        if (isHasNewData) {
            addPublishContent1(newPublishData);
        }
    }

    public boolean getRequestStatus() {
        return enableReq;
    }

    public void setRequestStatus(boolean status) {
        enableReq = status;
    }

    /**
     * 设置当前数据
     *
     * @param dataListBean
     */
    public void setCurrentData(PoiResponseBean.DataBean.DataListBean dataListBean) {
        // The argument must be non-null. It replaces any earlier selection, is marked as
        // pre-selected, and triggers a full refreshPoiContent.
        if (singleData == null) {
            singleData = new ArrayList<>();
        }
        clearCurrentData();
        dataListBean.setPre(true);
        singleData.add(dataListBean);
        refreshPoiContent();

    }

    /**
     * 清除当前选择的数据
     */
    protected void clearCurrentData() {
        if (singleData != null) {
            singleData.clear();
        }
    }

    /**
     * 添加底部内容
     *
     * @param markerData
     */
    public void setFootMarkData(String markerData) {
        // Both setFootMarkData variants forward to the controller once it exists.
        if (lKMapController != null) {
            lKMapController.setFooterMarkerData(markerData);
        }
    }

    /**
     * 添加底部内容
     *
     * @param animatorUpdateListener 动画更新监听
     * @param animatorListener       动画监听
     * @param markerData
     */
    public void setFootMarkData(ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener, String markerData) {
        if (lKMapController != null) {
            lKMapController.setFooterMarkerData(animatorUpdateListener, animatorListener, markerData);
        }
    }


    public void setFootMarkDataWithAnimation(String markerData) {
        if (lKMapController != null) {
            lKMapController.setFootMarkDataWithAnimation(markerData);
        }
    }


    public void setRedPacketData(String redPacketData) {
        // When the red-packet feature is disabled, nothing changes, not even clearing. A null
        // payload removes the current red packet.
        boolean isRedPacketEnabled = mMapConfig != null ? mMapConfig.isRedPacketEnabled() : true;
        if (isRedPacketEnabled) {
            if (redPacketData != null) {
                Gson gson = new Gson();
                RedPacket redPacket = gson.fromJson(redPacketData, RedPacket.class);
                redPacketBean = new PoiResponseBean.DataBean.DataListBean();
                redPacketBean.setContent_type(1000);
                // Longitude and latitude arrive as strings. Double.valueOf throws
                // NumberFormatException for malformed values, and that exception is not caught
                // here.
                redPacketBean.setX(Double.valueOf(redPacket.getLng()));
                redPacketBean.setY(Double.valueOf(redPacket.getLat()));
                redPacketBean.setCenterX(Double.valueOf(redPacket.getLng()));
                redPacketBean.setCenterY(Double.valueOf(redPacket.getLat()));
                redPacketBean.setImg(redPacket.getRedpacket_icon());
                redPacketBean.setMid(redPacket.getMid());
                redPacketBean.setUserIsShow(redPacket.getUser_is_show());
                RedPacket.RedUserinfoBean redUserinfoBean = redPacket.getRed_userinfo();
                if (redUserinfoBean != null) {
                    redPacketBean.setTitle(redUserinfoBean.getMessage());
                    redPacketBean.setSource_icon(redUserinfoBean.getUser_icon());
                    redPacketBean.setSource_name(redUserinfoBean.getUser_name());
                }

                addRedPacketMarker();
            } else {
                redPacketBean = null;
                clearRedPacket();
            }
        }

    }

    /**
     * Yields the red-packet group against every existing marker group, then adds it as a skewed
     * marker; clearRedPacket relies on that skew flag.
     */
    private void addRedPacketMarker() {
        if (lKMapController != null && redPacketBean != null) {
            List<List<PoiResponseBean.DataBean.DataListBean>> markerViewList = new ArrayList<>();
            List<PoiResponseBean.DataBean.DataListBean> redBeans = new ArrayList<>();
            redBeans.add(redPacketBean);
            markerViewList.add(redBeans);
            List<MarkerView> markerViews = lKMapController.getMarkerViews();
            if (markerViews != null) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView markerView1 = (PicMarkerView) markerView;
                        List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = markerView1.getFlagRes();
                        markerViewList.add(dataListBeanList);
                    }
                }
            }
            List<PoiResponseBean.DataBean.DataListBean> allListBean = new ArrayList<>();
            PoiUtils.yieldData(lKMapController, markerViewList, allListBean);
            List<MarkerView> markers = new ArrayList<>();
            double lat = redPacketBean.getY();
            if (lat <= 90.0 && lat >= -90.00) {
                PicMarkerViewOptions picMarkerViewOptions = new PicMarkerViewOptions().resIds(redBeans).skew(true).poiData(redPacketBean).position(new LatLng(lat, redPacketBean.getX()));
                MarkerView markerView = lKMapController.addMarker(picMarkerViewOptions);
                markers.add(markerView);
                lKMapController.setMarkerViews(markers);
            }
            showMarker1();
        }
    }

    /**
     * Removes every skewed PicMarkerView, the flag used for type-1000 markers, and the type-1000
     * entries of screenPoiContents. redPacketBean is cleared only when the controller and its
     * marker list exist.
     */
    public void clearRedPacket() {
        if (lKMapController != null) {
            List<MarkerView> markerViews = lKMapController.getMarkerViews();
            List<MarkerView> removeLists = new ArrayList<>();
            if (markerViews != null) {
                for (int i = 0; i < markerViews.size(); i++) {
                    MarkerView markerView = markerViews.get(i);
                    if (markerView instanceof PicMarkerView) {
                        PicMarkerView markerView1 = (PicMarkerView) markerView;
                        if (markerView1.isSkew()) {
                            removeLists.add(markerView);
                        }
                    }
                }
                for (int j = 0; j < removeLists.size(); j++) {
                    MarkerView markerView1 = removeLists.get(j);
                    lKMapController.removeMarkerView(markerView1);
                }
                List<PoiResponseBean.DataBean.DataListBean> deleteList = new ArrayList<>();
                for (int k = 0; k < screenPoiContents.size(); k++) {
                    PoiResponseBean.DataBean.DataListBean bean = screenPoiContents.get(k);
                    if (bean != null && bean.getContent_type() == 1000) {
                        deleteList.add(bean);
                    }
                }
                for (int h = 0; h < deleteList.size(); h++) {
                    PoiResponseBean.DataBean.DataListBean dataListBean = deleteList.get(h);
                    if (dataListBean != null && screenPoiContents.contains(dataListBean)) {
                        screenPoiContents.remove(dataListBean);
                    }
                }
                redPacketBean = null;
                showMarker1();
            }
        }


    }

    public void addMoveOverListener(MoveOverListener moveOverListener) {
        this.moveOverListener = moveOverListener;
    }

    /**
     * The listener is notified before the POI request.
     */
    public void moveOver() {
        if (moveOverListener != null) {
            moveOverListener.moveOver();
        }

        if (isOverAnimate) {
            poiRequest();
        }
    }

    /**
     * Also detaches the cover, since the animation it guarded is over.
     */
    public void setOverAnimate(boolean overAnimation) {
        isOverAnimate = overAnimation;
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
            // 地图加载动画 结束，要把遮罩层 移除
            if (coverView.getParent() != null) {
                removeView(coverView);
            }
        }

    }

    public boolean isOverAnimate() {
        return isOverAnimate;
    }

    /**
     * Takes longitude first, while addUserIcon takes latitude first. The callback runs 800 ms
     * later whether or not an icon was drawn.
     */
    public void setUserLocation(double lon, double lat) {
        // User 数据更新
        addUserIcon(lat, lon); // 2000
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.callback();
                }
            }
        }, 800);
    }

    private List<MapAreaBean> getRequestList(double lon, double lat) {
        List<MapAreaBean> nList = null;
        if (lKMapController != null) {
            requestZoom = 15;
            long finalZoom = Math.round(requestZoom);
            if (isOverAnimate) {
                LatLng latLng = new LatLng(lat, lon);
                nList = HttpSlicer.obtainArea(latLng, finalZoom);
            }
        }
        return nList;
    }


    /**
     * Only switches POI mode on; stopLoadAnimate is empty.
     */
    public void startLoadAnimate() {
        isPoiContent = true;
    }

    public void stopLoadAnimate() {
    }

    /**
     * 添加定位动画结束的回调
     * @param l
     */
    public void addLocationAnimateCallback(LocationAnimateCallback l) {
        callback = l;
    }

    /**
     * 设置需要在window中渲染的文章的mid集合回调
     */
    public interface ArticleRenderInWindowCallback {
        void render(String midStr);
    }

    public ArticleRenderInWindowCallback getArticleRenderInWindowCallback() {
        return articleRenderInWindowCallback;
    }

    public void addArticleRenderInWindowCallback(ArticleRenderInWindowCallback callback) {
        this.articleRenderInWindowCallback = callback;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 初始化刷新时的雷达动画视图
     */
    protected void initRadarView() {
        // The radar is a square whose side is twice the display height, centred, and pivoting
        // about its centre. One rotation takes 2000 ms.
        WindowManager wm = (WindowManager) LKMap.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getHeight();
        radarView = inflate(LKMap.getApplicationContext(), R.layout.semap_radar_view, null);
        ImageView imageView = (ImageView) radarView.findViewById(R.id.refresh_img);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = width * 2;
        layoutParams.width = width * 2;
        layoutParams.gravity = Gravity.CENTER;
        radarView.setLayoutParams(layoutParams);
        imageView.setLayoutParams(layoutParams);
        radarView.setPivotX(width);
        radarView.setPivotY(width);
        animator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0F, 360F);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        // Zoom and scroll gestures are disabled while the radar spins and restored when it ends. A
        // response stored during the spin is drawn at the end.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (lKMapController != null) {
                    lKMapController.getUiSettings().setZoomGesturesEnabled(true);
                    lKMapController.getUiSettings().setScrollGesturesEnabled(true);
                }
                if (isRadar) {
                    radarView.setVisibility(View.GONE);
                    if (trainView != null) {
                        trainView.setVisibility(View.GONE);
                    }
                    isRadar = false;
                    if (isResponse && poiBean != null) {
                        handlePoiResponse1(poiBean);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (lKMapController != null) {
                    lKMapController.getUiSettings().setZoomGesturesEnabled(false);
                    lKMapController.getUiSettings().setScrollGesturesEnabled(false);
                }
                radarView.setVisibility(View.VISIBLE);
                if (trainView != null) {
                    // The train overlay shows only when the controller reports rail WiFi.
                    if (lKMapController.isRailWifi()) {
                        trainView.setVisibility(VISIBLE);
                    } else {
                        trainView.setVisibility(GONE);
                    }
                }
            }
        });
        radarView.setVisibility(GONE);
        addView(radarView);
    }

    public void setMapMode(int i) {
        mode = i;
    }

    public int getMapMode() {
        return mode;
    }

    /**
     * Redraws the whole track when drawing is enabled. The station source must be added first
     * because the name and station layers reference it. Each line layer must exist before its
     * station layer is placed above it. Any exception reduces the drawing to the train point.
     */
    public void showTrainLine(List<String> list) {
        if (isDrawTrack) {
            if (train == null) {
                train = new Train();
            }
            if (userLatLng == null) {
                userLatLng = new LatLng(39.916720, 116.390740);
            }
            if (lKMapController != null) {
                clearTrack();
                try {
                    if (list != null && list.size() != 0) {
                        if (checkTrack(list)) {
                            addNewStationSource(list);
                        }
                        // Train.getLocate returns five strings: passed-line GeoJSON,
                        // remaining-line GeoJSON, comma-separated passed and remaining station
                        // names, and "lon,lat" of the computed position.
                        String[] tracks = list.toArray(new String[list.size()]);
                        double lon = 0;
                        double lat = 0;
                        // When not running, (0, 0) is passed and userLatLng keeps its value.
                        if (isRunning) {
                            lon = userLatLng.getLongitude();
                            lat = userLatLng.getLatitude();
                        }
                        String[] locate = train.getLocate(tracks, lon, lat, isSatellite);
                        String passLine = locate[0];
                        String nPassLine = locate[1];
                        String[] pass = locate[2].split(",");
                        String[] noPass = locate[3].split(",");
                        String[] nLocate = locate[4].split(",");
                        if (isRunning) {
                            try {
                                double newLon = Double.valueOf(nLocate[0]);
                                double newLat = Double.valueOf(nLocate[1]);
                                userLatLng.setLongitude(newLon);
                                userLatLng.setLatitude(newLat);
                            } catch (Exception e) {
                            }
                        }
                        addStationName(tracks);
                        addPassLine(passLine);
                        addNoPassLine(nPassLine);
                        addPassStation(pass);
                        addNopassStation(noPass);
                        if (lKMapController.isRailWifi()) {
                            addTrainPoint();
                        } else {
                            addNoTrainPoint();
                        }
                    } else if (lKMapController.isRailWifi()) {
                        addTrainPoint();
                    } else {
                        addNoTrainPoint();
                    }
                } catch (Exception e) {
                    if (lKMapController.isRailWifi()) {
                        addTrainPoint();
                    } else {
                        addNoTrainPoint();
                    }
                }
            }
        }
    }

    /**
     * 添加站点名称
     *
     * @param pass_name
     */
    protected void addStationName(String[] pass_name) {
        // Needs at least two names. Labels come from each feature's "名称" property, filtered to the
        // given names, in white on satellite imagery and blue otherwise.
        if (pass_name != null && pass_name.length >= 2) {
            Object[] values = new Object[pass_name.length];
            for (int i = 0; i < pass_name.length; i++) {
                values[i] = pass_name[i];
            }
            if (stationNameLayers == null) {
                stationNameLayers = new ArrayList<>();
            } else {
                clearLayer(stationNameLayers);
            }
            layerHF++;
            SymbolLayer layer = new SymbolLayer("pass-name-layer" + layerHF, "station-point-source" + stationNameLast)
                    .withProperties(PropertyFactory.textField(Expression.get("名称")), PropertyFactory.textAnchor("left"), PropertyFactory.textOffset(new Float[]{1f, 0f}))
                    .withFilter(Filter.in("名称", values));
            if (isSatellite) {
                layer.setProperties(PropertyFactory.textColor("#FFFFFF"));
            } else {
                layer.setProperties(PropertyFactory.textColor("#2A70FE"));
            }
            lKMapController.addLayer(layer);

            stationNameLayers.add(layer);
        }
    }

    /**
     * 添加已走线
     *
     * @param geoJson
     */
    protected void addPassLine(String geoJson) {
        // Replaces the previous passed-line source and layer with ones suffixed by passLineLast,
        // which is then incremented. The dash pattern applies only outside satellite mode.
        if (passLineSources == null) {
            passLineSources = new ArrayList<>();
        } else {
            clearSource(passLineSources);
        }
        GeoJsonSource gsource = new GeoJsonSource("pass-line-source" + passLineLast, geoJson);
        lKMapController.addSource(gsource);
        passLineSources.add(gsource);
        if (passLineLayers == null) {
            passLineLayers = new ArrayList<>();
        } else {
            clearLayer(passLineLayers);
        }
        LineLayer layer = new LineLayer("pass-line-layer" + passLineLast, "pass-line-source" + passLineLast)
                .withProperties(PropertyFactory.lineColor("#2A70FE"), PropertyFactory.lineWidth(4f), PropertyFactory.lineCap("butt"));
        if (!isSatellite) {
            layer.setProperties(PropertyFactory.lineDasharray(new Float[]{1.25f, 1.25f}));
        }
        lKMapController.addLayer(layer);

        passLineLayers.add(layer);
        passLineLast++;
    }

    /**
     * Same rebuild for the remaining line: dashed grey on the base map, white at 0.4 opacity on
     * satellite.
     */
    protected void addNoPassLine(String geoJson) {
        if (noPassLineSources == null) {
            noPassLineSources = new ArrayList<>();
        } else {
            clearSource(noPassLineSources);
        }
        GeoJsonSource gsource = new GeoJsonSource("nopass-line-source" + noPassLineLast, geoJson);
        lKMapController.addSource(gsource);
        noPassLineSources.add(gsource);
        if (noPassLineLayers == null) {
            noPassLineLayers = new ArrayList<>();
        } else {
            clearLayer(noPassLineLayers);
        }
        LineLayer layer = new LineLayer("nopass-line-layer" + noPassLineLast, "nopass-line-source" + noPassLineLast)
                .withProperties(PropertyFactory.lineWidth(4f), PropertyFactory.lineCap("butt"));
        if (!isSatellite) {
            layer.setProperties(PropertyFactory.lineColor("#979797"), PropertyFactory.lineOpacity(1.0f), PropertyFactory.lineDasharray(new Float[]{1.25f, 1.25f}));
        } else {
            layer.setProperties(PropertyFactory.lineColor("#FFFFFF"), PropertyFactory.lineOpacity(0.4f));
        }

        lKMapController.addLayer(layer);

        noPassLineLayers.add(layer);
        noPassLineLast++;
    }

    /**
     * The station icon is registered once per imagery mode. The layer is placed above
     * "pass-line-layer" + passStationLast, so it anchors on the line just drawn only while
     * passStationLast and passLineLast advance together, e.g. both 0 on the first redraw.
     */
    protected void addPassStation(String[] pass_name) {
        if (pass_name != null && pass_name.length != 0) {
            if (wgs84Station == null) {
                wgs84Station = new Station();
            }
            Bitmap bitmap = isSatellite ? lKMapController.getImage("custom-move-pass-icon") : lKMapController.getImage("custom-pass-icon");
            if (bitmap == null) {
                if (isSatellite) {
                    lKMapController.addImage("custom-move-pass-icon", BitmapFactory.decodeResource(getResources(), R.drawable.semap_move_pass));
                } else {
                    lKMapController.addImage("custom-pass-icon", BitmapFactory.decodeResource(getResources(), R.drawable.semap_pass_station));
                }
            }
            Object[] value = new Object[pass_name.length];
            for (int i = 0; i < pass_name.length; i++) {
                value[i] = pass_name[i];
            }
            if (passStationLayers == null) {
                passStationLayers = new ArrayList<>();
            } else {
                clearLayer(passStationLayers);
            }
            SymbolLayer layer = new SymbolLayer("pass-station-layer" + passStationLast, "station-point-source" + stationNameLast)
                    .withProperties(PropertyFactory.symbolAvoidEdges(true))
                    .withFilter(Filter.in("名称", value));
            if (isSatellite) {
                layer.setProperties(PropertyFactory.iconImage("custom-move-pass-icon"));
            } else {
                layer.setProperties(PropertyFactory.iconImage("custom-pass-icon"));
            }
            lKMapController.addLayerAbove(layer, "pass-line-layer" + passStationLast);

            passStationLayers.add(layer);
            passStationLast++;
        }
    }

    /**
     * Same as addPassStation for remaining stations, anchored on the remaining-line layer through
     * noPassStationLast.
     */
    protected void addNopassStation(String[] noPassNames) {
        if (noPassNames != null && noPassNames.length != 0) {
            if (wgs84Station == null) {
                wgs84Station = new Station();
            }
            Bitmap bitmap = isSatellite ? lKMapController.getImage("custom-move-nopass-icon") : lKMapController.getImage("custom-nopass-icon");
            if (bitmap == null) {
                if (isSatellite) {
                    lKMapController.addImage("custom-move-nopass-icon", BitmapFactory.decodeResource(getResources(), R.drawable.semap_move_nopass));
                } else {
                    lKMapController.addImage("custom-nopass-icon", BitmapFactory.decodeResource(getResources(), R.drawable.semap_nopass_station));
                }
            }
            Object[] value = new Object[noPassNames.length];
            for (int i = 0; i < noPassNames.length; i++) {
                value[i] = noPassNames[i];
            }
            if (noPassStationLayers == null) {
                noPassStationLayers = new ArrayList<>();
            } else {
                clearLayer(noPassStationLayers);
            }
            SymbolLayer layer = new SymbolLayer("nopass-station-layer" + noPassStationLast, "station-point-source" + stationNameLast)
                    .withProperties(PropertyFactory.symbolAvoidEdges(true))
                    .withFilter(Filter.in("名称", value));
            if (isSatellite) {
                layer.setProperties(PropertyFactory.iconImage("custom-move-nopass-icon"));
            } else {
                layer.setProperties(PropertyFactory.iconImage("custom-nopass-icon"));
            }
            lKMapController.addLayerAbove(layer, "nopass-line-layer" + noPassStationLast);

            noPassStationLayers.add(layer);
            noPassStationLast++;
        }
    }

    /**
     * The counter is incremented before use, so the layers added later in the same redraw
     * reference this new source. The list must be non-empty.
     */
    protected void addNewStationSource(List<String> list) {
        stationNameLast++;
        if (stationNameSources == null) {
            stationNameSources = new ArrayList<>();
        } else {
            clearSource(stationNameSources);
        }
        int index = -1;
        String start = list.get(0);
        String end = list.get(list.size() - 1);
        int indexE = -1;
        if (wgs84Station == null) {
            wgs84Station = new Station();
        }
        String stationJson = wgs84Station.getWgsStation(isSatellite);
        Gson gson = new Gson();
        StationBean bean = gson.fromJson(stationJson, StationBean.class);
        List<StationBean.FeaturesBean> beanList = bean.getFeatures();
        if (beanList != null) {
            for (int i = 0; i < beanList.size(); i++) {
                StationBean.FeaturesBean featuresBean = beanList.get(i);
                if (featuresBean != null) {
                    StationBean.FeaturesBean.PropertiesBeanX beanX = featuresBean.getProperties();
                    if (beanX != null) {
                        String name = beanX.get名称();
                        if (start.equals(name)) {
                            index = i;
                        }
                        if (end.equals(name)) {
                            indexE = i;
                        }
                    }
                }
            }
        }

        // 起点站放在第一位，终点站放在第二位
        if (index > -1) {
            // Moves the start station to index 0 and the end station to index 1. Example: features
            // [X, S, Y, E] become [S, X, Y, E] and then [S, E, Y, X].
            Collections.swap(beanList, index, 0);
        }
        if (indexE > -1) {
            Collections.swap(beanList, indexE, 1);
        }

        String source = gson.toJson(bean);

        GeoJsonSource gsource = new GeoJsonSource("station-point-source" + stationNameLast, source);
        lKMapController.addSource(gsource);
        stationNameSources.add(gsource);
    }

    /**
     * Records the track so setSatelliteMap can redraw it; it returns true unconditionally.
     */
    protected boolean checkTrack(List<String> list) {
        mTracks = list;
        return true;
    }


    /**
     * Removes any no-train point and the previous train point, then adds a point source at
     * userLatLng with the train icon for the current imagery. iconIgnorePlacement keeps the icon
     * from being hidden by collisions with other symbols.
     */
    protected void addTrainPoint() {
        if (isShowTrain && isDisplayTrain && (lKMapController != null || userLatLng != null)) {
            try {
                Bitmap bitmap = isSatellite ? lKMapController.getImage("custom-move-train-img") : lKMapController.getImage("custom-train-img");
                if (bitmap == null) {
                    if (isSatellite) {
                        lKMapController.addImage("custom-move-train-img", BitmapFactory.decodeResource(getResources(), R.drawable.semap_move_train));
                    } else {
                        lKMapController.addImage("custom-train-img", BitmapFactory.decodeResource(getResources(), R.drawable.semap_train_icon));
                    }
                }
                Point point = Point.fromLngLat(userLatLng.getLongitude(), userLatLng.getLatitude());
                if (noTrainSources == null) {
                    noTrainSources = new ArrayList<>();
                } else {
                    clearSource(noTrainSources);
                }

                if (noTrainLayers == null) {
                    noTrainLayers = new ArrayList<>();
                } else {
                    clearLayer(noTrainLayers);
                }
                if (trainSources == null) {
                    trainSources = new ArrayList<>();
                } else {
                    clearSource(trainSources);
                }
                GeoJsonSource gsource = new GeoJsonSource("point" + trainLast, FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(point)}));
                lKMapController.addSource(gsource);
                trainSources.add(gsource);
                if (trainLayers == null) {
                    trainLayers = new ArrayList<>();
                } else {
                    clearLayer(trainLayers);
                }
                SymbolLayer layer = new SymbolLayer("train-icon" + trainLast, "point" + trainLast)
                        .withProperties(PropertyFactory.iconIgnorePlacement(true));
                if (isSatellite) {
                    layer.setProperties(PropertyFactory.iconImage("custom-move-train-img"));
                } else {
                    layer.setProperties(PropertyFactory.iconImage("custom-train-img"));
                }
                lKMapController.addLayer(layer);
                trainLayers.add(layer);
                trainLast++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of addTrainPoint: it removes the train point, then draws the no-train icon at
     * userLatLng.
     */
    protected void addNoTrainPoint() {
        if (isShowTrain && isDisplayTrain && (lKMapController != null || userLatLng != null)) {
            try {
                Bitmap bitmap = lKMapController.getImage("custom-no-train-img");
                if (bitmap == null) {
                    lKMapController.addImage("custom-no-train-img", BitmapFactory.decodeResource(getResources(), R.drawable.semap_no_train_location));
                }
                Point point = Point.fromLngLat(userLatLng.getLongitude(), userLatLng.getLatitude());
                if (trainSources == null) {
                    trainSources = new ArrayList<>();
                } else {
                    clearSource(trainSources);
                }
                if (trainLayers == null) {
                    trainLayers = new ArrayList<>();
                } else {
                    clearLayer(trainLayers);
                }
                if (noTrainSources == null) {
                    noTrainSources = new ArrayList<>();
                } else {
                    clearSource(noTrainSources);
                }
                GeoJsonSource gsource = new GeoJsonSource("no-point" + noTrainLast, FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(point)}));
                lKMapController.addSource(gsource);
                noTrainSources.add(gsource);
                if (noTrainLayers == null) {
                    noTrainLayers = new ArrayList<>();
                } else {
                    clearLayer(noTrainLayers);
                }
                SymbolLayer layer = new SymbolLayer("no-train-icon" + noTrainLast, "no-point" + noTrainLast)
                        .withProperties(PropertyFactory.iconImage("custom-no-train-img"), PropertyFactory.iconIgnorePlacement(true));
                lKMapController.addLayer(layer);
                noTrainLayers.add(layer);
                noTrainLast++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Removes the line, station and name layers; station sources and train points stay.
     */
    public void clearTrack() {
        if (passStationSources != null) {
            clearSource(passStationSources);
        }
        if (passStationLayers != null) {
            clearLayer(passStationLayers);
        }
        if (noPassStationSources != null) {
            clearSource(noPassStationSources);
        }
        if (noPassStationLayers != null) {
            clearLayer(noPassStationLayers);
        }

        if (passLineSources != null) {
            clearSource(passLineSources);
        }
        if (passLineLayers != null) {
            clearLayer(passLineLayers);
        }
        if (noPassLineSources != null) {
            clearSource(noPassLineSources);
        }
        if (noPassLineLayers != null) {
            clearLayer(noPassLineLayers);
        }

        if (stationNameLayers != null) {
            clearLayer(stationNameLayers);
        }
    }

    /**
     * The first call captures the visible-region centre on screen; the offset is that centre's y
     * minus the requested y. Example: centre y 960 and requested y 700 give an offset of 260. The
     * map then recentres on userLatLng if it is set.
     */
    public void setMapCenter(float x, float y) {
        centerX = x;
        centerY = y;
        if (centerY != -1 && centerX != -1) {
            if (lKMapController != null) {
                Projection projection = lKMapController.getProjection();
                if (userPoint == null) {
                    userPoint = projection.toScreenLocation(projection.getVisibleRegion().latLngBounds.getCenter());
                }
                if (userPoint != null) {
                    offset = userPoint.y - y;
                    if (userLatLng != null) {
                        moveMap(userLatLng.getLongitude(), userLatLng.getLatitude());
                    }
                }
            }
        }
    }

    /**
     * Latitudes outside [-90, 90] are ignored. Both branches request POIs when the animation
     * finishes, without checking isOverAnimate.
     */
    public void moveMap(double lon, double lat) {
        if (lat < -90.0 || lat > 90.0) {
            return;
        }
        if (lKMapController != null) {
            double zoom;
            // Base zoom 8 on rail WiFi and 14 otherwise; it is used only in map mode 1.
            if (lKMapController.isRailWifi()) {
                zoom = 8;
            } else {
                zoom = 14;
            }
            if (centerX >= 0 && centerY >= 0) {
                if (vectorUtils == null) {
                    vectorUtils = new VectorUtils(getContext());
                }
                CameraUpdate update;
                // In mode 1 the target is shifted by the vertical offset at the base zoom and the
                // zoom is set; in other modes the current zoom is kept and only the shifted centre
                // changes.
                if (lKMapController.getMapMode() == 1) {
                    Vector2D pos2 = vectorUtils.handleMercator(lon, lat, offset, zoom);
                    update = CameraUpdateFactory.newLatLngZoom(new LatLng(pos2.getY(), pos2.getX()), zoom);
                } else {
                    double nowZoom = lKMapController.getCameraPosition().zoom;
                    Vector2D pos2 = vectorUtils.handleMercator(lon, lat, offset, nowZoom);
                    update = CameraUpdateFactory.newLatLng(new LatLng(pos2.getY(), pos2.getX()));
                }
                lKMapController.animateCamera(update, new LKMapController.CancelableCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                        poiRequest();
                    }
                });
            } else {
                LatLng latLng = new LatLng(lat, lon);
                // A non-zero cZoom also sets the zoom; 0 keeps the current zoom.
                CameraUpdate update = cZoom != 0 ? CameraUpdateFactory.newLatLngZoom(latLng, cZoom) : CameraUpdateFactory.newLatLng(latLng);
                lKMapController.animateCamera(update, new LKMapController.CancelableCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                        poiRequest();
                    }
                });
            }
        }
    }

    public void setRunning(boolean flag) {
        isRunning = flag;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Enabling redraws the controller's current track; disabling leaves what is drawn.
     */
    public void setDrawTrack(boolean flag) {
        isDrawTrack = flag;
        if (isDrawTrack) {
            if (lKMapController != null) {
                showTrainLine(lKMapController.getTrack());
            }
        }
    }

    /**
     * Satellite imagery hides the landmark icons; the base map shows them again. The track is
     * redrawn because its colours and icons depend on the imagery.
     */
    public void setSatelliteMap(boolean flag) {
        isSatellite = flag;
        if (isSatellite) {
            addSatelliteMap();
            if (landMarkerLayers != null) {
                for (int i = 0; i < landMarkerLayers.size(); i++) {
                    landMarkerLayers.get(i).setProperties(PropertyFactory.visibility("none"));
                }
            }
        } else if (lKMapController != null) {
            RasterLayer layer = (RasterLayer) lKMapController.getLayerAs("satellite-layer");
            if (layer != null) {
                layer.setProperties(PropertyFactory.visibility("none"));
            }
            if (landMarkerLayers != null) {
                for (int i = 0; i < landMarkerLayers.size(); i++) {
                    landMarkerLayers.get(i).setProperties(PropertyFactory.visibility("visible"));
                }
            }
        }
        showTrainLine(mTracks);
    }


    /**
     * 256-pixel raster tiles, zoom 1 to 18. The source is added once; the layer is inserted below
     * the city border layer when present, else below the pass-line layer with the current suffix,
     * else on top. An existing layer is only made visible.
     */
    public void addSatelliteMap() {
        if (lKMapController != null) {
            TileSet tileSet = new TileSet("tileset", "http://t0.tianditu.gov.cn/img_w/wmts?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=img&STYLE=default&TILEMATRIXSET=w&FORMAT=tiles&TILEMATRIX={z}&TILEROW={y}&TILECOL={x}&tk=YOUR_TIANDITU_KEY");
            tileSet.setMinZoom(1);
            tileSet.setMaxZoom(18);
            if (lKMapController.getSource("satellite-source") == null) {
                RasterSource source = new RasterSource("satellite-source", tileSet, 256);
                lKMapController.addSource(source);
            }
            RasterLayer layer = (RasterLayer) lKMapController.getLayerAs("satellite-layer");
            if (layer == null) {
                layer = new RasterLayer("satellite-layer", "satellite-source");
                if ((LineLayer) lKMapController.getLayerAs("city-border-layer") != null) {
                    lKMapController.addLayerBelow(layer, "city-border-layer");
                } else if ((LineLayer) lKMapController.getLayerAs("pass-line-layer" + passLineLast) != null) {
                    lKMapController.addLayerBelow(layer, "pass-line-layer" + passLineLast);
                } else {
                    lKMapController.addLayer(layer);
                }
            } else {
                layer.setProperties(PropertyFactory.visibility("visible"));
            }
        }
    }

    /**
     * Turning content off clears cached markers; turning it on requests POIs immediately.
     */
    public void setPoiContent(boolean flag) {
        isPoiContent = flag;
        if (!isPoiContent) {
            clearCacheList();
        } else {
            poiRequest();
        }
    }


    /**
     * Both branches do the same work; the second first cancels the radar animation that is still
     * running. The radar starts only outside map mode 1, and pending calls are cleared before a
     * full refresh.
     */
    public void refreshItem() {
        if (isPoiContent) {
            if (!isRadar) {
                isRefreshPoi = true;
                lKMapController.setMapMode(lKMapController.getMapMode());
                if (lKMapController.getMapMode() != 1) {
                    isRadar = true;
                    startRadarView();
                }
                if (poiQuery != null) {
                    poiQuery.clearCall();
                }
                refreshPoiContent();
            } else {
                animator.cancel();
                isRefreshPoi = true;
                lKMapController.setMapMode(lKMapController.getMapMode());
                if (lKMapController.getMapMode() != 1) {
                    isRadar = true;
                    startRadarView();
                }
                if (poiQuery != null) {
                    poiQuery.clearCall();
                }
                refreshPoiContent();
            }
        }
    }


    /**
     * Starts the animation only while isRadar is set, discarding any stored response first.
     */
    public void startRadarView() {
        if (isRadar) {
            poiBean = null;
            isResponse = false;
            animator.start();
        }
    }

    public void stopRadarView() {
        if (isRadar) {
            isRadar = false;
            animator.cancel();
        }
    }


    /**
     * Clearing the cache means the next request fetches every area for the new channel.
     */
    public void setItemChannel(String channel) {
        channelId = channel;
        clearCacheList();
    }

    public void moveMap(String city) {
        if (cityPoint == null) {
            cityPoint = new CityPoint();
        }
        // An unknown city yields null and nothing moves.
        LatLng latLng = cityPoint.handleCityPoint(city);
        if (latLng != null) {
            if (lKMapController != null) {
                moveMap(latLng.getLongitude(), latLng.getLatitude());
            }
        }
    }

    /**
     * Stops the radar and resets request state, zoom override and cache.
     */
    public void removeMapStatus() {
        stopRadarView();
        isRequestable = true;
        isResponse = false;
        poiBean = null;
        cZoom = 0;
        clearCacheList();
    }

    public interface MoveOverListener {
        void moveOver();
    }

    /**
     * At click time, a dialog manager configured on UiSettings takes precedence over the default
     * one built here.
     */
    static class AttributionClickListener implements View.OnClickListener {

        private final AttributionDialogManager defaultDialogManager;
        private UiSettings uiSettings;

        private AttributionClickListener(Context context, LKMapController lKMapController) {
            defaultDialogManager = new AttributionDialogManager(context, lKMapController);
            uiSettings = lKMapController.getUiSettings();
        }

        @Override
        public void onClick(View v) {
            if (uiSettings.getAttributionDialogManager() != null) {
                uiSettings.getAttributionDialogManager().onClick(v);
            } else {
                defaultDialogManager.onClick(v);
            }
        }
    }

    static class MapCallback implements OnMapChangedListener {

        private final List<OnMapReadyCallback> onMapReadyCallbackList;
        private LKMapController lKMapController;
        private MapView mapView;
        private boolean initialLoad;

        private MapCallback() {
            onMapReadyCallbackList = new ArrayList<>();
            initialLoad = true;
        }

        void attachLKMapController(LKMapController lKMapController, MapView mapView) {
            this.lKMapController = lKMapController;
            this.mapView = mapView;
        }

        @Override
        public void onMapChanged(@MapChange int change) {
            // Frame-rendered codes tell the controller the frame was fully rendered, and load and
            // region codes report a region change; only the first style load runs the ready
            // sequence.
            switch (change) {
                case DID_FINISH_RENDERING_FRAME:
                case DID_FINISH_RENDERING_FRAME_FULLY_RENDERED:
                    lKMapController.onUpdateFullyRendered();
                    break;

                case DID_FINISH_LOADING_MAP:
                case REGION_IS_CHANGING:
                case REGION_DID_CHANGE:
                    lKMapController.onUpdateRegionChange();
                    break;

                case DID_FINISH_LOADING_STYLE:
                    // Later style loads, such as after changeStyle, skip this block, so ready
                    // callbacks and location setup happen once.
                    if (initialLoad) {
                        View whiteView = mapView.getWhiteView();
                        if (whiteView != null) {
                            whiteView.setVisibility(GONE);
                        }
                        initialLoad = false;
                        lKMapController.onPreMapReady();
                        onMapReady();
                        lKMapController.onPostMapReady();
                    }
                    break;
                case DID_FAIL_LOADING_MAP:
                    // fall back to the bundled style
                    mapView.setStyleUrl("asset://lkmap/style/lkmap.json");
                    break;
                default:
                    break;
            }
        }

        /**
         * Invoked when the map is ready to be interacted with; notifies and removes the registered callbacks.
         */
        private void onMapReady() {
            // Each queued callback runs once and is removed as it runs.
            if (onMapReadyCallbackList.size() > 0) {
                Iterator<OnMapReadyCallback> iterator = onMapReadyCallbackList.iterator();
                while (iterator.hasNext()) {
                    OnMapReadyCallback callback = iterator.next();
                    callback.onMapReady(lKMapController);
                    iterator.remove();
                }
            }
            // After the callbacks come location tracking, landmark loading (only when no style
            // channel is selected) and the pinch-state listener.
            if (lKMapController != null && mapView != null) {
                mapView.userLocation();

                // 用户选择的地图风格为空时,走lkmap资源
                if (MapChannelManeger.getInstance().getSelectedMapStyleDataBean() == null) {
                    mapView.landMarkerRequest();
                }
                mapView.modifyFontsLayer(lKMapController);
            }
        }

        boolean isInitialLoad() {
            return initialLoad;
        }

        void addOnMapReadyCallback(OnMapReadyCallback onMapReadyCallback) {
            onMapReadyCallbackList.add(onMapReadyCallback);
        }

        void clearOnMapReadyCallbacks() {
            onMapReadyCallbackList.clear();
        }
    }

    /**
     * Utility class used for adding a FocalPoint listener.
     */
    class FocalPointInvalidator implements FocalPointChangeListener {

        /**
         * Listeners are notified in the order they were added, after the gesture detector.
         */
        private final List<FocalPointChangeListener> focalPointChangeListeners;

        private FocalPointInvalidator() {
            focalPointChangeListeners = new ArrayList<>();
        }

        void addListener(FocalPointChangeListener focalPointChangeListener) {
            focalPointChangeListeners.add(focalPointChangeListener);
        }

        @Override
        public void onFocalPointChanged(PointF pointF) {
            mapGestureDetector.setFocalPoint(pointF);
            for (FocalPointChangeListener changeListener : focalPointChangeListeners) {
                changeListener.onFocalPointChanged(pointF);
            }
        }
    }

    /**
     * Every method forwards listener registration to the gesture detector that initialiseMap
     * creates, so none of them may run before it exists.
     */
    class GesturesManagerInteractionListener implements LKMapController.OnGesturesManagerInteractionListener {

        private GesturesManagerInteractionListener() {
        }

        @Override
        public void onSetMapClickListener(LKMapController.OnMapClickListener listener) {
            mapGestureDetector.setOnMapClickListener(listener);
        }

        @Override
        public void onAddMapClickListener(LKMapController.OnMapClickListener listener) {
            mapGestureDetector.addOnMapClickListener(listener);
        }

        @Override
        public void onRemoveMapClickListener(LKMapController.OnMapClickListener listener) {
            mapGestureDetector.removeOnMapClickListener(listener);
        }

        @Override
        public void onSetMapLongClickListener(LKMapController.OnMapLongClickListener listener) {
            mapGestureDetector.setOnMapLongClickListener(listener);
        }

        @Override
        public void onAddMapLongClickListener(LKMapController.OnMapLongClickListener listener) {
            mapGestureDetector.addOnMapLongClickListener(listener);
        }

        @Override
        public void onRemoveMapLongClickListener(LKMapController.OnMapLongClickListener listener) {
            mapGestureDetector.removeOnMapLongClickListener(listener);
        }

        @Override
        public void onSetScrollListener(LKMapController.OnScrollListener listener) {
            mapGestureDetector.setOnScrollListener(listener);
        }

        @Override
        public void onAddScrollListener(LKMapController.OnScrollListener listener) {
            mapGestureDetector.addOnScrollListener(listener);
        }

        @Override
        public void onRemoveScrollListener(LKMapController.OnScrollListener listener) {
            mapGestureDetector.removeOnScrollListener(listener);
        }

        @Override
        public void onSetFlingListener(LKMapController.OnFlingListener listener) {
            mapGestureDetector.setOnFlingListener(listener);
        }

        @Override
        public void onAddFlingListener(LKMapController.OnFlingListener listener) {
            mapGestureDetector.addOnFlingListener(listener);
        }

        @Override
        public void onRemoveFlingListener(LKMapController.OnFlingListener listener) {
            mapGestureDetector.removeOnFlingListener(listener);
        }

        @Override
        public void onAddMoveListener(LKMapController.OnMoveListener listener) {
            mapGestureDetector.addOnMoveListener(listener);
        }

        @Override
        public void onRemoveMoveListener(LKMapController.OnMoveListener listener) {
            mapGestureDetector.removeOnMoveListener(listener);
        }

        @Override
        public void onAddRotateListener(LKMapController.OnRotateListener listener) {
            mapGestureDetector.addOnRotateListener(listener);
        }

        @Override
        public void onRemoveRotateListener(LKMapController.OnRotateListener listener) {
            mapGestureDetector.removeOnRotateListener(listener);
        }

        @Override
        public void onAddScaleListener(LKMapController.OnScaleListener listener) {
            mapGestureDetector.addOnScaleListener(listener);
        }

        @Override
        public void onRemoveScaleListener(LKMapController.OnScaleListener listener) {
            mapGestureDetector.removeOnScaleListener(listener);
        }

        @Override
        public void onAddShoveListener(LKMapController.OnShoveListener listener) {
            mapGestureDetector.addShoveListener(listener);
        }

        @Override
        public void onRemoveShoveListener(LKMapController.OnShoveListener listener) {
            mapGestureDetector.removeShoveListener(listener);
        }

        @Override
        public AndroidGesturesManager getGesturesManager() {
            return mapGestureDetector.getGesturesManager();
        }

        @Override
        public void setGesturesManager(AndroidGesturesManager androidGesturesManager) {
            mapGestureDetector.setGesturesManager(androidGesturesManager);
        }
    }

    class CameraZoomInvalidator implements TrackingSettings.CameraZoomInvalidator {

        private CameraZoomInvalidator() {
        }

        /**
         * Only zooms in: from 12 to 14 it zooms, from 15 to 14 it does nothing. Without a focal
         * point, the view centre is used.
         */
        @Override
        public void zoomTo(double newZoom) {
            Transform transform = lKMapController.getTransform();
            double currentZoom = transform.getCameraPosition().zoom;
            if (currentZoom < newZoom) {
                PointF focalPoint = mapGestureDetector.getFocalPoint();
                setZoom(newZoom, focalPoint, transform);
            }
        }

        private void setZoom(double zoom, @Nullable PointF focalPoint, @NonNull Transform transForm) {
            if (focalPoint != null) {
                transForm.setZoom(zoom, focalPoint);
            } else {
                transForm.setZoom(zoom, new PointF(getMeasuredWidth() / 2, getMeasuredHeight() / 2));
            }
        }
    }

    /**
     * Zoom buttons report the move with reason code 3 and step the zoom around the focal point, or
     * around the centre captured at construction.
     */
    static class MapZoomControllerListener implements ZoomButtonsController.OnZoomListener {
        private final MapGestureDetector mapGestureDetector;
        private final UiSettings uiSettings;
        private final Transform transform;
        private final CameraChangeDispatcher cameraChangeDispatcher;
        private final float mapWidth;
        private final float mapHeight;

        MapZoomControllerListener(MapGestureDetector mapGestureDetector, UiSettings uiSettings, Transform transForm,
                                  CameraChangeDispatcher cameraChangeDispatcher, float mapWidth, float mapHeight) {
            this.mapGestureDetector = mapGestureDetector;
            this.uiSettings = uiSettings;
            this.transform = transForm;
            this.cameraChangeDispatcher = cameraChangeDispatcher;
            this.mapWidth = mapWidth;
            this.mapHeight = mapHeight;
        }

        @Override
        public void onVisibilityChanged(boolean visibility) {
        }

        @Override
        public void onZoom(boolean zoomIn) {
            cameraChangeDispatcher.onCameraMoveStarted(3);
            onZoom(zoomIn, mapGestureDetector.getFocalPoint());
        }

        private void onZoom(boolean zoomIn, @Nullable PointF focalPoint) {
            if (focalPoint == null) {
                focalPoint = new PointF(mapWidth / 2, mapHeight / 2);
            }
            if (zoomIn) {
                transform.zoomIn(focalPoint);
            } else {
                transform.zoomOut(focalPoint);
            }
        }
    }

    static class MapViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Held weakly so the observer does not keep a discarded view alive.
         */
        private WeakReference<MapView> mapViewWeakReference;
        private LKMapControllerOptions options;

        MapViewLayoutListener(MapView mapView, LKMapControllerOptions options) {
            this.mapViewWeakReference = new WeakReference<>(mapView);
            this.options = options;
        }

        @Override
        public void onGlobalLayout() {
            // The listener removes itself on the first layout, so the drawing surface is created
            // exactly once; API levels before Jelly Bean use the older method name.
            MapView mapView = mapViewWeakReference.get();
            if (mapView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mapView.initialiseDrawingSurface(options);
            }
        }
    }
}
