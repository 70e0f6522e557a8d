/*
 * Draws a trip-history migration map on a Tencent MapView: curved route polylines between cities,
 * two circles per city sized by its trip count, and text markers with city names. initMapView sets
 * up the map, registers this object as the load and camera listener, and creates the marker list.
 * updateHistory stores the model. startDraw clears the map on a background dispatcher, draws
 * lines, then city circles and labels, and then frames the camera. Each finished camera move turns
 * the zoom into a label text size, redraws the labels and hides overlapping ones, with the
 * isDrawing flag keeping the repaint paths apart.
 */
package com.telsalia.ilife.plugin.trip.history

import android.graphics.RectF
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.HistoryTripModel
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

/**
 * Coroutines launched here run in a MainScope that destroyDraw cancels, so pending draw or repaint
 * jobs stop once the view is torn down.
 */
class TecentMapStrategy(
    private var mTencentMap: MapView?
) : IDrawStrategy<LatLng, Any, HistoryTripModel.CityDto, HistoryTripModel.LineDto>, TencentMap.OnMapLoadedCallback, TencentMap.OnCameraChangeListener,
    CoroutineScope by MainScope() {

    /**
     * Divisor for label scaling in drawCityText; it stays 1 until updateHistory supplies a model.
     */
    private var mBaseCount = 1
    private var mHistoryTripModel: HistoryTripModel? = null
    private var mOnMapLoadedCall: MapManagerStrategy.OnMapLoadedCall? = null

    /**
     * Holds only the city text markers, so removeMarker and the collision pass touch labels and
     * never circles or polylines.
     */
    private var mMarkList: ArrayList<Marker>? = null
    private var mMarkListTemper: ArrayList<Marker>? = null

    /**
     * Last label text size applied; repaintCityLabelByZoom compares against it so an unchanged
     * size causes no redraw.
     */
    private var mCurrentSize = 6f
    private var mCurrentZoom = 3f
    /**
     * Set while labels are being added so that a zoom repaint or collision pass arriving mid-draw
     * returns early instead of working on a half-filled marker list.
     */
    private var isDrawing = false

    /**
     * Must run before any drawing: until then mMarkList is null, so labels added by drawCityText
     * would not be tracked for removal or collision checks.
     */
    override fun initMapView() {
        mTencentMap?.let {
            val map = it.map
            val settings = map.uiSettings
            //比例尺
            settings.isScaleViewEnabled = false
            //是否允许通过手势对地图进行旋转
            settings.isRotateGesturesEnabled = false
            //是否可通过手势改变地图Tilt值（地图俯仰角）
            settings.isTiltGesturesEnabled = false
            //最大缩放
            map.setMaxZoomLevel(8)
            //地图样式
            map.setMapStyle(3)
            //地图加载完成监听
            map.setOnMapLoadedCallback(this)
            //地图移动松手监听
            map.setOnCameraChangeListener(this)
            // Created only when a MapView exists; with a null view both lists stay null and every
            // marker-list operation is skipped.
            mMarkList = ArrayList()
            mMarkListTemper = ArrayList()
        }
    }

    fun updateHistory(historyTripModel: HistoryTripModel?) {
        this.mHistoryTripModel = historyTripModel

        mHistoryTripModel?.let {
            // Sum of the largest start and end counts, the same total that startDrawView passes to
            // drawCity and drawCityCircle.
            mBaseCount = it.maxStartCount + it.maxEndCount
        }
    }

    override fun mapLoaded(onMapLoaded: MapManagerStrategy.OnMapLoadedCall?) {
        this.mOnMapLoadedCall = onMapLoaded
    }

    override fun startDraw() {
        // Clearing the map first removes lines, circles and markers from any earlier draw, so each
        // call paints the model from scratch; the camera move follows the drawing.
        launch {
            withContext(KDispatchers.bg) {
                mTencentMap?.let {
                    val map = it.map
                    map?.clear()
                    startDrawView()
                }
                moveCameraToCenter()
            }
        }

    }

    /**
     * Frames the model's bounding box with a margin of one eighth of its span on every side. For
     * example, latitudes 20 to 40 give a span of 20, so the view covers 17.5 to 42.5 and is
     * centred on 30.
     */
    override fun moveCameraToCenter() {
        mHistoryTripModel?.let {
            val southwest =
                LatLng(
                    it!!.minLatitude,
                    it!!.minLongitude
                )
            val northeast =
                LatLng(
                    it!!.maxLatitude,
                    it!!.maxLongitude
                )

            // Larger values shrink the added margin; at 8 each side grows by 12.5% of the span.
            val ratio = 8.0

            val newSouth = LatLng(
                southwest.latitude + (southwest.latitude - northeast.latitude) / ratio,
                southwest.longitude + (southwest.longitude - northeast.longitude) / ratio
            )

            val newNorth = LatLng(
                northeast.latitude - (southwest.latitude - northeast.latitude) / ratio,
                northeast.longitude - (southwest.longitude - northeast.longitude) / ratio
            )

            val latLng = LatLng(
                (newSouth.latitude + newNorth.latitude) / 2,
                (newSouth.longitude + newNorth.longitude) / 2
            )

            // Falls back to 3.2 when the SDK reports a span zoom of 0, so the camera still gets a
            // usable level.
            var level = 3.2f
            mTencentMap?.let {
                if (it.map.getZoomToSpanLevel(newSouth, newNorth) != 0f) {
                    level = it.map.getZoomToSpanLevel(newSouth, newNorth)
                }

                val update = CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        latLng,
                        level!!,
                        0f,
                        0f
                    )
                )

                it.map.moveCamera(update)
            }

        }
    }

    @Synchronized
    override fun destroyDraw() {
        // Cancelling the scope before releasing the view stops queued startDraw or camera jobs;
        // with mTencentMap null afterwards, every draw method becomes a no-op.
        cancel()
        mTencentMap?.let {
            it.map?.clear()
        }
        mTencentMap?.onDestroy()
        mTencentMap = null
        mHistoryTripModel = null
        mOnMapLoadedCall = null
        mMarkList?.clear()
    }

    /**
     *
     * 开始绘制
     */
    @Synchronized
    fun startDrawView() {
        // Order matters: lines go first, then each city's inner circle, label and outer circle, so
        // labels are registered in mMarkList in city order.
        mHistoryTripModel?.let { model ->
            //1, 起始股道迁徙
            if (model.lineList != null) {
                for (lineDto in model.lineList) {
                    drawLine(lineDto, model.lineList.size)
                }
            }

            //2，出发地，目的地标签
            model.cityList?.let {
                // Raised around the city loop so that camera events during the draw do not start a
                // concurrent label repaint.
                isDrawing = true
                for (item in it) {
                    // Combined start and end count; it becomes the label's marker tag, and the
                    // collision pass ranks labels by it.
                    val endCount = item.endCount.stringCountValue + item.startCount.stringCountValue
                    drawCity(
                        item,
                        model.maxStartCount + model.maxEndCount
                    )
                    drawCityText(item, endCount, 11f)
                    drawCityCircle(
                        item,
                        model.maxStartCount + model.maxEndCount
                    )
                }
                isDrawing = false
            }
        }
    }

    /**
     * 绘制城市地标
     */
    override fun drawCity(item: HistoryTripModel.CityDto?, count: Int) {
        item?.let {
            mTencentMap?.let {
                // The circle grows in proportion to the city's share of the total. For example, 30
                // trips out of a count of 60 gives 50000, so the radius is 80000 + 50000 = 130000.
                val radius =
                    (item.endCount.stringCountValue.toDouble() + item.startCount.stringCountValue) / count * 100000
                if (it.map != null) {
                    it!!.map!!.addCircle(
                        CircleOptions().level(0)
                            .center(
                                LatLng(
                                    item.latitude.toDouble(),
                                    item.longitude.toDouble()
                                )
                            )
                            .radius(80000 + radius)
                            .fillColor(0x3700FCFF)
                            .strokeColor(0xFF9E00)
                            .strokeWidth(1f)
                    )
                }
            }

        }
    }

    /**
     * 绘制城市地标
     */
    override fun drawCityCircle(item: HistoryTripModel.CityDto?, count: Int) {
        item?.let {
            // Same share as drawCity, but added to 100000, so this circle is 20000 larger than the
            // one drawn by drawCity for the same city.
            val radius =
                (item.endCount.stringCountValue.toDouble() + item.startCount.stringCountValue) / count * 100000
            mTencentMap?.let {
                if (it.map != null) {
                    it!!.map!!.addCircle(
                        CircleOptions().level(0)
                            .center(
                                LatLng(
                                    item.latitude.toDouble(),
                                    item.longitude.toDouble()
                                )
                            )
                            .radius(100000 + radius)
                            .fillColor(0xFF9E00)
                            .strokeColor(0x3700FCFF)
                            .strokeWidth(1f)
                    )
                }
            }

        }
    }

    /**
     * 绘制地标文字
     */
    override fun drawCityText(item: HistoryTripModel.CityDto?, count: Int, textSize: Float) {
        item?.let {
            mTencentMap?.let {
                // The inflated layout root is used directly as a TextView, and its rendered bitmap
                // becomes the marker icon.
                val layoutView = View.inflate(it.context, R.layout.layout_map_city, null)
                val textView = layoutView as TextView
                textView.setText(item!!.name)
                val paint = textView.paint
                paint.setFakeBoldText(true)
                // Scales the text by the city's share of mBaseCount. For example, count 50 with
                // base 100 gives 1.5, so 11 sp becomes 16.5 sp; a factor of 28 or more falls back
                // to the plain size.
                val zoomCenter = count.toDouble() / mBaseCount + 1
                if (zoomCenter < 28) {
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        (textSize * zoomCenter).toFloat()
                    )
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                }

                val markerOptions =
                    MarkerOptions(LatLng(item.latitude.toDouble(), item.longitude.toDouble()))
                    .icon(BitmapDescriptorFactory.fromView(textView))
                markerOptions.zIndex(24f)
                textView.width
                textView.width

                markerOptions.anchor(0.5f, 0.5f)
                it.map?.let {
                    val marker = it.addMarker(markerOptions)
                    // The tag carries the trip count and the title carries the city name;
                    // avoidCollisionCityLabel reads both to decide which overlapping label stays
                    // visible.
                    marker.tag = count
                    marker.title = item.name
                    marker.isClickable = false
                    mMarkList?.add(marker)
                }
            }
        }
    }

    /**
     * Removes only the tracked text markers and empties the list, leaving circles and route lines
     * on the map.
     */
    override fun removeMarker() {
        mMarkList?.let {
            for (circle in it) {
                circle.remove()
            }
            it.clear()
        }
    }

    /**
     * 绘制迁徙路线
     */
    override fun drawLine(item: HistoryTripModel.LineDto?, size: Int) {
        item?.let {
            mTencentMap?.let {
                // Each outbound trip adds one curve, capped at 30. A count of 0 gives an empty
                // loop, and text that does not parse as an integer makes toInt throw here.
                if (!item.goCount.isNullOrBlank()) {
                    val goDoubleValue =
                        if (item.goCount.toInt() > 30) {
                            30
                        } else {
                            item.goCount.toInt()
                        }

                    // Spreads the curve offsets over 0 up to just under 2, so successive curves
                    // fan out with slightly different bulges; the first curve (index 0) is drawn
                    // thicker.
                    val changeAngle = 2.0 / goDoubleValue

                    for (index in 0 until goDoubleValue) {
                        val curveByTwoPoints = getCurveByTwoPoints(
                            LatLng(
                                item.startLatitude.toDouble(),
                                item.startLongitude.toDouble()
                            ),
                            LatLng(item.endLatitude.toDouble(), item.endLongitude.toDouble()),
                            index * changeAngle
                        )

                        val polylineOptions = PolylineOptions()
                        polylineOptions.addAll(curveByTwoPoints)
                            .color(0xFFFFC107.toInt())
                            .width(if (index == 0) 4f else 2f)
                            .level(2)
                        it.map?.let { map ->
                            map.addPolyline(polylineOptions)
                        }
                    }
                }

                // The return direction swaps start and end, so its curves bend to the other side
                // of the straight segment and do not lie on top of the outbound ones.
                if (!item.backCount.isNullOrBlank()) {
                    val goDoubleValue =
                        if (item.backCount.toInt() > 30) {
                            30
                        } else {
                            item.backCount.toInt()
                        }

                    val changeAngle = 2.0 / goDoubleValue
                    for (index in 0 until goDoubleValue) {
                        val curveByTwoPoints = getCurveByTwoPoints(
                            LatLng(item.endLatitude.toDouble(), item.endLongitude.toDouble()),
                            LatLng(item.startLatitude.toDouble(), item.startLongitude.toDouble()),
                            index * changeAngle
                        )

                        val polylineOptions = PolylineOptions()
                        polylineOptions.addAll(curveByTwoPoints)
                            .color(0xFFFFC107.toInt())
                            .width(if (index == 0) 4f else 2f)
                            .level(2)

                        it.map?.let { map ->
                            map.addPolyline(polylineOptions)
                        }
                    }
                }
            }

        }
    }

    /**
     * 获取贝塞尔曲线线段点
     *
     * @param from        起点经纬度
     * @param to          终点经纬度
     * @param changeAngle 控制点偏移角度
     */
    override fun getCurveByTwoPoints(
        from: LatLng,
        to: LatLng,
        changeAngle: Double
    ): ArrayList<LatLng> {
        val pointList = ArrayList<LatLng>()
        val slope: Double // 两点连线线段的斜率
        val radian: Double // 两点连线线段与x轴夹角，单位为弧度
        val length: Double // 两点之间线段长度
        // Maps changeAngle 0 to PI/5 (36 degrees), and values near 2 to just above PI/7, which
        // narrows the bulge for later curves in a fan.
        val changeAngleRadian = PI / (5 + changeAngle) // 控制点偏移角度对应弧度值
        var x1 = from.latitude // 起点纬度
        var y1 = from.longitude // 起点经度
        var x3 = to.latitude // 终点纬度
        var y3 = to.longitude // 终点经度
        // Crossing the antimeridian: going from longitude -170 to 170 moves the start to 190, so
        // the curve spans 20 degrees east rather than 340 west; the next check handles the reverse
        // direction.
        if (y3 > y1 && y3 - y1 > 180 && y1 < 0) {
            y1 += 360
        }
        if (y1 > y3 && y1 - y3 > 180 && y3 < 0) {
            y3 += 360
        }

        // Longitude acts as the x axis and latitude as the y axis; the two axis-aligned cases
        // avoid dividing by zero in the slope.
        if (x3 == x1) { // 当夹角为0或90度时，根据角度判断象限，可以直接求取目标点
            radian = 0.0
            length = y3 - y1
        } else if (y3 == y1) {
            radian = PI / 2
            length = x3 - x1
        } else {
            // 计算斜率
            slope = (x3 - x1) / (y3 - y1)
            // 根据斜率计算线段与x轴的夹角
            radian = atan(slope)
            // 根据正余弦求线段长度
            length = (x3 - x1) / sin(radian)
        }
        // 根据两点之间线段的中垂线的规律求取控制轴心点, 并以此点和起点，终点三点组成二次贝塞尔曲线，二次贝塞尔公式B(t) = P0 * (1-t)^2 + 2 * P1 * t * (1-t) + P2 * t^2
        val pointX = (y1 + length / 1.8 * cos(radian + changeAngleRadian)).toFloat()
        // The control point sits length/1.8 from the start, along the segment direction rotated by
        // changeAngleRadian. For example, from (0,0) to (10,10) with changeAngle 0 the radian is
        // PI/4 and the length about 14.14, which puts the control point near longitude 1.23 and
        // latitude 7.76.
        val pointY = (x1 + length / 1.8 * sin(radian + changeAngleRadian)).toFloat()
        var j = 0
        var t = 0.0
        // Samples t from 0 to 1 in 30 steps, giving 31 points that include both endpoints.
        while (j <= 30) {
            val lat =
                x1 * bezierStartWeight(t) + pointY * bezierControlWeight(t) + x3 * bezierEndWeight(
                    t
                )
            val lng =
                y1 * bezierStartWeight(t) + pointX * bezierControlWeight(t) + y3 * bezierEndWeight(
                    t
                )
            // Because t builds up by repeated addition, the last sample may differ slightly from
            // exactly 1.
            t += 1.0 / 30
            val latLng = LatLng(lat, lng)
            pointList.add(latLng)
            j++
        }
        return pointList
    }

    /**
     * Equal to (1-t)^2, the quadratic Bezier weight of the start point; the three weights always
     * sum to 1.
     */
    private fun bezierStartWeight(t: Double): Double {
        return (1 - 2 * t) + t * t
    }

    private fun bezierControlWeight(t: Double): Double {
        return 2 * t - 2 * t * t
    }

    /**
     * At t = 1 only this weight is non-zero, so the curve ends on the destination.
     */
    private fun bezierEndWeight(t: Double): Double {
        return t * t
    }

    override fun onCameraChange(p0: CameraPosition?) {
    }

    /**
     * Only the final camera position triggers a label resize, which keeps repaints from running on
     * every frame of a gesture.
     */
    override fun onCameraChangeFinished(cameraPosition: CameraPosition?) {
        launch {
            withContext(KDispatchers.bg) {
                cameraPosition?.let {
                    repaintCityLabelByZoom(cameraPosition.zoom)
                }
            }
        }
    }

    override fun onMapLoaded() {
        mOnMapLoadedCall?.mapLoaded()
    }

    /**
     * Counts that are not numeric count as 0, so a bad value shrinks a circle or label instead of
     * throwing.
     */
    private val String.stringCountValue: Int
        private get() {
            var result = 0
            try {
                result = this.toInt()
            } catch (e: Exception) {
            }
            return result
        }

    /**
     * 按指定文字大小重绘城市标签
     */
    @Synchronized
    private fun repaintCityLabel(size: Float) {
        // Labels are rebuilt from the model rather than resized, so after the rebuild every marker
        // is visible again before the collision pass hides some.
        mHistoryTripModel?.let {
            it.cityList?.let {
                isDrawing = true
                // Old labels must be removed first, or the new markers would pile onto the map and
                // into mMarkList next to them.
                removeMarker()
                for (item in it) {
                    val endCount = item.endCount.stringCountValue + item.startCount.stringCountValue
                    drawCityText(item, endCount, size)
                }
                isDrawing = false
            }
            // Runs after isDrawing is cleared, because avoidCollisionCityLabel does nothing while
            // the flag is set.
            mTencentMap?.let { avoidCollisionCityLabel(it) }
        }
    }

    /**
     * 根据当前地图缩放级别获取绘制文字大小
     */
    fun repaintCityLabelByZoom(zoom: Float) {
        // A repaint that arrives during a draw is dropped, not queued; the next camera move
        // retries it.
        if (isDrawing) {
            return
        }

        //绘制地点文字字体
        var textSize: Float = 0f
        mCurrentZoom = zoom
        // The ranges join without jumps: zoom 3, 4, 5 and 6 give 6, 8, 10 and 12. Zoom 7 gives 14,
        // zoom 3.5 gives 7, and anything below 3 falls back to 6.
        if (zoom in 6f..8f) {
            textSize = 12f * (zoom / 6f)
        } else if (zoom in 5f..6f) {
            textSize = 10f * (zoom / 5f)
        } else if (zoom in 4f..5f) {
            textSize = 8f * (zoom / 4f)
        } else if (zoom in 3f..4f) {
            textSize = 6f * (zoom / 3f)
        } else {
            textSize = 6f
        }

        // mCurrentSize starts at 6, so a first camera event at zoom below 3 leaves the labels
        // drawn by startDrawView unchanged.
        if (textSize != mCurrentSize) {
            mCurrentSize = textSize
            repaintCityLabel(mCurrentSize)
        }
    }

    /**
     * 标签避免碰撞
     */
    private fun avoidCollisionCityLabel(mapView: MapView) {
        if (isDrawing) {
            return
        }

        mMarkList?.let {

            val map = mapView.map

            val projection = map.projection



            // Pairwise check across all labels; labels hidden earlier in the pass are skipped
            // later, so each hidden label stops blocking others.
            for (first: Int in 0 until it.size) {
                val first1 = it[first]
                //标签覆盖bitmap矩形区域
                if (!first1.isVisible) {
                    continue
                }
                val firstPoint = projection.toScreenLocation(first1.position)
                // Dividing by 2.2 rather than 2 makes each box about 91% of the label's size, so
                // labels that only touch at the edges stay visible.
                val f1 = first1.getWidth(mapView.context) / 2.2f
                val f2 = first1.getHeight(mapView.context) / 2.2f
                val x1 = firstPoint.x
                val y1 = firstPoint.y
                val rectFOne = RectF(x1 - f1, y1 - f2, x1 + f1, y1 + f2)
                for (second: Int in 0 until it.size) {
                    val second1 = it[second]
                    // A label is never tested against itself or against a label that is already
                    // hidden.
                    if (first == second || !second1.isVisible) {
                        continue
                    }
                    val f3 = second1.getWidth(mapView.context) / 2.2f
                    val f4 = second1.getHeight(mapView.context) / 2.2f
                    val second = projection.toScreenLocation(second1.position)
                    val x3 = second.x
                    val y3 = second.y
                    val rectFTwo = RectF(x3 - f3, y3 - f4, x3 + f3, y3 + f4)
                    //当碰撞区域交叉时，隐藏，性能不是很好
                    if (RectF.intersects(rectFOne, rectFTwo)) {
                        // Labels with the same city name never hide each other.
                        if (!TextUtils.equals(second1.title, first1.title)) {
                            // The label with the higher trip count wins, and a tie hides the
                            // second label. When the first label loses, the inner loop stops,
                            // because a hidden label no longer needs checking.
                            if (first1.tag.toString().toInt() >= second1.tag.toString().toInt()) {
                                second1.isVisible = false
                            } else {
                                first1.isVisible = false
                                break
                            }
                        }
                    }
                }
            }
        }
    }
}
