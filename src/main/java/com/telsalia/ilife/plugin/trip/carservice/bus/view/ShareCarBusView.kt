/*
 * Declares what a presenter can call on the bus route screen. On the card side it can add an RN
 * view from a bundle, show the notice card, and show cross-city or same-city route summaries plus
 * walking time and distance. On the map side it can place stop and railway markers, draw transit,
 * walking and railway polylines, mark start and end points, and set the shown area. The interface
 * fixes no call order, and clearMap is its only call for removing map content.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.view

import android.content.Context
import android.os.Bundle

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView
import com.telsalia.ilife.plugin.trip.carservice.bus.model.RouterPathModel
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.map.BusMapView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

interface ShareCarBusView : MvpView {
    /**
     * Receives the bundle together with a flag that separates same-city trips from cross-city
     * ones.
     */
    fun addRNView(bundle: Bundle, isSameCity: Boolean)
    //获取上下文
    fun getViewContext(): Context?

    //显示用车需知卡片
    fun showCardCompose()

    //清理地图上的内容
    fun clearMap()

    //显示跨城公交乘车路线信息
    fun showCrossCityRouter(pathList: List<String>, info: String?)

    //显示同城公交乘车路线信息
    fun showSameCityRouter(pathList: List<RouterPathModel>, info: String?)

    //显示步行距离，时间
    fun showWalingRouterInfo(duration: String?, distance: String?)

    //设置是否包含步行
    fun setWalkingState(latLngList: List<LatLng>?)

    //显示公交站点
    fun showTransitMark(departureStopList: List<BusMapView.MarkInfo>,
                        arrivalStopList: List<BusMapView.MarkInfo>)

    //绘制公交路线polyline
    fun drawTransit(parsePolyline: List<LatLng>)

    //显示出发、结束标志
    fun showDepartureAndArrivalInfo(origin: LatLng?, to: LatLng?)

    //显示途经点poi
    fun showViaStop(list: List<BusMapView.MarkInfo>)

    //绘制步行路线polyline
    fun drawWalking(parsePolyline: List<LatLng>)

    //地图展示地点位置
    fun showMapLocation(list: List<LatLng>?)

    //出发点标记铁路站点信息
    fun showRailWayDepartureStopList(railwayDepartureStopList: List<BusMapView.MarkInfo>?)

    //终点标记铁路站点信息
    fun showRailWayArrivalStopList(railwayArrivalStopList: List<BusMapView.MarkInfo>?)

    //标记铁路站点信息
    fun showRailWayMark(railwayDepartureStopList: List<BusMapView.MarkInfo>,
                        railwayArrivalStopList: List<BusMapView.MarkInfo>)

    //绘制铁路路线polyline
    fun drawRailWay(departureLocation: LatLng, viaList: List<LatLng>?, arrivalLocation: LatLng)

}
