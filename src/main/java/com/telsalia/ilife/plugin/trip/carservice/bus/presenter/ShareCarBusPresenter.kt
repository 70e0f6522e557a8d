/*
 * Decodes the JSON route in an Intent's "data" extra into RNMapData and pushes it to the attached
 * ShareCarBusView. For routeType 0 it adds the RN view and a same-city or cross-city station list;
 * other route types show walking duration and distance instead. After that it shows the start and
 * end points, draws every segment's walking, bus and railway geometry, and collects markers plus
 * all points for the map bounds. mIsSameCity is set from samecity before the station list and
 * markers are built, because both read it. handleWalkingBundle is a separate entry that draws
 * walking steps passed as Bundles.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.presenter

import android.content.Intent
import android.os.Bundle
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RNMapBuslineModel
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RNMapData
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RNMapPoint
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RNMapRailwayModel
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RNMapStation
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RNMapTransit
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RNMapViaStopModel
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RouterPathModel
import com.telsalia.ilife.plugin.trip.carservice.bus.util.json.GsonUtil
import com.telsalia.ilife.plugin.trip.carservice.bus.view.ShareCarBusView
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.map.BusMapView
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.map.MapDataConvertUtil
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import java.util.regex.Pattern

class ShareCarBusPresenter : MvpBasePresenter<ShareCarBusView>() {
    /**
     * Stays true until a parsed intent with a view attached sets it; it picks the station list
     * style and the markers' showState.
     */
    private var mIsSameCity = true
    /**
     * Copied from routeType whenever the JSON parses, even when no view is attached.
     */
    private var mRouteType = 0

    companion object {
        const val KEY_DATA = "data"
        const val KEY_POLYLINE = "polyline"
        const val KEY_WALKING_STEP = "steps"
        /**
         * getShowRouteName strips this from the start of line names.
         */
        const val SUB_WAY_PREFIX = "地铁"
    }

    /**
     * Cross-city lists keep only the station names, in order; null data gives an empty list.
     */
    private fun adaptRoutePathModelCrossCity(data: List<RNMapStation>?): List<String> {
        val routelist = ArrayList<String>()
        data?.let {
            for (station in data) {
                routelist.add(station.name)
            }
        }
        return routelist
    }

    /**
     * Each station's subway value is copied into type, which is read against TYPE_BUS (0) and
     * TYPE_SUBWAY (1).
     */
    private fun adaptRoutePathModelSameCity(data: List<RNMapStation>?): List<RouterPathModel> {
        val routelist = ArrayList<RouterPathModel>()
        data?.let {
            for (station in data) {
                val routerPathModel = RouterPathModel()
                routerPathModel.name = station.name
                routerPathModel.type = station.subway
                routelist.add(routerPathModel)
            }
        }
        return routelist
    }

    /**
     * Passes the raw JSON string, not the parsed model, to the RN view.
     */
    private fun addRNView(view: ShareCarBusView, jsonStr: String?) {
        val reactNativeParams = Bundle()
        reactNativeParams.putString("data", jsonStr)
        view.addRNView(reactNativeParams, mIsSameCity)
    }

    /**
     * Railway stop locations go through the space-separated parser, while bus stop and via
     * locations use the comma-separated one.
     */
    private fun generateRailWayArrivalMarkInfo(
        view: ShareCarBusView,
        model: RNMapRailwayModel
    ): BusMapView.MarkInfo {
        return BusMapView.MarkInfo(view.getViewContext()).apply {
            latlng =
                MapDataConvertUtil.convertBySpaceToLatLag(model.arrival_stop.location)
            // railway arrival marker
            type = 4
            stationName = model.arrival_stop.name
            lineName = model.trip
            showState = getMarkShowState()
        }
    }

    private fun generateRailWayDepartureMarkInfo(
        view: ShareCarBusView,
        model: RNMapRailwayModel
    ): BusMapView.MarkInfo {
        return BusMapView.MarkInfo(view.getViewContext()).apply {
            latlng =
                MapDataConvertUtil.convertBySpaceToLatLag(model.departure_stop.location)
            // railway departure marker
            type = 3
            stationName = model.departure_stop.name
            lineName = model.trip
            showState = getMarkShowState()
        }
    }

    /**
     * The caller passes in a position it has already converted; the line name is cleaned by
     * getShowRouteName.
     */
    private fun generateTransitArrivalMarkInfo(
        view: ShareCarBusView,
        latLng: LatLng,
        model: RNMapBuslineModel
    ): BusMapView.MarkInfo {
        return BusMapView.MarkInfo(view.getViewContext()).apply {
            this.latlng = latLng
            this.stationName = model.arrival_stop?.name
            // transit arrival marker
            this.type = 1
            this.showState = getMarkShowState()
            this.lineName = getShowRouteName(model.name)
        }
    }

    /**
     * Same as the arrival marker, but it also carries the busline's transit type.
     */
    private fun generateTransitDepartureMarkInfo(
        view: ShareCarBusView,
        latLng: LatLng,
        model: RNMapBuslineModel
    ): BusMapView.MarkInfo {
        return BusMapView.MarkInfo(view.getViewContext()).apply {
            this.latlng = latLng
            this.stationName = model.departure_stop?.name
            this.lineName = getShowRouteName(model.name)
            // transit departure marker
            this.type = 2
            this.transitType = model.type
            this.showState = getMarkShowState()
        }
    }

    /**
     * Only the name and position are set; type and showState keep the MarkInfo defaults.
     */
    private fun generateViaMarkInfo(
        view: ShareCarBusView,
        model: RNMapViaStopModel
    ): BusMapView.MarkInfo {
        return BusMapView.MarkInfo(view.getViewContext()).apply {
            this.stationName = model.name
            this.latlng = MapDataConvertUtil.convertByCommaToLatLng(model.location)
        }
    }

    /**
     * Same-city trips get 11 and cross-city trips get 10; via markers never get this value.
     */
    private fun getMarkShowState(): Int {
        return if (mIsSameCity) 11 else 10
    }

    private fun getShowRouteName(originName: String?): String? {
        var originName = originName
        if (originName != null) {
            if (originName.contains(SUB_WAY_PREFIX)) {
                // removePrefix only removes the prefix from the start, so a name that contains it
                // further in is left unchanged.
                originName = originName.removePrefix(SUB_WAY_PREFIX)
            }
            val pattern = Pattern.compile("(.*)(?=\\()")
            val matcher = pattern.matcher(originName)
            if (matcher.find()) {
                originName = matcher.group(0)
            }
        }
        return originName
    }

    /**
     * With no extras nothing happens. If the JSON does not parse to a model, neither flag is set
     * and the view gets no updates.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.extras?.also { bundle ->
            val jsonStr = bundle.getString(KEY_DATA)
            val rnMapData = GsonUtil.getGson()
                .fromJson(
                    jsonStr,
                    RNMapData::class.java
                )
            rnMapData?.let { mRouteType = it.routeType }
            ifViewAttached { view ->
                rnMapData?.also { data ->
                    mIsSameCity = data.samecity == 0
                    // Only route type 0 gets the RN view and the station list. Other types read
                    // the walking duration and distance from mapDatas.
                    if (data.routeType == 0) {
                        jsonStr?.let { json -> addRNView(view, json) }
                        this.showRouterInfo(view, data.detailInfo, data.stations)
                    } else {
                        val walkingData = data.mapDatas
                        view.showWalingRouterInfo(walkingData.duration, walkingData.distance)
                    }
                    // Both route types go on to show the start and end points and the segment
                    // geometry.
                    this.showDepartureAndArrivalInfo(view, data.start, data.end)
                    this.handleTransitModel(view, data.mapDatas)
                }
            }
        }
    }

    /**
     * Walks the segments in order and draws each piece as soon as it is parsed. It gathers markers
     * into five lists and every point into maplocationList, then hands them all to the view at the
     * end so the map can fit the whole trip. A null transit does nothing.
     */
    private fun handleTransitModel(view: ShareCarBusView, transit: RNMapTransit?) {
        transit?.also { model ->
            val departureMarks = ArrayList<BusMapView.MarkInfo>()
            val arrivalMarks = ArrayList<BusMapView.MarkInfo>()
            val railDepartureMarks = ArrayList<BusMapView.MarkInfo>()
            val railArrivalMarks = ArrayList<BusMapView.MarkInfo>()
            val viaMarks = ArrayList<BusMapView.MarkInfo>()
            val maplocationList = ArrayList<LatLng>()
            model.segments?.also {
                // An empty segment list gives the empty range 0..-1, so only the final view calls
                // run, with empty lists.
                for (i in 0..(it.size - 1)) {
                    val segment = it[i]
                    // Each walking step's polyline is drawn on its own and added to the map
                    // bounds.
                    segment?.walking?.also {
                        it.steps?.also { steps ->
                            for (step in steps) {
                                val pointList =
                                    MapDataConvertUtil.parsePolyline(step.polyline)
                                view.drawWalking(pointList)
                                maplocationList.addAll(pointList)
                            }
                        }
                    }
                    segment?.bus?.also { bus ->
                        bus.buslines?.also { routeList ->
                            if (routeList.size != 0) {
                                val route = routeList[0]
                                val pointList =
                                    MapDataConvertUtil.parsePolyline(route.polyline)
                                view.drawTransit(pointList)
                                maplocationList.addAll(pointList)

                                route?.via_stops?.also { viaStops ->
                                    for (stop in viaStops) {
                                        viaMarks.add(
                                            generateViaMarkInfo(
                                                view,
                                                stop
                                            )
                                        )
                                    }
                                }

                                // Departure and arrival positions come from comma-separated
                                // location strings. They are added to the bounds and reused as the
                                // marker positions.
                                val departureLocation =
                                    route?.departure_stop?.location
                                var departureLatLng =
                                    MapDataConvertUtil.convertByCommaToLatLng(
                                        departureLocation
                                    )

                                val arrivalLocation =
                                    route?.arrival_stop?.location
                                var arrivalLatLng =
                                    MapDataConvertUtil.convertByCommaToLatLng(
                                        arrivalLocation
                                    )

                                maplocationList.apply {
                                    add(departureLatLng)
                                    add(arrivalLatLng)
                                }

                                // departureMarks and arrivalMarks always grow together, one entry
                                // each per drawn busline, so index i-1 below always exists.
                                departureMarks.add(
                                    generateTransitDepartureMarkInfo(
                                        view,
                                        departureLatLng,
                                        route
                                    )
                                )
                                arrivalMarks.add(
                                    generateTransitArrivalMarkInfo(
                                        view,
                                        arrivalLatLng,
                                        route
                                    )
                                )
                            }
                        }
                    }

                    // Runs again after every segment over all bus markers collected so far. For
                    // each transfer it compares the previous leg's arrival with the next leg's
                    // departure longitude. For example, arrival 116.40 and departure 116.38 give
                    // departure orientation 1 and arrival 0; otherwise the values are swapped, so
                    // the two labels always get opposite orientation values.
                    val size = departureMarks.size
                    for (i in 0..(size - 1)) {
                        val departureInfo = departureMarks[i]
                        if (i > 0) {
                            val arrivalInfo = arrivalMarks[i - 1]
                            val arrivalLatLng = arrivalInfo.latlng
                            val departureLatLng = departureInfo.latlng
                            if (arrivalLatLng != null && departureLatLng != null) {
                                if (arrivalLatLng.longitude > departureLatLng.longitude) {
                                    departureInfo.markOrientation = 1
                                    arrivalInfo.markOrientation = 0
                                } else {
                                    departureInfo.markOrientation = 0
                                    arrivalInfo.markOrientation = 1
                                }
                            }
                        }
                        if (i == size - 1) {
                            break
                        }
                    }

                    // If either railway end fails to convert, the whole railway segment is
                    // skipped, with no drawing and no markers. Points go into the bounds in the
                    // order departure, via stops, arrival.
                    segment?.railway?.also { railway ->
                        val departureLatLng =
                            MapDataConvertUtil.convertBySpaceToLatLag(railway.departure_stop?.location)
                        val arrivalLatLng = MapDataConvertUtil.convertBySpaceToLatLag(
                            segment?.railway?.arrival_stop?.location
                        )
                        departureLatLng ?: return@also
                        arrivalLatLng ?: return@also
                        maplocationList.add(departureLatLng)
                        val viaList = ArrayList<LatLng>()
                        railway.via_stops?.also { via ->
                            for (item in via) {
                                // Railway via stops only become points on the drawn line and in
                                // the bounds; they get no markers.
                                MapDataConvertUtil.convertByCommaToLatLng(item.location).let {
                                    viaList.add(it)
                                    maplocationList.add(it)
                                }
                            }
                        }
                        maplocationList.add(arrivalLatLng)
                        railDepartureMarks.add(generateRailWayDepartureMarkInfo(view, railway))
                        railArrivalMarks.add(generateRailWayArrivalMarkInfo(view, railway))
                        view.drawRailWay(departureLatLng, viaList, arrivalLatLng)
                    }

                    if (i == it.size - 1) {
                        break
                    }
                }
            }

            // Runs once after all segments; showMapLocation receives every collected point.
            view.showTransitMark(departureMarks, arrivalMarks)
            view.showMapLocation(maplocationList)
            view.showRailWayDepartureStopList(railDepartureMarks)
            view.showRailWayArrivalStopList(railArrivalMarks)
            view.showViaStop(viaMarks)
        }
    }

    /**
     * The start and end are shown only when both exist; if either is missing, nothing is shown.
     */
    private fun showDepartureAndArrivalInfo(
        view: ShareCarBusView,
        start: RNMapPoint?,
        end: RNMapPoint?
    ) {
        if (start != null && end != null) {
            val startLatLng = LatLng(start.latitude, start.longitude)
            val endLatLng = LatLng(end.latitude, end.longitude)
            view.showDepartureAndArrivalInfo(startLatLng, endLatLng)
        }
    }

    /**
     * Must run after mIsSameCity is set, since it picks the list type and adapter.
     */
    private fun showRouterInfo(view: ShareCarBusView, detailInfo: String?, data: List<RNMapStation>?) {
        if (mIsSameCity) {
            view.showSameCityRouter(adaptRoutePathModelSameCity(data), detailInfo)
        } else {
            view.showCrossCityRouter(adaptRoutePathModelCrossCity(data), detailInfo)
        }
    }

    /**
     * Reflects the last intent parsed while a view was attached; it is true before that.
     */
    fun getIsSameCity(): Boolean {
        return mIsSameCity
    }

    /**
     * Checks the stored type first, so a missing or non-String polyline gives null.
     */
    fun getString(bundle: Bundle): String? {
        val polyLine = bundle.get(KEY_POLYLINE)

        return if (polyLine is String) {
            bundle.getString(KEY_POLYLINE)
        } else {
            null
        }
    }

    /**
     * Expects "steps" to hold a List of Bundles; the cast is unchecked, so any other non-null
     * value throws. The steps' polylines are joined in order, and a missing list still sends an
     * empty list to the view. Does nothing if the bundle is null or no view is attached.
     */
    fun handleWalkingBundle(stepBundle: Bundle?) {
        stepBundle?.also {
            ifViewAttached { view ->
                val stepList = stepBundle.get(KEY_WALKING_STEP)?.let { it as List<Bundle> }

                val locationList = ArrayList<LatLng>()
                stepList?.let { list ->
                    for (item in list) {
                        val polyString = getString(item)
                        val polyLatLngList = MapDataConvertUtil.parsePolyline(polyString)
                        locationList.addAll(polyLatLngList)
                    }
                }
                view.setWalkingState(locationList)
                view.showCardCompose()
                view.showMapLocation(locationList)
            }
        }
    }

    /**
     * Public entry point. Without an attached view, only mRouteType is updated.
     */
    fun start(intent: Intent?) {
        handleIntent(intent)
    }
}
