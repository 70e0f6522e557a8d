/*
 * Shows a bus and subway route detail screen: a map with the route drawn on it, under a sliding
 * bottom card that hosts a React Native page. The presenter is started from the activity intent
 * and calls back through the ShareCarBusView methods to draw lines and markers, show route
 * summaries and load the React Native page. The fragment keeps the last route points so that,
 * whenever the card settles at anchored or collapsed, the map is refitted above the card's current
 * height. The React Native page reports back through local broadcasts, handled by a receiver that
 * is registered in onActivityCreated and unregistered in onDestroyView. A map camera listener
 * switches transfer and via-stop markers by zoom level.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.telsalia.android.rn.LoadConfig
import com.telsalia.android.rn.internal.RNFragment
import com.telsalia.ilife.common.location.LocationInfo
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RouterPathModel
import com.telsalia.ilife.plugin.trip.carservice.bus.presenter.ShareCarBusPresenter
import com.telsalia.ilife.plugin.trip.carservice.bus.util.ScrollViewFinder
import com.telsalia.ilife.plugin.trip.carservice.bus.widget.CrossCityRouterInfoView
import com.telsalia.ilife.plugin.trip.carservice.bus.widget.SameCityRouterInfoView
import com.telsalia.ilife.plugin.trip.carservice.bus.widget.WalkingRouterInfoView
import com.telsalia.ilife.plugin.trip.carservice.fg.mvp.CarBaseFragment
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.map.BusMapView
import com.telsalia.uilib.utils.UIUtil
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tmmp.plugin.carservice.R

import uilib.crgt.shadow.ShadowImageView

class ShareCarBusFragment :
    CarBaseFragment<ShareCarBusView, ShareCarBusPresenter>(),
    ShareCarBusView {

    /**
     * Guards registerRNEvent and unRegisterRNEvent, so the receiver is registered at most once and
     * only unregistered when it was registered.
     */
    private var mBroadCastRegistered = false
    /**
     * Set by setWalkingState and cleared after the next anchored or collapsed panel state. While
     * it is true, showMapLocation does not overwrite mLatLagList, and the state listener refits
     * the map to mWalkingList instead.
     */
    var isWalkingState = false

    companion object {
        const val KEY_WALKING_DATA = "walking"
        /**
         * Fraction of the layout height at which the card anchors. It is also used in
         * calculateCardHeight and as the slide offset above which the location button is hidden.
         */
        const val ANCHOR_POINT = 0.4f

        /**
         * Zoom thresholds compared with a strict greater-than in the camera listener, so a zoom
         * exactly equal to a threshold falls in the lower band.
         */
        const val ZOOM_LEVEL_FOR_SHOW_TRANSIT_STATION = 13

        const val ZOOM_LEVEL_FOR_SHOW_TRANSIT_ARRIVE_AND_DEPARTURE = 11

        const val ZOOM_LEVEL_FOR_SHOW_DETAIL_TRANSFER = 14

        /**
         * Tag passed with a location request started by the locate button; onLocationChange only
         * recentres the map when the result carries this tag.
         */
        const val REFRESH_LOCATION_TAG = "refresh_location"

        /**
         * 等 RN 页面渲染完毕后，再去给 SlidingUpPanel 设置可滚动 View 的延迟时间
         */
        const val SCROLL_VIEW_FIND_DELAY = 200L
    }

    /**
     * Assigned only in addRNView, so the onPageReady handler depends on addRNView having run
     * first.
     */
    lateinit var mRNFragment: RNFragment

    /**
     * Created lazily on first registration, so the same receiver instance is later passed to
     * unregisterReceiver.
     */
    private val mEventReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts without extras are ignored; after this the non-null assertion on
                // extras cannot fail.
                if (intent?.extras == null) return

                val extras = intent.extras
                intent.getBundleExtra("hybrid_event_name")

                if (extras!!.containsKey("hybrid_event_name")) {
                    when (extras.getString("hybrid_event_name")) {
                        "pathplanningStatusChange" -> {
                            // RN 端算路状态发生变化通知
                            if (extras.containsKey("hybrid_event_param")) {
                                // Passes the nested "walking" bundle from the event parameters to
                                // the presenter; if either bundle is missing, null is passed.
                                presenter.handleWalkingBundle(extras.getBundle("hybrid_event_param")?.getBundle(
                                    KEY_WALKING_DATA))
                            }
                        }
                        "onPageReady" -> {
                            // The delay gives the React Native page time to render its views
                            // before the scroll child is searched for; searching immediately may
                            // find nothing.
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    view?.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)?.let {
                                        // Giving the panel the scrollable child lets
                                        // SlidingUpPanelLayout tell apart dragging the card from
                                        // scrolling the list inside the page.
                                        it.setScrollableView(ScrollViewFinder.findScrollChild(mRNFragment?.rnRootContainer))
                                    }
                                }
                            }, SCROLL_VIEW_FIND_DELAY)

                        }
                    }
                }
            }
        }
    }

    override fun createPresenter(): ShareCarBusPresenter {
        return ShareCarBusPresenter()
    }

    override fun getLayout() = R.layout.share_car_fragment_bus

    override fun onLazyLoad() {
    }

    override fun initView(view: View?) {
    }

    override fun getViewContext() = context

    /**
     * 应该以卡片滑动的距离/全部距离为基础，进行计算，这里简单写个假的。。。
     */
    private fun getUserLocationYRatio(): Float {
        // Returns 0.25 when the card is anchored and 0.5 otherwise. moveToUserLocation receives
        // this as the vertical position ratio for the user's location.
        val layout = requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
        return if (layout.panelState == PanelState.ANCHORED) {
            0.25f
        } else {
            0.5f
        }
    }

    /**
     * The view already exists at this point, so listeners, the panel and the receiver are set up
     * before the presenter starts and can trigger view callbacks.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initClickListener()
        initBottomPanel()
        registerRNEvent()
        // Posting to the sliding layout defers the first location request until after the current
        // layout pass. The null tag means the result is not treated as a locate-button refresh.
        requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)?.post(object : Runnable {
            override fun run() {
                startLocation(false, null)
            }
        })
        presenter.start(activity?.intent)
        // Registered after presenter.start, and it reads presenter.getIsSameCity() on every camera
        // change.
        registerCameraListener()
    }

    /**
     * Every location update moves the user marker on the map, using latitude, longitude and
     * direction.
     */
    override fun onLocationChange(info: LocationInfo?) {
        super.onLocationChange(info)
        info?.run {
            requireView().findViewById<BusMapView>(R.id.bus_map_view)?.updateUserLocation(
                LatLng(this.latitude, this.longitude), this.direction.toFloat())

            // 如果是点击事件触发的定位
            if (this.tag != null && this.tag == REFRESH_LOCATION_TAG) {
                // Only a result tagged REFRESH_LOCATION_TAG also moves the camera, so routine
                // updates do not pull the map away from the route.
                val latLng = LatLng(this.latitude, this.longitude)
                requireView().findViewById<BusMapView>(R.id.bus_map_view)
                    ?.moveToUserLocation(getUserLocationYRatio(), latLng)
            }
        }
    }

    private fun initClickListener() {
        // Requests a location tagged REFRESH_LOCATION_TAG, so the reply recentres the map in
        // onLocationChange.
        requireView().findViewById<ShadowImageView>(R.id.bus_iv_location)?.setOnClickListener {
            startLocation(true, REFRESH_LOCATION_TAG)
        }

        // The back button finishes the host activity. This assumes the fragment's context is an
        // Activity.
        requireView().findViewById<ImageView>(R.id.bus_iv_back)?.let {
            it.setOnClickListener {
                context?.run {
                    (this as Activity).finish()
                }
            }
        }
    }

    /**
     * Height of the visible card used as map padding. When collapsed, it is the panel height. When
     * anchored, it is the panel height plus ANCHOR_POINT of the remaining layout height. For
     * example, with a panel of 405 px and a layout of 1000 px: 405 + (1000 − 405) × 0.4 = 643 px,
     * truncated by toInt.
     */
    fun calculateCardHeight(): Int {
        return if (requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)?.panelState == PanelState.ANCHORED) {
            (calculatePanelHeight() + (requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)?.height ?: 0).minus(
                calculatePanelHeight()) * ANCHOR_POINT).toInt()
        } else {
            calculatePanelHeight()
        }
    }

    /**
     * Collapsed card height of 135 dp converted to pixels. The same value is used for the panel
     * height and in the slide and card-height calculations.
     */
    fun calculatePanelHeight(): Int {
        return UIUtil.dp2px(135)
    }

    /**
     * Configures the sliding card once from onActivityCreated and attaches the listener that keeps
     * the map padding and location button in step with it.
     */
    private fun initBottomPanel() {
        val layout = requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)

        layout?.let {
            it.setAnchorPoint(ANCHOR_POINT)

            it.setPanelHeight(calculatePanelHeight())

            // Parallax offset 0 keeps the map still while the card slides.
            it.setParallaxOffset(0)

            it.setDragView(requireView().findViewById<LinearLayout>(R.id.bus_drag_view))
            // Overlay mode draws the card over the map instead of shrinking the map. The
            // transparent covered fade colour set below keeps the map from being dimmed.
            it.setOverlayed(true)
            it.setShadowHeight(0)

            context?.resources?.let {
                val color = it.getColor(R.color.transparent)
                requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).setCoveredFadeColor(color)
            }

            it.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
                override fun onPanelStateChanged(panel: View?,
                                                 previousState: SlidingUpPanelLayout.PanelState?,
                                                 newState: SlidingUpPanelLayout.PanelState?) {
                    // Padding is only refitted once the card settles at anchored or collapsed, not
                    // while it is dragging or expanded.
                    if (null == panel) return

                    if (newState == PanelState.ANCHORED || newState == PanelState.COLLAPSED) {
                        // The walking route is used for one refit after setWalkingState, then the
                        // flag is cleared. Later state changes refit to mLatLagList.
                        if (isWalkingState) {
                            mWalkingList?.let { it1 ->
                                requireView().findViewById<BusMapView>(R.id.bus_map_view)
                                    ?.setRouterWithPadding(calculateCardHeight(),
                                        it1)
                            }

                            isWalkingState = false
                        } else {

                            // Nothing is refitted while no route has been shown yet, because
                            // mLatLagList is still null.
                            mLatLagList?.let { it1 ->
                                requireView().findViewById<BusMapView>(R.id.bus_map_view)
                                    ?.setRouterWithPadding(calculateCardHeight(),
                                        it1)
                            }
                        }
                    }
                }

                override fun onPanelSlide(panel: View?, slideOffset: Float) {
                    if (null == panel) return

                    // The location button is hidden once the card slides above the anchor fraction
                    // and shown again below it. The visibility checks avoid setting the same value
                    // repeatedly.
                    if (slideOffset > ANCHOR_POINT) {
                        if (requireView().findViewById<FrameLayout>(R.id.bus_location_layout)?.visibility == View.VISIBLE) {
                            requireView().findViewById<FrameLayout>(R.id.bus_location_layout)?.visibility = View.GONE
                        }
                    } else {
                        if (requireView().findViewById<FrameLayout>(R.id.bus_location_layout)?.visibility == View.GONE) {
                            requireView().findViewById<FrameLayout>(R.id.bus_location_layout)?.visibility = View.VISIBLE
                        }
                    }

                    // Scrolls the location layout in step with the card. For example, at offset
                    // 0.4 with a panel 1000 px high and a collapsed height of 405 px, the scroll
                    // is 0.4 × 595 = 238 px.
                    requireView().findViewById<FrameLayout>(R.id.bus_location_layout).scrollTo(0,
                        (slideOffset * (panel.height - calculatePanelHeight())).toInt())
                }
            })

            // 打开默认状态
            it.panelState = PanelState.COLLAPSED
        }
    }

    /**
     * Fits the map to the given points above the current card height. The points are kept in
     * mLatLagList only outside walking state, so a walking route never replaces the stored route.
     */
    override fun showMapLocation(list: List<LatLng>?) {
        if (!isWalkingState) {
            mLatLagList = list
        }

        requireView().findViewById<BusMapView>(R.id.bus_map_view)
            ?.setRouterWithPadding(calculateCardHeight(), list)
    }

    /**
     * BroadCast 事件注册
     */
    private fun registerRNEvent() {
        // A second call returns early, so the receiver is not registered twice.
        if (mBroadCastRegistered) {
            return
        }

        // With no context, nothing is registered and the flag stays false.
        context?.run {
            val filter = IntentFilter()
            filter.addAction("action_hybrid_event_bus")
            LocalBroadcastManager.getInstance(this).registerReceiver(mEventReceiver, filter)
            mBroadCastRegistered = true
        }
    }

    /**
     * Called from onDestroyView. It clears the flag only when a context is available to unregister
     * with.
     */
    private fun unRegisterRNEvent() {
        if (!mBroadCastRegistered) {
            return
        }

        context?.run {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mEventReceiver)
            mBroadCastRegistered = false
        }
    }

    /**
     * Last non-walking and last walking route points, used by the panel state listener to refit
     * the map.
     */
    var mLatLagList: List<LatLng>? = null
    var mWalkingList: List<LatLng>? = null

    /**
     * Only records the walking route and state. The map is refitted on the next anchored or
     * collapsed state change or showMapLocation call.
     */
    override fun setWalkingState(latLngList: List<LatLng>?) {
        isWalkingState = true
        mWalkingList = latLngList
    }

    override fun onStart() {
        super.onStart()

        // The map view is forwarded the fragment's lifecycle events: start and resume here, pause,
        // stop and destroy below.
        requireView().findViewById<BusMapView>(R.id.bus_map_view)?.onStart()
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<BusMapView>(R.id.bus_map_view)?.onResume()
    }

    override fun onPause() {
        // Pause and stop use the nullable view, so they skip the map when the fragment has no
        // view.
        view?.findViewById<BusMapView>(R.id.bus_map_view)?.onPause()
        super.onPause()
    }

    override fun onStop() {
        view?.findViewById<BusMapView>(R.id.bus_map_view)?.onStop()
        super.onStop()
    }

    override fun onClick(v: View?) {
    }

    /**
     * The map is destroyed while the view still exists, before super. The receiver is unregistered
     * last.
     */
    override fun onDestroyView() {
        view?.findViewById<BusMapView>(R.id.bus_map_view)?.onDestroy()
        super.onDestroyView()
        unRegisterRNEvent()
    }

    /**
     * Replaces any previous React Native content in the container. Same-city and cross-city routes
     * load different page routes with the presenter's bundle as initial properties.
     */
    override fun addRNView(bundle: Bundle, isSameCity: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.bus_rn_container)?.let {
            it.removeAllViews()
        }

        val route = if (isSameCity) "pages/detailList/index" else "pages/detailListCross/index"
        val reactParams = LoadConfig()
        reactParams.moduleName = "BusSubway"
        reactParams.initialRoute = route
        reactParams.initialProperties = bundle

        // Also stores the fragment in mRNFragment for the onPageReady scroll-view lookup.
        mRNFragment = RNFragment.launch(reactParams)

        activity?.let {
            it.supportFragmentManager?.let {
                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state, at the cost of losing it on restore.
                it.beginTransaction()?.replace(R.id.bus_rn_container, mRNFragment)?.commitAllowingStateLoss()
            }
        }
    }

    override fun clearMap() {
        requireView().findViewById<BusMapView>(R.id.bus_map_view)?.clear()
    }

    override fun drawTransit(polylines: List<LatLng>) {
        requireView().findViewById<BusMapView>(R.id.bus_map_view)
            ?.addTransitPolyLines(polylines)
    }

    override fun drawWalking(polylines: List<LatLng>) {
        requireView().findViewById<BusMapView>(R.id.bus_map_view)
            ?.addWalkingPoLines(polylines)
    }

    /**
     * Builds one railway line from departure, optional via points and arrival, in that order. For
     * example, two via points give four points, and null via points give two.
     */
    override fun drawRailWay(departureLocation: LatLng,
                             viaLocations: List<LatLng>?,
                             arrivalLocation: LatLng) {
        val polyLineList = ArrayList<LatLng>()
        polyLineList.add(departureLocation)
        viaLocations?.run {
            polyLineList.addAll(this)
        }
        polyLineList.add(arrivalLocation)
        requireView().findViewById<BusMapView>(R.id.bus_map_view)
            ?.addRailwayPolyLines(polyLineList)
    }

    /**
     * Each router summary method empties the router container and adds a single full-width view
     * with a 20 dp top margin. Only the latest summary is shown.
     */
    override fun showSameCityRouter(pathList: List<RouterPathModel>, info: String?) {
        context?.let {
            requireView().findViewById<FrameLayout>(R.id.bus_router_container).removeAllViews()

            val view = SameCityRouterInfoView(it)
            view.setData(pathList, info)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = UIUtil.dp2px(20)

            requireView().findViewById<FrameLayout>(R.id.bus_router_container).addView(view, layoutParams)
        }
    }

    override fun showCrossCityRouter(pathList: List<String>, info: String?) {
        context?.let {
            requireView().findViewById<FrameLayout>(R.id.bus_router_container).removeAllViews()

            val view = CrossCityRouterInfoView(it)
            view.setData(pathList, info)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = UIUtil.dp2px(20)

            requireView().findViewById<FrameLayout>(R.id.bus_router_container).addView(view, layoutParams)
        }
    }

    /**
     * Walking mode hides the indicator and divider and turns off panel touch, so the card can no
     * longer be dragged before the walking summary is shown.
     */
    override fun showWalingRouterInfo(duration: String?, distance: String?) {
        context?.let {
            requireView().findViewById<View>(R.id.view_indicator)?.visibility = View.GONE
            requireView().findViewById<View>(R.id.view_rn_divider)?.visibility = View.GONE
            requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)?.isTouchEnabled = false
            requireView().findViewById<FrameLayout>(R.id.bus_router_container).removeAllViews()

            val view = WalkingRouterInfoView(it)
            view.setData(duration, distance)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = UIUtil.dp2px(20)

            requireView().findViewById<FrameLayout>(R.id.bus_router_container).addView(view, layoutParams)
        }
    }

    /**
     * Departure and arrival transfer markers are set as two separate lists on the map.
     */
    override fun showTransitMark(departureStopList: List<BusMapView.MarkInfo>, arrivalStopList: List<BusMapView.MarkInfo>) {
        requireView().findViewById<BusMapView>(R.id.bus_map_view)?.setDepartureTransferMark(departureStopList)
        requireView().findViewById<BusMapView>(R.id.bus_map_view)?.setArrivalTransferMark(arrivalStopList)
    }

    override fun showViaStop(list: List<BusMapView.MarkInfo>) {
        requireView().findViewById<BusMapView>(R.id.bus_map_view)?.setViaStations(list)
    }

    /**
     * Railway markers are all departure stops followed by only the last arrival stop. For example,
     * three departure and two arrival stops give four markers; an empty arrival list adds none.
     */
    override fun showRailWayMark(railwayDepartureStopList: List<BusMapView.MarkInfo>,
                                 railwayArrivalStopList: List<BusMapView.MarkInfo>) {
        val markInfoList = ArrayList<BusMapView.MarkInfo>()
        railwayDepartureStopList.run {
            markInfoList.addAll(this)
        }

        railwayArrivalStopList.run {
            if (this.isNotEmpty()) {
                markInfoList.add(this.last())
            }
        }

        requireView().findViewById<BusMapView>(R.id.bus_map_view)?.setRailWayMark(markInfoList)
    }

    /**
     * Null lists are skipped, so the map keeps whatever markers it had.
     */
    override fun showRailWayDepartureStopList(railwayDepartureStopList: List<BusMapView.MarkInfo>?) {
        railwayDepartureStopList?.run {
            requireView().findViewById<BusMapView>(R.id.bus_map_view)?.setRailWayDepartureStopListMark(this)
        }
    }

    override fun showRailWayArrivalStopList(railwayArrivalStopList: List<BusMapView.MarkInfo>?) {
        railwayArrivalStopList?.run {
            requireView().findViewById<BusMapView>(R.id.bus_map_view)?.setRailWayArrivalStopListMark(this)
        }
    }

    /**
     * Start and end markers use different drawables. The origin or destination may be null and is
     * passed on as is.
     */
    override fun showDepartureAndArrivalInfo(origin: LatLng?, to: LatLng?) {
        requireView().findViewById<BusMapView>(R.id.bus_map_view)?.run {
            this.addDepartureOrArrivalInfo(origin, R.drawable.share_car_bus_start_point)
            this.addDepartureOrArrivalInfo(to, R.drawable.share_car_bus_end_pont_logo)
        }
    }

    /**
     * Collapsing the card fires the state listener when the state actually changes, which refits
     * the map to the collapsed height.
     */
    override fun showCardCompose() {
        val layout = requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)

        layout?.let {
            // 打开默认状态
            layout.panelState = PanelState.COLLAPSED
        }
    }

    /**
     * 在用户拖动地图和地图缩放的时候触发
     */
    private fun registerCameraListener() {
        // Reacts to every camera change, not only when it finishes, choosing the transfer info
        // level and via-stop visibility from the current zoom.
        requireView().findViewById<MapView>(R.id.bus_map_view)?.map?.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {
                position?.run {
                    requireView().findViewById<BusMapView>(R.id.bus_map_view)?.run {
                        // Same-city routes use three zoom bands with thresholds 14 and 11.
                        // Cross-city routes use two bands split at 13.
                        if (presenter.getIsSameCity()) {
                            // 同城路线
                            if (position.zoom > ZOOM_LEVEL_FOR_SHOW_DETAIL_TRANSFER) {
                                // Zoom above 14 passes 12.
                                this@ShareCarBusFragment.requireView().findViewById<BusMapView>(R.id.bus_map_view)
                                    ?.updateTransferInfo(12)
                            } else if (position.zoom > ZOOM_LEVEL_FOR_SHOW_TRANSIT_ARRIVE_AND_DEPARTURE && position.zoom <= ZOOM_LEVEL_FOR_SHOW_DETAIL_TRANSFER) {
                                // Zoom above 11 up to 14 passes
                                // ZOOM_LEVEL_FOR_SHOW_TRANSIT_ARRIVE_AND_DEPARTURE. For example,
                                // zoom 12.5 lands here.
                                this@ShareCarBusFragment.requireView().findViewById<BusMapView>(R.id.bus_map_view)
                                    ?.updateTransferInfo(
                                        ZOOM_LEVEL_FOR_SHOW_TRANSIT_ARRIVE_AND_DEPARTURE)
                            } else {
                                // Zoom 11 or below passes ZOOM_LEVEL_FOR_SHOW_DETAIL_TRANSFER.
                                this@ShareCarBusFragment.requireView().findViewById<BusMapView>(R.id.bus_map_view)
                                    ?.updateTransferInfo(
                                        ZOOM_LEVEL_FOR_SHOW_DETAIL_TRANSFER)
                            }
                        } else {
                            // 跨城路线
                            if (position.zoom > ZOOM_LEVEL_FOR_SHOW_TRANSIT_STATION) {
                                // Cross-city zoom above 13 passes 12; zoom 13 or below passes 10.
                                this@ShareCarBusFragment.requireView().findViewById<BusMapView>(R.id.bus_map_view)
                                    ?.updateTransferInfo(12)
                            } else {
                                this@ShareCarBusFragment.requireView().findViewById<BusMapView>(R.id.bus_map_view)
                                    ?.updateTransferInfo(10)
                            }
                        }

                        // Via stops are shown only above zoom 14, for both same-city and
                        // cross-city routes.
                        this@ShareCarBusFragment.requireView().findViewById<BusMapView>(R.id.bus_map_view)
                            ?.updateViaStopList(position.zoom > ZOOM_LEVEL_FOR_SHOW_DETAIL_TRANSFER)
                    }
                }
            }

            override fun onCameraChangeFinished(cameraPosition: CameraPosition?) {
            }
        })
    }
}
