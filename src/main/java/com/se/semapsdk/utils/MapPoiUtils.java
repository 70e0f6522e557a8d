/*
 * Orders groups of POIs for display, treating the first item of each inner list as the group's
 * position. sortPoint and findPoint rank groups by pixel distance from the on-screen center of the
 * map's visible region, using the controller's Projection. rankData ranks by planar distance in
 * degrees from X = -180, Y = 90. findPublishData pulls out groups whose first item is flagged as
 * newly published and orders them with findPoint. sortPoint and findPoint empty their input as
 * they fill the output, while rankData leaves its input sorted in place.
 */
package com.se.semapsdk.utils;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapPoiUtils {

    /**
     * @param poiList：需要组装的poi点，排序后按照距离屏幕中心点由近到远加入outList
     */
    public static void sortPoint(@NonNull List<List<PoiResponseBean.DataBean.DataListBean>> poiList, @NonNull List<List<PoiResponseBean.DataBean.DataListBean>> outList, @NonNull LKMapController mapController) {
        // 进行排列的顺序：以每组的第一个图标为准，按照到屏幕中心的像素距离由近到远进行排序
        if (poiList == null || poiList.size() == 0) {
            return;
        }

        if (mapController == null) {
            return;
        }

        // Every comparison below projects both groups again instead of caching their screen
        // positions.
        Projection projection = mapController.getProjection();

        // 获取屏幕地图中心的位置
        PointF point = projection.toScreenLocation(projection.getVisibleRegion().latLngBounds.getCenter());

        // Each group must hold at least one item, because the comparator reads get(0) unchecked;
        // findPoint, by contrast, skips empty or null groups.
        Collections.sort(poiList, (o1, o2) -> {
            // 获取列表中的点
            PoiResponseBean.DataBean.DataListBean poiBean1 = o1.get(0);
            PoiResponseBean.DataBean.DataListBean poiBean2 = o2.get(0);

            // 获取地图上到屏幕的中心点的距离
            PointF point1 = projection.toScreenLocation(new LatLng(poiBean1.getY(), poiBean1.getX()));
            PointF point2 = projection.toScreenLocation(new LatLng(poiBean2.getY(), poiBean2.getX()));

            double distance1 = distance(point, point1);
            double distance2 = distance(point, point2);

            // Compares by the sign of the difference, so equal distances give 0, and the stable
            // Collections.sort keeps those groups in their input order.
            return distance1 - distance2 > 0 ? 1 : (distance1 - distance2 == 0 ? 0 : -1);
        });

        // Sorted groups go after anything already in outList, and the groups are then no longer in
        // poiList.
        outList.addAll(poiList);
        poiList.clear();
    }

    /**
     * @param poiList：需要组装的poi点，排序后按照距离屏幕中心点由近到远返回
     */
    public static List<List<PoiResponseBean.DataBean.DataListBean>> sortPoint(@NonNull List<List<PoiResponseBean.DataBean.DataListBean>> poiList, @NonNull LKMapController mapController) {
        // 进行排列的顺序：以每组的第一个图标为准，按照到屏幕中心的像素距离由近到远进行排序


        List<List<PoiResponseBean.DataBean.DataListBean>> outList = null;

        // Same ordering as the void overload, but with no null or empty checks, so a null
        // controller throws here. The result is a new list, and poiList is cleared.
        Projection projection = mapController.getProjection();

        // 获取屏幕地图中心的位置
        PointF point = projection.toScreenLocation(projection.getVisibleRegion().latLngBounds.getCenter());

        Collections.sort(poiList, (o1, o2) -> {
            // 获取列表中的点
            PoiResponseBean.DataBean.DataListBean poiBean1 = o1.get(0);
            PoiResponseBean.DataBean.DataListBean poiBean2 = o2.get(0);

            // 获取地图上到屏幕的中心点的距离
            PointF point1 = projection.toScreenLocation(new LatLng(poiBean1.getY(), poiBean1.getX()));
            PointF point2 = projection.toScreenLocation(new LatLng(poiBean2.getY(), poiBean2.getX()));

            double distance1 = distance(point, point1);
            double distance2 = distance(point, point2);

            return distance1 - distance2 > 0 ? 1 : (distance1 - distance2 == 0 ? 0 : -1);
        });

        outList = new ArrayList<>(poiList);
        poiList.clear();
        return  outList;
    }


    /**
     * Each call finds the group whose first item is nearest the screen center, moves it to outList
     * and recurses on the rest, so outList ends up nearest-first. Recursion depth grows with the
     * number of groups.
     */
    public static void findPoint(@NonNull List<List<PoiResponseBean.DataBean.DataListBean>> poiList, @NonNull List<List<PoiResponseBean.DataBean.DataListBean>> outList, @NonNull LKMapController mapController) {
        if (poiList == null || poiList.size() == 0) {
            return;
        }

        if (mapController == null) {
            return;
        }

        double distance = -1f;
        // index starts at 0, so if no group has a usable first item, the first group is still
        // moved to outList.
        int index = 0;

        Projection projection = mapController.getProjection();
        // 获取屏幕地图中心的位置
        PointF point = mapController.getProjection().toScreenLocation(projection.getVisibleRegion().latLngBounds.getCenter());

        for (int i = 0; i < poiList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> poiListBeans = poiList.get(i);
            if (poiListBeans == null || poiListBeans.size() <= 0) {
                continue;
            }

            PoiResponseBean.DataBean.DataListBean poiBean = poiListBeans.get(0);

            if (poiBean == null) {
                continue;
            }

            // The first valid group's distance seeds the minimum. Later groups replace it only when
            // strictly nearer, so ties keep the earlier group.
            if (distance < 0) {
                distance = distance(point, mapController.getProjection().toScreenLocation(new LatLng(poiBean.getY(), poiBean.getX())));
                index = i;
                continue;
            }

            double distanceTemp = distance(point, mapController.getProjection().toScreenLocation(new LatLng(poiBean.getY(), poiBean.getX())));
            if (distanceTemp < distance) {
                distance = distanceTemp;
                index = i;
            }
        }

        outList.add(poiList.get(index));
        // Removal is by equals, that is by list content, so it drops the first group equal to the
        // chosen one.
        poiList.remove(poiList.get(index));

        // Stops when nothing is left; a single remaining group is appended without being
        // projected.
        if (poiList.size() == 0) {
            return;
        } else if (poiList.size() == 1) {
            outList.add(poiList.get(0));
            poiList.remove(0);
            return;
        }

        findPoint(poiList, outList, mapController);


        return;
    }

    public static void handlePublishData(@NonNull List<List<PoiResponseBean.DataBean.DataListBean>> poiList,
                                         @NonNull List<List<PoiResponseBean.DataBean.DataListBean>> publishPoiList,
                                         @NonNull LKMapController mapController) {

        // 最新发布的点的判断规则需要重新进行也进行判断
        if (poiList == null || publishPoiList == null) {
            return;
        }

        Projection projection = mapController.getProjection();

        // 获取屏幕地图中心的位置
        mapController.getProjection().toScreenLocation(projection.getVisibleRegion().latLngBounds.getCenter());

        for (int i = 0; i < poiList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> poiListBeans = poiList.get(i);
            if (poiListBeans == null || poiListBeans.size() <= 0) {
                continue;
            }

            PoiResponseBean.DataBean.DataListBean poiBean = poiListBeans.get(0);

            if (poiBean == null) {
                continue;
            }

            if (!poiBean.isNewPublish()) {
                continue;
            }


        }
    }


    /**
     * Takes every group whose first item is marked as newly published out of poiList and orders
     * those groups into resultList through findPoint. Groups that are empty or start with null
     * stay in poiList.
     */
    public static void findPublishData(@NonNull List<List<PoiResponseBean.DataBean.DataListBean>> poiList, List<List<PoiResponseBean.DataBean.DataListBean>> resultList, LKMapController mMapControllerId) {
        if (poiList == null) {
            return;
        }

        // Groups are collected first and removed in a second pass, so poiList is not changed while
        // it is being indexed.
        List<List<PoiResponseBean.DataBean.DataListBean>> publishList = new ArrayList<>();

        for (int i = 0; i < poiList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> poiListBeans = poiList.get(i);
            if (poiListBeans == null || poiListBeans.size() <= 0) {
                continue;
            }

            PoiResponseBean.DataBean.DataListBean poiBean = poiListBeans.get(0);

            if (poiBean == null) {
                continue;
            }

            if (!poiBean.isNewPublish()) {
                continue;
            }

            publishList.add(poiListBeans);
        }

        for (int i = 0; i < publishList.size();i++) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeans = publishList.get(i);
            // contains and remove use List equality, so content-equal groups match, and each entry
            // in publishList removes one of them.
            if (poiList.contains(dataListBeans)) {
                poiList.remove(dataListBeans);
            }
        }

        if (publishList.size() == 0) {
            return;
        }
        findPoint(publishList, resultList, mMapControllerId);
    }

    /**
     * Straight-line pixel distance between two screen points; (0,0) to (3,4) gives 5.
     */
    public static double distance(PointF point1, PointF point2) {
        float dx = (point2.x - point1.x);
        float dy = (point2.y - point1.y);
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Sorts poiList in place by each group's first-item distance in degrees from X = -180, Y = 90,
     * then appends the groups to outList without clearing poiList. X = 0, Y = 0 scores sqrt(180² +
     * 90²) ≈ 201.2.
     */
    public static void rankData(@NonNull List<List<PoiResponseBean.DataBean.DataListBean>> poiList, List<List<PoiResponseBean.DataBean.DataListBean>> outList) {
        if (poiList == null || poiList.size() == 0) {
            return;
        }

        Collections.sort(poiList, (o1, o2) -> {
            PoiResponseBean.DataBean.DataListBean poiBean1 = o1.get(0);
            PoiResponseBean.DataBean.DataListBean poiBean2 = o2.get(0);

            double sideX1 = Math.abs((poiBean1.getX() - -180.0));
            double sideY1 = Math.abs((poiBean1.getY() - 90.0));
            double sideX2 = Math.abs((poiBean2.getX() - -180.0));
            double sideY2 = Math.abs((poiBean2.getY() - 90.0));

            double distance1 = Math.sqrt(sideX1 * sideX1 + sideY1 * sideY1);
            double distance2 = Math.sqrt(sideX2 * sideX2 + sideY2 * sideY2);

            if (distance1 < distance2) {
                return -1;
            } else if (distance1 > distance2) {
                return 1;
            } else {
                return 0;
            }
        });

        outList.addAll(poiList);

    }


}
