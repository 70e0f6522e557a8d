/*
 * Adapts a Baidu BaiduMap, held in the inherited mSDKNode, to the IAMap interface. Most calls
 * follow one pattern: check that mSDKNode is present, take the argument's SDK object through
 * getSDKNode, check its Baidu type with instanceof, call BaiduMap, and wrap any result in the
 * matching *Impl model. Camera moves requested through animateCamera(ICameraUpdate) or moveCamera
 * before the map exists are kept as Runnables in mPendingActions instead of running. The snippets
 * added with markers live in mSnippet, keyed by SDK marker id. Marker click wrappers get their
 * snippet back from there, because each event builds a new MarkerImpl. getInfoWindow reads the
 * info-window adapter and click listener fields at the time it runs, and several interface members
 * are empty or return fixed values.
 */
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.Pair;
import android.view.View;

import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.ICameraUpdate;
import com.alibaba.ariver.commonability.map.sdk.api.IProjection;
import com.alibaba.ariver.commonability.map.sdk.api.IUiSettings;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICircle;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICircleOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ICustomMapStyleOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlay;
import com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlayOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLngBounds;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMarker;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMarkerOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMyLocationStyle;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygon;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygonOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolyline;
import com.alibaba.ariver.commonability.map.sdk.api.model.IPolylineOptions;
import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlay;
import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlayOptions;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.CameraPositionImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.CircleImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.GroundOverlayImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.LatLngImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.MarkerImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.MarkerOptionsImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.PoiImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.PolygonImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.PolylineImpl;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.model.TileOverlayImpl;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TileOverlay;
import com.baidu.mapapi.map.TileOverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map is the inherited mSDKNode, and every method here treats a null mSDKNode as a map that is
 * not ready yet. Apart from that map, the class keeps only the listener, adapter, snippet and
 * pending-action fields below.
 */
public class BaiduMapImpl extends BaiduMapSDKNode<BaiduMap> implements IAMap<BaiduMap> {

    /**
     * Used for the not-ready and exception logs; the location-source logs use their own "map-dev"
     * tag instead.
     */
    public static final String TAG = "BaiduMapImpl";
    /**
     * Built on the first getUiSettings call made once the map is ready, then reused for the life
     * of this object.
     */
    public UiSettingsImpl mUiSettings;
    /**
     * Being copy-on-write, it can be iterated while another thread adds to it without a
     * ConcurrentModificationException.
     */
    public List<MarkerImpl> mMarkerList = new CopyOnWriteArrayList<MarkerImpl>();
    /**
     * Holds MoveRunnable and AnimateCameraRunnable instances created while mSDKNode was null. Each
     * one checks mSDKNode again inside run, so running it while the map is still missing does
     * nothing.
     */
    public List<Runnable> mPendingActions = new CopyOnWriteArrayList<Runnable>();

    /**
     * Read when the info-window view is clicked, not when the window is built, so a listener set
     * later still reaches windows that already exist.
     */
    public IOnInfoWindowClickListener mInfoWindowClickListener;
    /**
     * While this is null, getInfoWindow returns null.
     */
    public IInfoWindowAdapter mInfoWindowAdapter;
    /**
     * Maps SDK marker id to snippet text. addMarker writes it and the marker-click wrapper reads
     * it. ConcurrentHashMap rejects null keys and values, which is why addMarker checks both
     * before put.
     */
    public ConcurrentHashMap<String, String> mSnippet = new ConcurrentHashMap<String, String>();

    /**
     * Only set by setLocationSource, and only while the map is ready.
     */
    public IAMap.ILocationSource mLocationResource;

    /**
     * Passes the map to BaiduMapSDKNode; a null map leaves every call below in its not-ready
     * branch.
     */
    public BaiduMapImpl(BaiduMap map) {
        super(map);
    }

