package com.telsalia.ilife.plugin.trip.history;

import java.util.ArrayList;

/**
 * T is the point type getCurveByTwoPoints returns, C the city type the city draw methods take, and
 * L the line collection drawLine draws.
 */
public interface IDrawStrategy<T, D, C, L> {
    /**
     * 地图初始化
     */
    void initMapView();

    void mapLoaded(MapManagerStrategy.OnMapLoadedCall mapLoadedCall);

    void moveCameraToCenter();

    /**
     * 开始绘制
     */
    void startDraw();

    /**
     * 进行绘制
     */
    void drawLine(L lineList, int colors);

    void drawCity(C city, int color);

    void removeMarker();

    void drawCityCircle(C city, int color);

    void drawCityText(C city, int color, final float densityDpi);

    /**
     * 销毁
     */
    void destroyDraw();

    /**
     * 通过两个点获取曲线
     *
     * @param from     第一个点
     * @param to       第二个点
     * @param zipLevel 强度
     * @return 曲线
     */
    ArrayList<T> getCurveByTwoPoints(T from, T to, Double zipLevel);

}
