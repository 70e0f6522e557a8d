/*
 * A drawing contract for a horizontal schedule line. Implementors report whether the line starts
 * expanded and draw each part onto a Canvas. These parts are the line segments, folded segments,
 * fold markers, station points, names, times, mileage and flags. Each is placed by startX, next
 * and the station index, and most methods also take the total size.
 */
package com.telsalia.ilife.plugin.trip.view

import android.graphics.Canvas

interface ISchedule {
    /**
     * 是否默认是伸展状态,根据绝对顺序判断，进行区分城市站点
     */
    fun isExpandStatus() : Boolean

    /**
     * 绘制线，
     * @param indexReally 真实的离散线索引
     */
    fun drawLine(canvas: Canvas, startX: Float, next: Float, index:Int,size:Int,indexReally:Int)

    /**
     *绘制展开与收缩的折线，绘制需要将这段线收缩起来
     */
    fun drawExpandLine(canvas: Canvas, startX: Float, next: Float, index:Int,size:Int, isStoke:Boolean)

    /**
     *绘制折叠点
     */
    fun drawExpandItem(canvas: Canvas, startX: Float, next: Float, index:Int,size:Int, bottomFold:Boolean)

    /**
     * 绘制站点，
     * 根据绝对顺序判断，进行区分城市站点 进行绘制及返回
     */
    fun drawPoint(canvas: Canvas, startX: Float, next: Float, index:Int,size:Int)

    /**
     * draw cityName
     */
    fun drawCityName(canvas: Canvas, startX: Float, next: Float, index:Int, size:Int)

    /**
     * 绘制时间
     */
    fun drawTime(canvas: Canvas, startX: Float, next: Float, index:Int, size:Int)

    /**
     * 里程信息
     */
    fun drawCityMileage(canvas: Canvas, startX: Float, next: Float, index:Int, size:Int)


    /**
     * Unlike the other draw methods, this one takes no size, so it cannot tell the last station
     * from the others.
     */
    fun drawStationFlag(canvas: Canvas, startX: Float, next: Float, index:Int)
}