    /**
     * add circle options to the map
     */
    @Override
    public ICircle addCircle(ICircleOptions options) {
        // Returns null in four cases: the map is not ready, options is null, the options' SDK
        // object is not CircleOptions, or addOverlay returns null. For example, options wrapping
        // PolylineOptions fails the instanceof check, so no overlay is added and the result is
        // null.
        ICircle circle = null;
        if (mSDKNode == null) {
            return circle;
        }
        if (options == null) {
            return circle;
        }
        Object circleOptions = options.getSDKNode();
        if (circleOptions instanceof CircleOptions) {
            // addOverlay returns a general overlay, and the cast to Circle depends on
            // CircleOptions producing a Circle.
            Circle circleBaidu = (Circle) mSDKNode.addOverlay((CircleOptions)circleOptions);
            if (circleBaidu != null) {
                circle = new CircleImpl(circleBaidu);
            }
        }
        return circle;
    }

    /**
     * Deferred form of a single animated camera change. The update is captured so the change can
     * sit in mPendingActions and run later.
     */
    private class AnimateCameraRunnable implements Runnable {

        ICameraUpdate mCameraUpdate;

        AnimateCameraRunnable(ICameraUpdate cameraUpdate) {
            mCameraUpdate = cameraUpdate;
        }

        @Override
        public void run() {
            // Checked when run, not when built, because a queued runnable may run after the map
            // becomes available.
            if (mSDKNode == null) {
                return;
            }
            if (mCameraUpdate == null) {
                return;
            }
            // An SDK object that is not a MapStatusUpdate is ignored without a log.
            Object cameraUpdateVal = mCameraUpdate.getSDKNode();
            if (cameraUpdateVal instanceof MapStatusUpdate) {
                mSDKNode.animateMapStatus((MapStatusUpdate)cameraUpdateVal);
            }
        }
    }

    /**
     * 改变地图状态，以动画的形式呈现这种改变
     * @param cameraUpdate MapStatusUpdate就是对地图状况的改变信息的封装。
     */
    @Override
    public void animateCamera(ICameraUpdate cameraUpdate) {
        // Created even when the map is ready, so the immediate path and the queued path share the
        // same checks inside run.
        Runnable runnable = new AnimateCameraRunnable(cameraUpdate);
        if (mSDKNode == null) {
            RVLogger.e(TAG, "animateCamera: map not ready");
            // Logged and kept in mPendingActions rather than discarded.
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void clear() {
        // Does nothing before the map is ready. mSnippet and mMarkerList are not touched here.
        if (mSDKNode != null) {
            mSDKNode.clear();
        }
    }

    @Override
    public ICameraPosition getCameraPosition() {
        // Null when the map is not ready or when the SDK returns no MapStatus; otherwise a new
        // CameraPositionImpl on every call.
        ICameraPosition cameraPosition = null;
        if (mSDKNode == null) {
            return cameraPosition;
        }
        MapStatus mapStatus = mSDKNode.getMapStatus();
        if (mapStatus != null) {
            cameraPosition = new CameraPositionImpl(mapStatus);
        }
        return cameraPosition;
    }

    /**
     * Builds a Baidu InfoWindow from the view the adapter supplies, anchored at the marker's SDK
     * LatLng. Returns null when there is no adapter or when the marker's position is not a
     * LatLngImpl. The marker must be non-null. When the position is a LatLngImpl, the adapter's
     * view must be non-null too, since a click listener is set on it.
     */
    public InfoWindow getInfoWindow(final IMarker marker) {
        InfoWindow infoWindow = null;
        if (mInfoWindowAdapter != null) {
            View view = mInfoWindowAdapter.getInfoWindow(marker);
            ILatLng latLng = marker.getPosition();
            if (latLng instanceof LatLngImpl) {
                // setOnClickListener replaces any click listener already on the adapter's view.
                // The anonymous listener keeps the marker so the click can be reported with it.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mInfoWindowClickListener != null) {
                            mInfoWindowClickListener.onInfoWindowClick(marker);
                        }
                    }
                });
                // The SDK LatLng comes from the LatLngImpl wrapper, so positions from other
                // ILatLng implementations never reach this line.
                infoWindow = new InfoWindow(view, ((LatLngImpl)latLng).getSDKNode(), -100);
            }
        }

        return infoWindow;
    }

    @Override
    public List<IMarker> getMapScreenMarkers() {
        // Null, not an empty list, before the map is ready. Once ready, no visible markers gives
        // an empty list.
        if (mSDKNode == null) {
            return null;
        }
        List<IMarker> markerList = new ArrayList<>();
        // Only markers inside the currently visible bounds are returned. Each one is a new
        // MarkerImpl without a snippet, so wrappers from different calls are different objects.
        MapStatus mapStatus = mSDKNode.getMapStatus();
        // A missing MapStatus is treated like no markers in view, which leaves markerList empty.
        List<Marker> markers = mapStatus == null ? null : mSDKNode.getMarkersInBounds(mapStatus.bound);
        if (markers != null) {
            for (Marker marker : markers) {
                if (marker != null) {
                    MarkerImpl markerImpl = new MarkerImpl(marker, this);
                    markerList.add(markerImpl);
                }
            }
        }
        return markerList;
    }

    @Override
    public void getMapScreenShot(final IAMap.IOnMapScreenShotListener listener) {
        // Without a map, no snapshot is requested and the listener is never called. A null
        // listener still requests a snapshot, with a null callback.
        if (mSDKNode != null) {
            if (listener == null) {
                mSDKNode.snapshot(null);
            } else {
                mSDKNode.snapshot(new BaiduMap.SnapshotReadyCallback(){
                    // The SDK bitmap is passed to the listener as is.
                    public void onSnapshotReady(Bitmap mapBitmap){
                        listener.onMapScreenShot(mapBitmap);
                    }
                });

            }
        }
    }

    @Override
    public int getMapType() {
        // Returns 0 before the map is ready. The MAP_TYPE_* values below start at 1, so 0 matches
        // none of them.
        if (mSDKNode != null) {
            return mSDKNode.getMapType();
        }
        return 0;
    }

    @Override
    public float getMaxZoomLevel() {
        // 0 until the map is ready, the same fallback getMinZoomLevel uses.
        float maxZoomLevel = 0;
        if (mSDKNode != null) {
            maxZoomLevel = mSDKNode.getMaxZoomLevel();
        }
        return maxZoomLevel;
    }

    @Override
    public float getMinZoomLevel() {
        float minZoomLevel = 0;
        if (mSDKNode != null) {
            minZoomLevel = mSDKNode.getMinZoomLevel();
        }
        return minZoomLevel;
    }

    @Override
    public IProjection getProjection() {
        // Each call wraps the current SDK projection in a new ProjectionImpl. It is null before
        // ready or when the SDK returns none.
        IProjection projection = null;
        if (mSDKNode != null) {
            Projection baiduProjection = mSDKNode.getProjection();
            if (baiduProjection != null) {
                projection = new ProjectionImpl(baiduProjection);
            }
        }
        return projection;
    }

    @Override
    public IUiSettings getUiSettings() {
        // Before the map is ready this logs, returns null and leaves mUiSettings unset, so a later
        // call can still create it.
        if (mSDKNode == null) {
            RVLogger.e(TAG, "getUiSettings: map not ready");
            return null;
        }
        // The wrapper is made once and cached. If the SDK returns null, the field stays null and
        // the next call tries again.
        if (mUiSettings == null && mSDKNode != null) {
            UiSettings uiSettings = mSDKNode.getUiSettings();
            if (uiSettings != null) {
                mUiSettings = new UiSettingsImpl(uiSettings);
            }
        }
        return mUiSettings;
    }

    /**
     * Fixed value; setMyLocationType ignores its argument, so this code is not acted on here.
     */
    @Override
    public int LOCATION_TYPE_LOCATE() {
        return 1;
    }

    @Override
    public void moveCamera(ICameraUpdate update) {
        // Same queue-or-run rule as animateCamera(ICameraUpdate), but the change is applied at
        // once with setMapStatus instead of animated.
        Runnable runnable = new MoveRunnable(update);
        if (mSDKNode == null) {
            RVLogger.e(TAG, "moveCamera: map not ready");
            mPendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    private class MoveRunnable implements Runnable {
        private ICameraUpdate update;
        MoveRunnable(ICameraUpdate update) {
            this.update = update;
        }

        @Override
        public void run() {
            // Checked when run, because the runnable may have waited in mPendingActions; a null
            // update or a non-MapStatusUpdate node does nothing.
            if (mSDKNode == null || update == null) {
                return;
            }
            Object object = update.getSDKNode();
            if (object instanceof MapStatusUpdate) {
                mSDKNode.setMapStatus((MapStatusUpdate)object);
            }
        }
    }

    @Override
    public void setInfoWindowAdapter(IInfoWindowAdapter adapter) {
        // Calls made before the map is ready are ignored and the old adapter stays. Once ready,
        // both branches just store the argument, null included.
        if (mSDKNode != null) {
            if (adapter == null) {
                mInfoWindowAdapter = null;
            } else {
                mInfoWindowAdapter = adapter;
            }
        }
    }

    @Override
    public void setLocationSource(ILocationSource resource) {
        // Ignored before the map is ready, so the source is neither stored nor activated.
        if (mSDKNode != null) {
            mLocationResource = resource;
            if (mLocationResource != null) {
                RVLogger.d("map-dev", "BaiduMapImpl setLocationSource() mLocationResource.activate()");
                // Activated with a listener that only logs. Locations it reports are not passed on
                // to mSDKNode from here.
                mLocationResource.activate(new IAMap.IOnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        RVLogger.d("map-dev", "BaiduMapImpl setLocationSource() onLocationChanged()");
                    }
                });
            }
        }
    }

    @Override
    public void setMapStatusLimits(ILatLngBounds bounds) {
        // A null bounds passes null to the SDK. Bounds whose SDK object is not LatLngBounds are
        // ignored and leave the current limits in place.
        if (mSDKNode != null) {
            if (bounds == null) {
                mSDKNode.setMapStatusLimits(null);
            } else {
                Object boundsImpl = bounds.getSDKNode();
                if (boundsImpl instanceof LatLngBounds) {
                    mSDKNode.setMapStatusLimits((LatLngBounds)boundsImpl);
                }
            }
        }
    }

    @Override
    public void setMapType(int mapType) {
        if (mSDKNode != null) {
            // The int is passed straight to the SDK; the MAP_TYPE_* methods below return the
            // values 1 to 5 callers can use.
            mSDKNode.setMapType(mapType);
        }
    }

    @Override
    public void setMaxZoomLevel(float maxZoomLevel) {
        if (mSDKNode != null) {
            // Reads the current minimum back so only the maximum changes. For example, with the
            // minimum at 4, setMaxZoomLevel(18) calls setMaxAndMinZoomLevel(18, 4).
            mSDKNode.setMaxAndMinZoomLevel(maxZoomLevel, mSDKNode.getMinZoomLevel());
        }
    }

    @Override
    public void setMinZoomLevel(float minZoomLevel) {
        if (mSDKNode != null) {
            // Mirror of setMaxZoomLevel. With the maximum at 21, setMinZoomLevel(3) calls
            // setMaxAndMinZoomLevel(21, 3).
            mSDKNode.setMaxAndMinZoomLevel(mSDKNode.getMaxZoomLevel(), minZoomLevel);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void setMyLocationEnabled(boolean enabled) {
        if (mSDKNode != null) {
            // Any Throwable from the SDK, for example a SecurityException when location permission
            // is missing, is logged and not thrown to the caller.
            try {
                mSDKNode.setMyLocationEnabled(enabled);
                if (enabled) {
                    // The configuration is set only when enabling: NORMAL mode, the boolean flag
                    // true, and no custom marker bitmap. Disabling leaves the last configuration
                    // as it was.
                    MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
                    mSDKNode.setMyLocationConfiguration(config);
                }
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
            }
        } else {
            RVLogger.e(TAG, "setMyLocationEnabled: map not ready");
        }
    }

    @Override
    public void setMyLocationStyle(IMyLocationStyle myLocationStyle) {
        // Only logs when the map is not ready; when it is ready the style argument is not applied
        // either.
        if (mSDKNode == null) {
            RVLogger.e(TAG, "setMyLocationStyle: map not ready");
            return;
        }
    }

    @Override
    public void setOnCameraChangeListener(final IOnCameraChangeListener listener) {
        // Both onMapStatusChangeStart overloads are empty, so only change and finish events reach
        // the listener. Each event gets a new CameraPositionImpl, or null when the SDK passes a
        // null status.
        if (mSDKNode != null) {
            if (listener == null) {
                mSDKNode.setOnMapStatusChangeListener(null);
            } else {
                mSDKNode.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {
                        if (mapStatus == null) {
                            listener.onCameraChange(null);
                        } else {
                            listener.onCameraChange(new CameraPositionImpl(mapStatus));
                        }

                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                        if (mapStatus == null) {
                            listener.onCameraChangeFinish(null);
                        } else {
                            listener.onCameraChangeFinish(new CameraPositionImpl(mapStatus));
                        }
                    }

                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

                    }
                });
            }
        }
    }

    @Override
    public void setOnInfoWindowClickListener(IOnInfoWindowClickListener listener) {
        if (mSDKNode != null) {
            // A null listener is ignored, so the previously stored listener stays. Calls before
            // the map is ready are dropped too.
            if (listener != null) {
                mInfoWindowClickListener = listener;
            }
        }
    }

    @Override
    public void setOnMapClickListener(final IOnMapClickListener listener) {
        // Plain map taps with a null LatLng are dropped. onMapPoiClick is empty, so installing
        // this listener stops POI clicks from reaching a listener set with setOnPOIClickListener.
        if (mSDKNode != null) {
            if (listener == null) {
                mSDKNode.setOnMapClickListener(null);
            } else {
                mSDKNode.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        if (latLng != null) {
                            listener.onMapClick(new LatLngImpl(latLng));
                        }
                    }

                    @Override
                    public void onMapPoiClick(MapPoi mapPoi) {

                    }
                });
            }
        }
    }

    @Override
    public void setOnMapLoadedListener(final IOnMapLoadedListener listener) {
        // A null listener clears the SDK callback; otherwise the SDK event is passed on with no
        // arguments.
        if (mSDKNode != null) {
            if (listener == null) {
                mSDKNode.setOnMapLoadedCallback(null);
            } else {
                mSDKNode.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        listener.onMapLoaded();
                    }
                });
            }
        }
    }

    @Override
    public void setOnMarkerClickListener(final IOnMarkerClickListener listener) {
        // Each click builds a new MarkerImpl and puts back the snippet stored under the marker's
        // id, since the wrapper from addMarker is not kept. The listener's boolean is returned to
        // the SDK, and a null marker returns false.
        if (mSDKNode != null) {
            if (listener == null) {
                mSDKNode.setOnMarkerClickListener(null);
            } else {
                mSDKNode.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        if (marker != null) {
                            MarkerImpl markerImpl = new MarkerImpl(marker, BaiduMapImpl.this);
                            markerImpl.setSnippet(mSnippet.get(marker.getId()));
                            return listener.onMarkerClick(markerImpl);
                        } else {
                            return false;
                        }

                    }
                });
            }
        }
    }

    @Override
    public void setOnMarkerDragListener(final IOnMarkerDragListener listener) {
        // Each drag event gets a new MarkerImpl. Unlike the click path, its snippet is not
        // restored from mSnippet. Events with a null marker are dropped.
        if (mSDKNode != null) {
            if (listener == null) {
                mSDKNode.setOnMarkerDragListener(null);
            } else {
                mSDKNode.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
                    @Override
                    public void onMarkerDrag(Marker marker) {
                        if (marker != null) {
                            listener.onMarkerDrag(new MarkerImpl(marker, BaiduMapImpl.this));
                        }
                    }

                    @Override
                    public void onMarkerDragEnd(Marker marker) {
                        if (marker != null) {
                            listener.onMarkerDragEnd(new MarkerImpl(marker, BaiduMapImpl.this));
                        }
                    }

                    @Override
                    public void onMarkerDragStart(Marker marker) {
                        if (marker != null) {
                            listener.onMarkerDragStart(new MarkerImpl(marker, BaiduMapImpl.this));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setOnPOIClickListener(final IOnPOIClickListener listener) {
        // Registers through the same setOnMapClickListener call as setOnMapClickListener, with
        // onMapClick empty, so plain map taps are not reported while this listener is installed.
        if (mSDKNode != null) {
            if (listener == null) {
                mSDKNode.setOnMapClickListener(null);
            } else {
                mSDKNode.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {

                    }

                    @Override
                    public void onMapPoiClick(MapPoi mapPoi) {
                        if (mapPoi != null) {
                            listener.onPOIClick(new PoiImpl(mapPoi));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        if (mSDKNode != null) {
            // Passes the flag straight to the SDK; does nothing before the map is ready.
            mSDKNode.setTrafficEnabled(enabled);
        }
    }

    @Override
    public void showMapText(boolean enabled) {
        if (mSDKNode != null) {
            // The interface's map-text switch is carried out through the SDK's showMapPoi.
            mSDKNode.showMapPoi(enabled);
        }
    }

    @Override
    public IGroundOverlay addGroundOverlay(IGroundOverlayOptions options) {
        // Null unless the map is ready, options is non-null, its SDK object is
        // GroundOverlayOptions and addOverlay returns an overlay.
        if (mSDKNode != null && options != null) {
            Object baiduOverlayOptions = options.getSDKNode();
            if (baiduOverlayOptions instanceof GroundOverlayOptions) {
                GroundOverlay overlay = (GroundOverlay) mSDKNode.addOverlay((GroundOverlayOptions) baiduOverlayOptions);
                if (overlay != null) {
                    return new GroundOverlayImpl(overlay);
                }
            }
        }
        return null;
    }

    @Override
    public IMarker addMarker(IMarkerOptions options) {
        // Null in the same cases as the other add methods. A snippet is only available when
        // options is a MarkerOptionsImpl; any other IMarkerOptions gives a marker with no snippet.
        if (mSDKNode != null && options != null) {
            Object baiduOverlayOptions = options.getSDKNode();
            if (baiduOverlayOptions instanceof MarkerOptions) {
                Marker marker = (Marker)mSDKNode.addOverlay((MarkerOptions)baiduOverlayOptions);
                if (marker != null) {
                    String snippet = null;
                    if (options instanceof MarkerOptionsImpl) {
                        snippet = ((MarkerOptionsImpl)options).mSnippet;
                        // Stored only when both snippet and id are non-null, because
                        // ConcurrentHashMap rejects nulls. Example: a snippet "A" on a marker with
                        // id "m1" puts m1→A, and a later click on that marker gets "A" back.
                        if (snippet != null && marker.getId() != null) {
                            mSnippet.put(marker.getId(), snippet);
                        }
                    }
                    MarkerImpl markerImpl = new MarkerImpl(marker, this);
                    // The returned wrapper gets the snippet directly, so it does not depend on the
                    // mSnippet entry.
                    if (snippet != null) {
                        markerImpl.setSnippet(snippet);
                    }
                    return markerImpl;
                }
            }
        }
        return null;
    }

    @Override
    public IPolygon addPolygon(IPolygonOptions options) {
        // Same unwrap, type-check and wrap steps as addPolyline, with PolygonOptions and
        // PolygonImpl.
        if (mSDKNode != null && options != null) {
            Object baiduOverlayOptions = options.getSDKNode();
            if (baiduOverlayOptions instanceof PolygonOptions) {
                Polygon polygon = (Polygon)mSDKNode.addOverlay((PolygonOptions)baiduOverlayOptions);
                if (polygon != null) {
                    return new PolygonImpl(polygon);
                }
            }
        }
        return null;
    }

    @Override
    public IPolyline addPolyline(IPolylineOptions options) {
        if (mSDKNode != null && options != null) {
            Object baiduOverlayOptions = options.getSDKNode();
            if (baiduOverlayOptions instanceof PolylineOptions) {
                Polyline polyline = (Polyline)mSDKNode.addOverlay((PolylineOptions)baiduOverlayOptions);
                if (polyline != null) {
                    return new PolylineImpl(polyline);
                }
            }
        }
        return null;
    }

    @Override
    public ITileOverlay addTileOverlay(ITileOverlayOptions options) {
        if (mSDKNode != null && options != null) {
            Object baiduOverlayOptions = options.getSDKNode();
            if (baiduOverlayOptions instanceof TileOverlayOptions) {
                // Tile layers go through addTileLayer, not addOverlay, so no cast of an overlay is
                // needed.
                TileOverlay tileOverlay = mSDKNode.addTileLayer((TileOverlayOptions)baiduOverlayOptions);
                if (tileOverlay != null) {
                    return new TileOverlayImpl(tileOverlay);
                }
            }
        }
        return null;
    }

    /**
     * Animates the camera with no duration. animateCamera(update, callback) creates it and runs it
     * at once, and run does not use the callback.
     */
    private class AnimateCallBackRunnable implements Runnable {

        ICameraUpdate cameraUpdate;
        ICancelableCallback callback;
        AnimateCallBackRunnable(ICameraUpdate cameraUpdate, ICancelableCallback callback) {
            this.cameraUpdate = cameraUpdate;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (mSDKNode == null) {
                return;
            }
            if (cameraUpdate == null) {
                return;
            }
            Object cameraUpdateVal = cameraUpdate.getSDKNode();
            if (cameraUpdateVal instanceof MapStatusUpdate) {
                mSDKNode.animateMapStatus((MapStatusUpdate)cameraUpdateVal);
            }
        }
    }

    @Override
    public void animateCamera(ICameraUpdate update, ICancelableCallback callback) {
        // Runs at once and is not queued. Before the map is ready the call does nothing, unlike
        // animateCamera(ICameraUpdate).
        AnimateCallBackRunnable runnable = new AnimateCallBackRunnable(update, callback);
        runnable.run();
    }

    @Override
    public void animateCamera(ICameraUpdate update, long duration, ICancelableCallback callback) {
        // Not queued when the map is missing. The long duration is cast to int, so 500L becomes
        // 500, while values above Integer.MAX_VALUE wrap to another int.
        if (mSDKNode != null && update != null) {
            Object cameraUpdateVal = update.getSDKNode();
            if (cameraUpdateVal instanceof MapStatusUpdate) {
                mSDKNode.animateMapStatus((MapStatusUpdate)cameraUpdateVal, (int) duration);
            }
        }
    }

    /**
     * Fixed codes 1 to 5 for the five map-type names; setMapType passes such a code straight to
     * the SDK.
     */
    @Override
    public int MAP_TYPE_NORMAL() {
        return 1;
    }

    @Override
    public int MAP_TYPE_SATELLITE() {
        return 2;
    }

    @Override
    public int MAP_TYPE_NIGHT() {
        return 3;
    }

    @Override
    public int MAP_TYPE_NAVI() {
        return 4;
    }

    @Override
    public int MAP_TYPE_BUS() {
        return 5;
    }

    /**
     * This setter and the others with empty bodies below accept their arguments and change nothing
     * on the map.
     */
    @Override
    public void setCustomRender(ICustomRender customRender) {
    }

    @Override
    public void setCustomMapStyleID(String styleID) {
    }

    @Override
    public void setCustomMapStylePath(String filePath) {
    }

    @Override
    public void setRenderMode(int renderMode) {
    }

    @Override
    public void setMyLocationType(int iLocationType) {
    }

    @Override
    public void setCustomTextureResourcePath(String texPath) {
    }

    @Override
    public void setPointToCenter(int x, int y) {
    }

    /**
     * Always 0, whatever the map state.
     */
    @Override
    public float getScalePerPixel() {
        return 0;
    }

    @Override
    public void setMapCustomEnable(boolean enabled) {
    }

    /**
     * Always null, so callers get no zoom level or center pair for any input.
     */
    @Override
    public Pair<Float, ILatLng> calculateZoomToSpanLevel(int paramInt1, int paramInt2, int paramInt3, int paramInt4, ILatLng paramILatLng1, ILatLng paramILatLng2) {
        return null;
    }

    @Override
    public void setCustomMapStyle(ICustomMapStyleOptions customMapStyleOptions) {

    }

    /**
     * Empty; an animation started by animateCamera is not stopped from here.
     */
    @Override
    public void stopAnimation() {

    }
}
