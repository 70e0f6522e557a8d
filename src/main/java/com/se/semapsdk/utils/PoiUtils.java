/*
 * Decides which POI entries from a server response are drawn on the map and where their labels go,
 * working in screen space through the controller's Projection. handleData flattens the response
 * into one list. clusterData and clusterScaleData greedily group entries that lie within a pixel
 * distance of a seed entry. filterDisplayedData moves the first renderable member of each group to
 * its head. yieldData, or the older yieldData1, walks the group heads in priority order, gives
 * each one a label box and a center box, and keeps it only if neither box overlaps an entry
 * already accepted. The accepted list is the shared state: every placement test reads it, so
 * earlier entries claim space first, and results are written back into the beans as box
 * coordinates, side flags and a show flag.
 */
package com.se.semapsdk.utils;

import android.graphics.PointF;

import com.se.business.markerview.PicMarkerView;
import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.annotations.MarkerView;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static helpers; all mutable state lives in the beans and lists passed in.
 */
public class PoiUtils {

    /**
     * 过滤掉与已显示marker距离过近的数据
     * @param controller
     * @param allData
     * @param resultList
     */
    public static void clusterMarker1(LKMapController controller, List<PoiResponseBean.DataBean.DataListBean> allData, List<PoiResponseBean.DataBean.DataListBean> resultList){
        // Keeps from allData only the entries that are not within 80 dp (converted to pixels) of a
        // point already shown by a PicMarkerView. Survivors are appended to resultList in input
        // order; resultList is appended to, never cleared.
        float distance = MathUtils.dp2px(LKMap.getApplicationContext(), 80);
        if (controller == null || allData == null || resultList == null) {
            return;
        }
        // The projection is read once and reused for every distance measured below.
        Projection projection = controller.getProjection();
        List<MarkerView> markerViews = controller.getMarkerViews();
        // With no marker views on the map there is nothing to collide with, so every entry is
        // copied across unchanged.
        if (markerViews == null || markerViews.size() <= 0) {
            resultList.addAll(allData);
            return;
        }
        // Cost is the allData size times the marker count, and each candidate stops at the first
        // nearby marker. A null entry skips the check and is appended as it is.
        for (int i = 0; i < allData.size(); i++) {
            PoiResponseBean.DataBean.DataListBean dataListBean = allData.get(i);
            boolean isAdd = true;
            if (dataListBean != null) {
                for (int j = 0; j < markerViews.size(); j++) {
                    MarkerView markerView = markerViews.get(j);
                    // Only PicMarkerView markers carry POI data, so other marker kinds never block
                    // a candidate; a PicMarkerView whose getPoiData is null is ignored too.
                    if (markerView instanceof PicMarkerView) {
                        PoiResponseBean.DataBean.DataListBean poiData = ((PicMarkerView) markerView).getPoiData();
                        // MathUtils.distance takes latitude (getY) before longitude (getX), plus
                        // the projection. Its result is compared with the pixel threshold, and a
                        // distance equal to the threshold counts as too close.
                        if (poiData != null && MathUtils.distance(dataListBean.getY(), dataListBean.getX(), poiData.getY(), poiData.getX(), projection) <= distance) {
                            //与已显示的marker距离过近
                            isAdd = false;
                            break;
                        }
                    }
                }
            }
            if (isAdd) {
                resultList.add(dataListBean);
            }
        }
    }

    /**
     * 计算矩形
     * @param controller
     * @param currentData
     */
    public static void calculateRect(LKMapController controller, List<PoiResponseBean.DataBean.DataListBean> currentData){
        // Rebuilds the label box (minx..maxy) and the center box of every entry for the current
        // projection, so the boxes follow the map after it moves or zooms. Entries whose
        // content_type is not 1000, 2000, 110 or 2001 reuse the side already chosen for them. The
        // fixed-size types get boxes from hard-coded dp sizes, and null entries are skipped.
        if (controller == null || currentData == null) {
            return;
        }

        Projection projection = controller.getProjection();
        for (int i = 0; i < currentData.size(); i++) {
            PoiResponseBean.DataBean.DataListBean dataListBean = currentData.get(i);
            if (dataListBean != null) {
                int content_type = dataListBean.getContent_type();
                // Side flags are checked in the order left, right, top, bottom, so if several are
                // set the first one wins; with none set, the entry's boxes are left as they were.
                if (content_type != 1000 && content_type != 2000 && content_type != 110 && content_type != 2001) {
                    if (dataListBean.isLeft()) {
                        setRect(controller, dataListBean, "left");
                    }else if(dataListBean.isRight()){
                        setRect(controller, dataListBean, "right");
                    }else if(dataListBean.isTop()){
                        setRect(controller, dataListBean, "top");
                    }else if(dataListBean.isBottom()){
                        setRect(controller, dataListBean, "bottom");
                    }
                }else {
                    // Type 2000: the center box is a square of ±20 dp around the point, and the
                    // label box sits to its right, from 20 to 100 dp right of the point and 0 to
                    // 20 dp below it. Example in dp with the point at (100, 200): center box x
                    // 80..120, y 180..220; label box x 120..200, y 200..220.
                    if (content_type == 2000) {
                        //当前用户
                        float w = MathUtils.dp2px(LKMap.getApplicationContext(), 20);
                        float h = MathUtils.dp2px(LKMap.getApplicationContext(), 80);

                        double x = dataListBean.getX();
                        double y = dataListBean.getY();
                        // LatLng takes latitude first, so the bean's y is passed before its x.
                        LatLng latLng = new LatLng(y, x);
                        PointF pointF = projection.toScreenLocation(latLng);
                        dataListBean.setCenterMinX(pointF.x - w);
                        dataListBean.setCenterMaxX(pointF.x + w);
                        dataListBean.setCenterMinY(pointF.y - w);
                        dataListBean.setCenterMaxY(pointF.y + w);

                        dataListBean.setMinx(pointF.x + w);
                        dataListBean.setMaxx(pointF.x + w + h);
                        dataListBean.setMiny(pointF.y);
                        dataListBean.setMaxy(pointF.y + w);
                    }else if (content_type == 2001) {
                        float w = MathUtils.dp2px(LKMap.getApplicationContext(), 65);
                        float h = MathUtils.dp2px(LKMap.getApplicationContext(), 80);

                        double x = dataListBean.getX();
                        double y = dataListBean.getY();
                        LatLng latLng = new LatLng(y, x);
                        PointF pointF = projection.toScreenLocation(latLng);
                        dataListBean.setCenterMinX(pointF.x - w);
                        dataListBean.setCenterMaxX(pointF.x + w);
                        dataListBean.setCenterMinY(pointF.y - w);
                        dataListBean.setCenterMaxY(pointF.y + w);

                        dataListBean.setMinx(pointF.x + w);
                        dataListBean.setMaxx(pointF.x + w + h);
                        dataListBean.setMiny(pointF.y);
                        dataListBean.setMaxy(pointF.y + w);
                    }else if(content_type == 1000){
                        //红包
                        float w = MathUtils.dp2px(LKMap.getApplicationContext(), 20);

                        double x = dataListBean.getX();
                        double y = dataListBean.getY();
                        LatLng latLng = new LatLng(y, x);
                        PointF pointF = projection.toScreenLocation(latLng);
                        dataListBean.setMinx(pointF.x - w);
                        dataListBean.setMaxx(pointF.x + w);
                        dataListBean.setMiny(pointF.y - w);
                        dataListBean.setMaxy(pointF.y + w);

                        dataListBean.setCenterMinX(pointF.x - w);
                        dataListBean.setCenterMaxX(pointF.x + w);
                        dataListBean.setCenterMinY(pointF.y - w);
                        dataListBean.setCenterMaxY(pointF.y + w);
                    }else if(content_type == 110){
                        //礼物盒子
                        float w = MathUtils.dp2px(LKMap.getApplicationContext(), 20);

                        double x = dataListBean.getX();
                        double y = dataListBean.getY();
                        LatLng latLng = new LatLng(y, x);
                        PointF pointF = projection.toScreenLocation(latLng);
                        dataListBean.setMinx(pointF.x - w);
                        dataListBean.setMaxx(pointF.x + w);
                        dataListBean.setMiny(pointF.y - w);
                        dataListBean.setMaxy(pointF.y + w);

                        dataListBean.setCenterMinX(pointF.x - w);
                        dataListBean.setCenterMaxX(pointF.x + w);
                        dataListBean.setCenterMinY(pointF.y - w);
                        dataListBean.setCenterMaxY(pointF.y + w);
                    }
                }
            }
        }
    }

    /**
     * 放大后通用处理逻辑
     * @param controller
     * @param totalList
     * @param clusterList
     * @param distance
     */
    public static void clusterDataForScaleIn(LKMapController controller, List<List<PoiResponseBean.DataBean.DataListBean>> totalList, List<List<PoiResponseBean.DataBean.DataListBean>> clusterList, float distance){
        // Splits existing groups after a zoom-in. From each group of two or more entries, members
        // farther than distance from the group's first member are taken out of that group in
        // place, and all taken-out entries are regrouped by clusterScaleData into clusterList.
        // One-entry groups are left alone, and only the new groups built from split-off entries
        // are appended to clusterList.
        if (totalList == null || clusterList == null || controller == null || totalList.size() == 0) {
            return;
        }
        Projection projection = controller.getProjection();
        // Collects the split-off entries from all groups so they are regrouped together; entries
        // from different old groups can therefore join one new group.
        List<PoiResponseBean.DataBean.DataListBean> currentData = new ArrayList<>();
        for (List<PoiResponseBean.DataBean.DataListBean> dataModels : totalList) {
            if (dataModels.size() > 1) {
                // The first member is the reference point; a member exactly at the threshold
                // distance stays in the group.
                PoiResponseBean.DataBean.DataListBean dataListBean = dataModels.get(0);
                double y = dataListBean.getY();
                double x = dataListBean.getX();

                // Removal waits for a second loop because standard lists such as ArrayList throw
                // ConcurrentModificationException when changed during a for-each loop over them.
                List<PoiResponseBean.DataBean.DataListBean> removeList = new ArrayList<>();
                for (PoiResponseBean.DataBean.DataListBean dataModel : dataModels) {
                    double distance1 = MathUtils.distance(y, x, dataModel.getY(), dataModel.getX(),projection);
                    if (distance1 > distance) {
                        //放入临时集合
                        removeList.add(dataModel);
                    }
                }

                for (PoiResponseBean.DataBean.DataListBean dataModel : removeList) {
                    //清除原集合
                    dataModels.remove(dataModel);
                }
                currentData.addAll(removeList);
            }
        }
        // Runs even when currentData is empty; clusterScaleData then returns without adding
        // anything.
        clusterScaleData(controller,distance,currentData,clusterList);
    }

    /**
     * Greedily partitions allData into groups and appends them to resultList. A seed entry (the
     * first isNewPublish entry, else the first entry) plus every other non-110 entry within
     * distance forms one group, and the rest are clustered again by recursion with isFirst false.
     * Example with distance 100: for [A, B, C] where C is new-published, A is 50 from C and B is
     * 300 from C, the result is [[C, A], [B]]. Each grouped entry gets centerX/centerY set to its
     * own coordinates.
     */
    public static void clusterData(LKMapController controller, float distance, List<PoiResponseBean.DataBean.DataListBean> allData, List<List<PoiResponseBean.DataBean.DataListBean>> resultList, boolean isFirst){
        if (allData == null || resultList == null || controller == null || allData.size() == 0) {
            return;
        }
        // A single entry becomes its own group, and the caller's list object itself is added to
        // resultList rather than a copy.
        if (allData.size() < 2) {
            PoiResponseBean.DataBean.DataListBean dataListBean = allData.get(0);
            dataListBean.setCenterY(dataListBean.getY());
            dataListBean.setCenterX(dataListBean.getX());
            resultList.add(allData);
            return;
        }
        Projection projection = controller.getProjection();
        // Zoom is read once per call and only matters in the isFirst pass.
        double zoom = controller.getCameraPosition().zoom;

        List<PoiResponseBean.DataBean.DataListBean> currentPriorityList = new ArrayList<>();
        List<PoiResponseBean.DataBean.DataListBean> nextAllList = new ArrayList<>();

        //存在最新发布，最新发布一直存在，再对剩余的进行计算，没有的话按逻辑处理
        int hasNewPublish = 0;
        for (int i = 0; i < allData.size(); i++) {
            PoiResponseBean.DataBean.DataListBean bean = allData.get(i);
            if (bean.isNewPublish()) {
                hasNewPublish = i;
                break;
            }
        }

        // Runs only on the top-level call. It clears the isCenter flag on every entry and, at zoom
        // 15 or more, gives each type-110 entry a one-entry group ahead of the clustered groups;
        // the recursive calls pass false, so this happens once.
        if (isFirst) {
            for (int i = 0; i < allData.size(); i++) {
                PoiResponseBean.DataBean.DataListBean dataListBean = allData.get(i);
                dataListBean.setCenter(false);
                //如果是宝箱，拆分出来
                if (dataListBean.getContent_type() == 110 && zoom >= 15) {
                    List<PoiResponseBean.DataBean.DataListBean> model = new ArrayList<>();
                    dataListBean.setCenterY(dataListBean.getY());
                    dataListBean.setCenterX(dataListBean.getX());
                    model.add(dataListBean);
                    resultList.add(model);
                }
            }
        }

        // The seed always opens the first group, whatever its type.
        PoiResponseBean.DataBean.DataListBean centerPoiData = allData.get(hasNewPublish);
        currentPriorityList.add(centerPoiData);
        centerPoiData.setCenterY(centerPoiData.getY());
        centerPoiData.setCenterX(centerPoiData.getX());

        for (int i = 0; i < allData.size(); i++) {
            if (hasNewPublish != i) {
                PoiResponseBean.DataBean.DataListBean dataListBean = allData.get(i);
                // Type-110 entries other than the seed join neither a cluster nor the remainder
                // list, so deeper recursion levels never see them.
                if (dataListBean.getContent_type() == 110) {
                    //是宝箱,不处理
                    continue;
                }
                dataListBean.setCenter(false);
                // Distance is measured from the seed only, not between members, so one group can
                // hold two entries up to twice the threshold apart.
                double distance1 = MathUtils.distance(centerPoiData.getY(), centerPoiData.getX(), dataListBean.getY(), dataListBean.getX(), projection);
                if (distance1 <= distance) {
                    dataListBean.setCenterY(dataListBean.getY());
                    dataListBean.setCenterX(dataListBean.getX());
                    currentPriorityList.add(dataListBean);
                }else {
                    nextAllList.add(dataListBean);
                }
            }
        }

        // The seed's group is added before recursing, so groups appear in resultList in seed
        // order.
        resultList.add(currentPriorityList);
        if (nextAllList.size() == 0) {
            return;
        }

        // A lone remainder is finished here instead of recursing, and it gets the same
        // own-coordinate center as the size-one case above.
        if (nextAllList.size() < 2) {
            PoiResponseBean.DataBean.DataListBean dataListBean = nextAllList.get(0);
            if (dataListBean != null) {
                dataListBean.setCenterY(dataListBean.getY());
                dataListBean.setCenterX(dataListBean.getX());
            }
            resultList.add(nextAllList);
        }else {
            // Each level removes at least its seed, so recursion ends, but its depth can reach the
            // number of entries when every entry is far from every seed.
            clusterData(controller,distance,nextAllList,resultList,false);
        }
    }

    /**
     * Same greedy grouping as clusterData, but without the new-publish seed choice and without the
     * type-110 pre-pass: the seed is always the first remaining entry. Type-110 entries other than
     * the seed are left out of every group, as in clusterData.
     */
    private static void clusterScaleData(LKMapController controller, float distance, List<PoiResponseBean.DataBean.DataListBean> allData, List<List<PoiResponseBean.DataBean.DataListBean>> resultList){
        if (allData == null || resultList == null || controller == null || allData.size() == 0) {
            return;
        }
        if (allData.size() < 2) {
            PoiResponseBean.DataBean.DataListBean dataListBean = allData.get(0);
            dataListBean.setCenterY(dataListBean.getY());
            dataListBean.setCenterX(dataListBean.getX());
            resultList.add(allData);
            return;
        }
        Projection projection = controller.getProjection();
        double zoom = controller.getCameraPosition().zoom;

        List<PoiResponseBean.DataBean.DataListBean> currentPriorityList = new ArrayList<>();
        List<PoiResponseBean.DataBean.DataListBean> nextAllList = new ArrayList<>();

        int hasNewPublish = 0;

        PoiResponseBean.DataBean.DataListBean centerPoiData = allData.get(hasNewPublish);
        currentPriorityList.add(centerPoiData);
        centerPoiData.setCenterY(centerPoiData.getY());
        centerPoiData.setCenterX(centerPoiData.getX());

        for (int i = 0; i < allData.size(); i++) {
            if (hasNewPublish != i) {
                PoiResponseBean.DataBean.DataListBean dataListBean = allData.get(i);
                if (dataListBean.getContent_type() == 110) {
                    //是宝箱,不处理
                    continue;
                }

                dataListBean.setCenter(false);
                double distance1 = MathUtils.distance(centerPoiData.getY(), centerPoiData.getX(), dataListBean.getY(), dataListBean.getX(), projection);
                if (distance1 <= distance) {
                    dataListBean.setCenterY(dataListBean.getY());
                    dataListBean.setCenterX(dataListBean.getX());
                    currentPriorityList.add(dataListBean);
                }else {
                    nextAllList.add(dataListBean);
                }
            }
        }

        resultList.add(currentPriorityList);
        if (nextAllList.size() == 0) {
            return;
        }

        if (nextAllList.size() < 2) {
            PoiResponseBean.DataBean.DataListBean dataListBean = nextAllList.get(0);
            if (dataListBean != null) {
                dataListBean.setCenterY(dataListBean.getY());
                dataListBean.setCenterX(dataListBean.getX());
            }
            resultList.add(nextAllList);
        }else {
            // Recurses on the remainder exactly as clusterData does; each level removes its seed,
            // so the list shrinks every time.
            clusterScaleData(controller,distance,nextAllList,resultList);
        }
    }

    /**
     * Zeroes both boxes, clears all four side flags and sets show to 0, so a bean can be placed
     * again from scratch. The placement routines that call it run it first, so a failed placement
     * cannot keep a flag from an earlier layout. A null bean is ignored.
     */
    private static void resetData(PoiResponseBean.DataBean.DataListBean rectBean){
        if (rectBean == null) {
            return;
        }
        rectBean.setMinx(0);
        rectBean.setMaxx(0);
        rectBean.setMiny(0);
        rectBean.setMaxy(0);

        rectBean.setCenterMinX(0);
        rectBean.setCenterMaxX(0);
        rectBean.setCenterMinY(0);
        rectBean.setCenterMaxY(0);

        rectBean.setLeft(false);
        rectBean.setRight(false);
        rectBean.setTop(false);
        rectBean.setBottom(false);
        rectBean.setShow(0);
    }

    /**
     * Places at most one type-2000 entry. If currentPriorityList already holds one it returns;
     * otherwise the first group whose head is type 2000 gets a center box from its w/h strings (40
     * dp each when missing) and is shown only if isAddRect finds no overlap.
     */
    private static void filterUserLocation(LKMapController controller,List<List<PoiResponseBean.DataBean.DataListBean>> totalList, List<PoiResponseBean.DataBean.DataListBean> currentPriorityList){
        if (controller == null || totalList == null || currentPriorityList == null) {
            return;
        }

        boolean hasUserLocation = false;
        for (int i = 0; i < currentPriorityList.size(); i++) {
            PoiResponseBean.DataBean.DataListBean dataListBean = currentPriorityList.get(i);
            if (dataListBean != null && dataListBean.getContent_type() == 2000) {
                hasUserLocation = true;
                break;
            }
        }

        if (hasUserLocation) {
            return;
        }

        float defaultSize = MathUtils.dp2px(LKMap.getApplicationContext(), 40);

        Projection projection = controller.getProjection();
        if (projection == null) {
            return;
        }
        for (int i = 0; i < totalList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = totalList.get(i);
            if (dataListBeanList == null) {
                continue;
            }
            if (dataListBeanList.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);
            if (dataListBean == null) {
                continue;
            }
            if (dataListBean.getContent_type() == 2000) {
                double x = dataListBean.getX();
                double y = dataListBean.getY();
                LatLng latLng = new LatLng(y, x);
                PointF pointF = projection.toScreenLocation(latLng);
                String w1 = dataListBean.getW();
                String h1 = dataListBean.getH();
                float w2 = defaultSize;
                float h2 = defaultSize;
                // Both strings must be non-empty to be parsed, and parsed values are used as
                // pixels without dp conversion. If w parses but h throws, w keeps its parsed value
                // and h stays at the 40 dp default.
                if (w1 != null && !"".equals(w1) && h1 != null && !"".equals(h1)){
                    try {
                        w2 = Float.valueOf(w1);
                        h2 = Float.valueOf(h1);
                    }catch (Exception e){
                    }
                }

                float w = w2;
                float h = h2;
                // The box is centered on the point with half the width and half the height on each
                // side; for example, w = h = 40 px gives a box reaching 20 px around the point.
                dataListBean.setCenterMinX(pointF.x - (w * 0.5f));
                dataListBean.setCenterMaxX(pointF.x + (w * 0.5f));
                dataListBean.setCenterMinY(pointF.y - (h * 0.5f));
                dataListBean.setCenterMaxY(pointF.y + (h * 0.5f));
                dataListBean.setCenterX(x);
                dataListBean.setCenterY(y);
                if (isAddRect(dataListBean, currentPriorityList)) {
                    dataListBean.setShow(1);
                    currentPriorityList.add(dataListBean);
                    break;
                }else {
                    dataListBean.setShow(0);
                }
                // The loop stops at the first type-2000 head whether or not it fit, so later
                // type-2000 groups are never tried.
                break;
            }
        }
    }

    /**
     * Same one-at-most scheme as filterUserLocation, for type 1000. It is skipped when a type-1000
     * entry is already accepted; otherwise the first type-1000 head gets a ±29 dp square for both
     * boxes and is accepted only if it overlaps nothing.
     */
    private static void filterRedPacket(LKMapController controller,List<List<PoiResponseBean.DataBean.DataListBean>> totalList, List<PoiResponseBean.DataBean.DataListBean> currentPriorityList){
        if (controller == null || totalList == null || currentPriorityList == null) {
            return;
        }

        boolean hasRedPacket = false;
        for (int i = 0; i < currentPriorityList.size(); i++) {
            PoiResponseBean.DataBean.DataListBean dataListBean = currentPriorityList.get(i);
            if (dataListBean != null && dataListBean.getContent_type() == 1000) {
                hasRedPacket = true;
                break;
            }
        }

        if (hasRedPacket) {
            return;
        }

        // The 29 dp is a half-size, so the square is 58 dp across.
        float redPacketSize = MathUtils.dp2px(LKMap.getApplicationContext(), 29);

        Projection projection = controller.getProjection();
        if (projection == null) {
            return;
        }
        for (int i = 0; i < totalList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = totalList.get(i);
            if (dataListBeanList == null) {
                continue;
            }
            if (dataListBeanList.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);
            if (dataListBean == null) {
                continue;
            }

            if (dataListBean.getContent_type() == 1000) {
                double x = dataListBean.getX();
                double y = dataListBean.getY();
                LatLng latLng = new LatLng(y, x);
                PointF pointF = projection.toScreenLocation(latLng);

                dataListBean.setMinx(pointF.x - redPacketSize);
                dataListBean.setMaxx(pointF.x + redPacketSize);
                dataListBean.setMiny(pointF.y - redPacketSize);
                dataListBean.setMaxy(pointF.y + redPacketSize);

                dataListBean.setCenterMinX(pointF.x - redPacketSize);
                dataListBean.setCenterMaxX(pointF.x + redPacketSize);
                dataListBean.setCenterMinY(pointF.y - redPacketSize);
                dataListBean.setCenterMaxY(pointF.y + redPacketSize);

                if (isAddRect(dataListBean,currentPriorityList)) {
                    dataListBean.setShow(1);
                    currentPriorityList.add(dataListBean);
                    break;
                }else {
                    dataListBean.setShow(0);
                }
                // Stops after the first type-1000 head even when it did not fit.
                break;
            }
        }
    }

    /**
     * Tries every group head flagged isNewPublish on the top, left, right and bottom sides in that
     * order, and accepts the first side whose boxes overlap nothing in currentPriorityList. Each
     * failed side clears its flag before the next try. When all four fail, the bean keeps the
     * bottom boxes, has no side flag and is not added. It has no null guard of its own and relies
     * on the checks in yieldData1.
     */
    private static void filterNewPublish(LKMapController controller, List<List<PoiResponseBean.DataBean.DataListBean>> totalList, List<PoiResponseBean.DataBean.DataListBean> currentPriorityList){

        for (int i = 0; i < totalList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = totalList.get(i);
            if (dataListBeanList == null) {
                continue;
            }
            if (dataListBeanList.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);
            if (dataListBean == null) {
                continue;
            }

            if (dataListBean.isNewPublish()) {
                // setRect overwrites both boxes each time, so the boxes in the bean always match
                // the side being tested.
                setRect(controller, dataListBean, "top");
                if (isAddRect(dataListBean,currentPriorityList)) {
                    dataListBean.setTop(true);
                    currentPriorityList.add(dataListBean);
                }else {
                    dataListBean.setTop(false);
                    setRect(controller, dataListBean, "left");
                    if (isAddRect(dataListBean,currentPriorityList)) {
                        dataListBean.setLeft(true);
                        currentPriorityList.add(dataListBean);
                    }else {
                        dataListBean.setLeft(false);

                        setRect(controller, dataListBean, "right");
                        if (isAddRect(dataListBean,currentPriorityList)) {
                            dataListBean.setRight(true);
                            currentPriorityList.add(dataListBean);
                        }else {
                            dataListBean.setRight(false);

                            setRect(controller, dataListBean, "bottom");
                            if (isAddRect(dataListBean,currentPriorityList)) {
                                dataListBean.setBottom(true);
                                currentPriorityList.add(dataListBean);
                            }else {
                                dataListBean.setBottom(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * At zoom 15 or more, every type-110 group head gets a ±20 dp square for both boxes and is
     * hidden first. It is then shown and added if its label box misses every accepted label box.
     * Below zoom 15 nothing changes.
     */
    private static void filterGift(LKMapController controller, List<List<PoiResponseBean.DataBean.DataListBean>> totalList, List<PoiResponseBean.DataBean.DataListBean> currentPriorityList){
        if (controller == null) {
            return;
        }
        if (controller.getCameraPosition().zoom < 15) {
            return;
        }
        float giftSize = MathUtils.dp2px(LKMap.getApplicationContext(), 20);//宝箱

        Projection projection = controller.getProjection();
        if (projection == null) {
            return;
        }
        // All type-110 heads are considered, so several can be accepted in one call.
        for (int i = 0; i < totalList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = totalList.get(i);
            if (dataListBeanList == null) {
                continue;
            }
            if (dataListBeanList.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);
            if (dataListBean == null) {
                continue;
            }

            if (dataListBean.getContent_type() == 110) {
                dataListBean.setShow(0);

                double x = dataListBean.getX();
                double y = dataListBean.getY();
                LatLng latLng = new LatLng(y, x);
                PointF pointF = projection.toScreenLocation(latLng);

                dataListBean.setMinx(pointF.x - giftSize);
                dataListBean.setMaxx(pointF.x + giftSize);
                dataListBean.setMiny(pointF.y - giftSize);
                dataListBean.setMaxy(pointF.y + giftSize);

                dataListBean.setCenterMinX(pointF.x - giftSize);
                dataListBean.setCenterMaxX(pointF.x + giftSize);
                dataListBean.setCenterMinY(pointF.y - giftSize);
                dataListBean.setCenterMaxY(pointF.y + giftSize);


                // This inline test compares label boxes only, unlike isAddRect, which also checks
                // center boxes. The empty-list branch and the loop's starting value both give
                // true.
                boolean isAddRect = false;
                if (currentPriorityList.size() == 0) {
                    isAddRect = true;
                }else {
                    isAddRect = true;
                    PoiBox poiBox1 = new PoiBox(dataListBean.getMinx(), dataListBean.getMaxx(), dataListBean.getMiny(), dataListBean.getMaxy());
                    for (int j = 0; j < currentPriorityList.size(); j++) {
                        PoiResponseBean.DataBean.DataListBean showBean = currentPriorityList.get(j);
                        if (showBean != null){
                            PoiBox poiBox2 = new PoiBox(showBean.getMinx(), showBean.getMaxx(), showBean.getMiny(), showBean.getMaxy());
                            if (poiBox1.intersect(poiBox2)) {
                                //相交
                                isAddRect = false;
                                break;
                            }
                        }
                    }
                }

                if (isAddRect) {
                    dataListBean.setShow(1);
                    currentPriorityList.add(dataListBean);
                }
            }
        }
    }

    /**
     * Each type-101 head that is not new-published (filterNewPublish covers those) is reset and
     * tried on the left, then on the right. Top and bottom are never tried here, and a head that
     * fits neither side stays reset and out of the list.
     */
    private static void filterTrack(LKMapController controller, List<List<PoiResponseBean.DataBean.DataListBean>> totalList, List<PoiResponseBean.DataBean.DataListBean> currentPriorityList){
        for (int i = 0; i < totalList.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = totalList.get(i);
            if (dataListBeanList == null) {
                continue;
            }
            if (dataListBeanList.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);
            if (dataListBean == null) {
                continue;
            }

            if (dataListBean.getContent_type() == 101) {
                if (dataListBean.isNewPublish()) {
                    continue;
                }
                resetData(dataListBean);
                setRect(controller, dataListBean, "left");
                if (isAddRect(dataListBean,currentPriorityList)) {
                    dataListBean.setLeft(true);
                    currentPriorityList.add(dataListBean);
                }else {
                    setRect(controller, dataListBean, "right");
                    if (isAddRect(dataListBean,currentPriorityList)) {
                        dataListBean.setRight(true);
                        currentPriorityList.add(dataListBean);
                    }
                }
            }
        }
    }

    /**
     * Readies each group for rendering. The first member that is of type 110, 1000 or 2000, or is
     * not yet displayed, moves to index 0, and a group with no such member is removed from
     * allData. Example: [A displayed, B not displayed, C] becomes [B, A, C]. Null groups and null
     * members are passed over.
     */
    public static void filterDisplayedData(List<List<PoiResponseBean.DataBean.DataListBean>> allData){

        if (allData == null || allData.size() == 0) {
            return;
        }

        List<List<PoiResponseBean.DataBean.DataListBean>> removeList = new ArrayList<>();

        for (int i = 0; i < allData.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> model = allData.get(i);
            if (model != null) {
                int displayedIndex = -1;
                for (int j = 0; j < model.size(); j++) {
                    PoiResponseBean.DataBean.DataListBean dataListBean = model.get(j);
                    if (dataListBean == null) {
                        continue;
                    }

                    // Types 110, 1000 and 2000 qualify even when already displayed; every other
                    // type qualifies only while isDisplayed is false.
                    int content_type = dataListBean.getContent_type();
                    if (content_type == 110 || content_type == 1000 || content_type == 2000) {
                        //区域内的都需要显示
                    }
                    else if (dataListBean.isDisplayed()) {
                        //已经展示过的要移除，需要先判断集合其他的
                        continue;
                    }

                    //需要显示的放到最前
                    displayedIndex = j;
                    break;
                }

                // Removal waits until after the loop so the indices into allData stay valid while
                // it is walked.
                if (displayedIndex == -1) {
                    //都不需要渲染了，把整个集合去除
                    removeList.add(model);
                }else {
                    PoiResponseBean.DataBean.DataListBean dataListBean = model.get(displayedIndex);
                    model.remove(displayedIndex);
                    model.add(0,dataListBean);
                }
            }
        }

        if (removeList.size() > 0) {
            for (int i = 0; i < removeList.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> listModel = removeList.get(i);
                if (listModel != null && allData.contains(listModel)) {
                    allData.remove(listModel);
                }
            }
        }
    }

    /**
     * Fills currentPriorityList with the group heads that can be drawn without overlap, placing
     * categories in a fixed order: new-published heads, one type-1000 head, type-110 heads, one
     * type-2000 head, type-101 heads, then every remaining head. Earlier categories claim screen
     * space first, so moving a filter call changes which entries survive. Only the head at index 0
     * of each group is ever considered.
     */
    public static void yieldData1(LKMapController controller, List<List<PoiResponseBean.DataBean.DataListBean>> totalList, List<PoiResponseBean.DataBean.DataListBean> currentPriorityList){
        if (controller == null || totalList == null || currentPriorityList == null) {
            return;
        }

        // With exactly one group, its head is accepted without any overlap test: fixed-size types
        // are marked shown, and others get the top flag. Its boxes are not recomputed here.
        if (totalList.size() == 1) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = totalList.get(0);
            if (dataListBeanList != null && dataListBeanList.size() > 0) {
                PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);
                int content_type = dataListBean.getContent_type();
                if (content_type == 1000 || content_type == 2000 || content_type == 110 || content_type == 2001) {
                    dataListBean.setShow(1);
                }else {
                    dataListBean.setTop(true);
                }
                currentPriorityList.add(dataListBean);
            }
        }else {
            filterNewPublish(controller, totalList,currentPriorityList);

            filterRedPacket(controller, totalList,currentPriorityList);

            filterGift(controller, totalList,currentPriorityList);

            filterUserLocation(controller, totalList,currentPriorityList);

            filterTrack(controller, totalList,currentPriorityList);


            // A second pass over all heads, run after the filters have filled currentPriorityList
            // with the higher-priority entries.
            for (int i = 0; i < totalList.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = totalList.get(i);
                if (dataListBeanList == null) {
                    continue;
                }
                if (dataListBeanList.size() <= 0) {
                    continue;
                }
                PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);

                if (dataListBean != null) {
                    int content_type = dataListBean.getContent_type();
                    boolean isNewPublish = dataListBean.isNewPublish();

                    // These heads were handled by the filters above, so they are skipped; type
                    // 2001 and any other type fall through to the four-side search.
                    if (content_type == 2000 || content_type == 1000 || content_type == 110 || content_type == 101 || isNewPublish) {
                        continue;
                    }
                    // Resetting first keeps flags and boxes from an earlier layout out of this
                    // one.
                    resetData(dataListBean);

                    // Sides are tried top, left, right, bottom; a head that fits none stays reset
                    // and is not added.
                    setRect(controller, dataListBean, "top");
                    if (isAddRect(dataListBean,currentPriorityList)) {
                        dataListBean.setTop(true);
                        currentPriorityList.add(dataListBean);
                    }else {
                        setRect(controller, dataListBean, "left");
                        if (isAddRect(dataListBean,currentPriorityList)) {
                            dataListBean.setLeft(true);
                            currentPriorityList.add(dataListBean);
                        }else {
                            setRect(controller, dataListBean, "right");
                            if (isAddRect(dataListBean,currentPriorityList)) {
                                dataListBean.setRight(true);
                                currentPriorityList.add(dataListBean);
                            }else {
                                setRect(controller, dataListBean, "bottom");
                                if (isAddRect(dataListBean,currentPriorityList)) {
                                    dataListBean.setBottom(true);
                                    currentPriorityList.add(dataListBean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 把要渲染的数据排序，重要的放到前面，
     * 新发布、红包、盒子、用户、搜索、轨迹
     * @param groups
     */
    private static void handlePriority(List<List<PoiResponseBean.DataBean.DataListBean>> groups){
        // Reorders groups in place by the type of each head, so the placement loop in yieldData
        // meets important entries first. Heads go into buckets by content_type 2000, 2001, 1000,
        // 110 or 101, and only heads of other types go by isNewPublish; groups that fit no bucket
        // keep their relative order after the bucketed ones.
        List<List<PoiResponseBean.DataBean.DataListBean>> newPublish = new ArrayList<>();
        List<List<PoiResponseBean.DataBean.DataListBean>> redPacket = new ArrayList<>();
        List<List<PoiResponseBean.DataBean.DataListBean>> gift = new ArrayList<>();
        List<List<PoiResponseBean.DataBean.DataListBean>> user = new ArrayList<>();
        List<List<PoiResponseBean.DataBean.DataListBean>> search = new ArrayList<>();
        List<List<PoiResponseBean.DataBean.DataListBean>> track = new ArrayList<>();

        for (int i = 0; i < groups.size(); i++) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = groups.get(i);
            if (dataListBeanList == null) {
                continue;
            }
            if (dataListBeanList.size() <= 0) {
                continue;
            }
            PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);
            if (dataListBean == null) {
                continue;
            }

            int content_type = dataListBean.getContent_type();
            if (content_type == 2000) {
                user.add(dataListBeanList);
            }else if (content_type == 2001) {
                search.add(dataListBeanList);
            }else if (content_type == 1000) {
                redPacket.add(dataListBeanList);
            }else if (content_type == 110) {
                gift.add(dataListBeanList);
            }else if (content_type == 101) {
                track.add(dataListBeanList);
            }else if (dataListBean.isNewPublish()) {
                newPublish.add(dataListBeanList);
            }
        }

        // Each bucket's groups are moved to index 0 one by one, and the buckets run from lowest to
        // highest priority, so the last bucket ends up first. Final order: new-published, then
        // 1000, 110, 2000, 2001, 101, then the rest. Within a bucket the order is reversed: bucket
        // [A, B] ends as B, A.
        if (track.size() > 0) {
            for (int i = 0; i < track.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> list = track.get(i);

                if (groups.contains(list)){
                    groups.remove(list);

                    groups.add(0,list);
                }
            }
        }
        if (search.size() > 0) {
            for (int i = 0; i < search.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> list = search.get(i);

                if (groups.contains(list)){
                    groups.remove(list);

                    groups.add(0,list);
                }
            }
        }
        if (user.size() > 0) {
            for (int i = 0; i < user.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> list = user.get(i);

                if (groups.contains(list)){
                    groups.remove(list);

                    groups.add(0,list);
                }
            }
        }
        if (gift.size() > 0) {
            for (int i = 0; i < gift.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> list = gift.get(i);

                if (groups.contains(list)){
                    groups.remove(list);

                    groups.add(0,list);
                }
            }
        }

        if (redPacket.size() > 0) {
            for (int i = 0; i < redPacket.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> list = redPacket.get(i);

                if (groups.contains(list)){
                    groups.remove(list);

                    groups.add(0,list);
                }
            }
        }

        if (newPublish.size() > 0) {
            for (int i = 0; i < newPublish.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> list = newPublish.get(i);

                if (groups.contains(list)){
                    groups.remove(list);

                    groups.add(0,list);
                }
            }
        }
    }


    /**
     * Main placement pass: fills showList with the group heads that can be drawn, each with boxes
     * for the current projection and a side or show flag. A single group's head is accepted
     * without an overlap test. Otherwise the groups are reordered by handlePriority, and each head
     * is sized by its type and accepted only if isAddRect finds no overlap with those already in
     * showList.
     */
    public static void yieldData(LKMapController controller, List<List<PoiResponseBean.DataBean.DataListBean>> groups, List<PoiResponseBean.DataBean.DataListBean> showList){
        if (controller == null || groups == null || showList == null) {
            return;
        }

        // Single group: fixed-size types get show = 1, and other entries get the bottom flag when
        // their ui_type is a bottom kind, else the top flag. Boxes are not recomputed and nothing
        // is reset.
        if (groups.size() == 1) {
            List<PoiResponseBean.DataBean.DataListBean> dataListBeanList = groups.get(0);
            if (dataListBeanList != null && dataListBeanList.size() > 0) {
                PoiResponseBean.DataBean.DataListBean dataListBean = dataListBeanList.get(0);
                int content_type = dataListBean.getContent_type();
                if (content_type == 1000 || content_type == 2000 || content_type == 110 || content_type == 2001) {
                    dataListBean.setShow(1);
                }else {
                    if (isBottom(dataListBean)) {
                        dataListBean.setBottom(true);
                    }else {
                        dataListBean.setTop(true);
                    }
                }
                showList.add(dataListBean);
            }
        }else{

            handlePriority(groups);

            // Walks the groups in the order handlePriority left them; null groups, empty groups
            // and groups with a null head are skipped.
            for (int i = 0; i < groups.size(); i++) {
                List<PoiResponseBean.DataBean.DataListBean> list = groups.get(i);
                if (list == null) {
                    continue;
                }
                if (list.size() <= 0) {
                    continue;
                }
                PoiResponseBean.DataBean.DataListBean dataListBean = list.get(0);
                if (dataListBean == null) {
                    continue;
                }

                int content_type = dataListBean.getContent_type();
                // For new-published heads, only type 1000 keeps its square box; a new-published
                // head of any other type, 110, 2000 and 2001 included, is placed as a label above
                // or below its point.
                if (dataListBean.isNewPublish()) {
                    if (content_type == 101) {
                        handleNormalDataOnlyTopOrBottom(controller, dataListBean,showList);
                    }else if (content_type == 1000) {
                        setRedRect(controller, dataListBean);
                        setShowState(dataListBean,showList);
                    }else {
                        handleNormalDataOnlyTopOrBottom(controller, dataListBean,showList);
                    }
                }else {
                    // Fixed-size types get their own box builder and then a plain overlap test,
                    // while type 101 and every other type get a single label on the top or bottom
                    // side.
                    if (content_type == 1000) {
                        setRedRect(controller, dataListBean);
                        setShowState(dataListBean,showList);
                    }else if (content_type == 110) {
                        setBoxRect(controller, dataListBean);
                        setShowState(dataListBean,showList);
                    }else if (content_type == 2000) {
                        setUserRect(controller, dataListBean);
                        setShowState(dataListBean,showList);
                    }else if (content_type == 2001) {
                        setSearchRect(controller, dataListBean);
                        setShowState(dataListBean,showList);
                    }else if (content_type == 101) {
                        handleNormalDataOnlyTopOrBottom(controller, dataListBean,showList);
                    }else {
                        handleNormalDataOnlyTopOrBottom(controller, dataListBean,showList);
                    }
                }
            }
        }
    }

    /**
     * True only for ui_type 2002, 3002 or 4002; such entries are placed below their point instead
     * of above it.
     */
    private static boolean isBottom(PoiResponseBean.DataBean.DataListBean dataListBean) {
        return dataListBean.getUi_type() == 2002 || dataListBean.getUi_type() == 3002 || dataListBean.getUi_type() == 4002;
    }

    /**
     * Accepts the bean when its current boxes overlap nothing in showList: show becomes 1 and the
     * bean is appended; otherwise show becomes 0. The boxes must be set before this is called.
     */
    private static void setShowState(PoiResponseBean.DataBean.DataListBean dataListBean,List<PoiResponseBean.DataBean.DataListBean> showList){
        if (isAddRect(dataListBean, showList)) {
            dataListBean.setShow(1);
            showList.add(dataListBean);
        }else {
            dataListBean.setShow(0);
        }
    }

    /**
     * Resets the bean, then tries top, left, right and bottom in that order and accepts the first
     * side that overlaps nothing. A bean that fits no side stays reset (show 0, no flags) and is
     * not added.
     */
    private static void handleNormalData(LKMapController controller, PoiResponseBean.DataBean.DataListBean dataListBean,List<PoiResponseBean.DataBean.DataListBean> showList){
        resetData(dataListBean);
        setRect(controller, dataListBean, "top");
        if (isAddRect(dataListBean,showList)) {
            dataListBean.setTop(true);
            showList.add(dataListBean);
        }else {
            setRect(controller, dataListBean, "left");
            if (isAddRect(dataListBean,showList)) {
                dataListBean.setLeft(true);
                showList.add(dataListBean);
            }else {
                setRect(controller, dataListBean, "right");
                if (isAddRect(dataListBean,showList)) {
                    dataListBean.setRight(true);
                    showList.add(dataListBean);
                }else {
                    setRect(controller, dataListBean, "bottom");
                    if (isAddRect(dataListBean,showList)) {
                        dataListBean.setBottom(true);
                        showList.add(dataListBean);
                    }
                }
            }
        }
    }

    /**
     * Allows only one side, chosen by isBottom rather than by free space: bottom for the bottom
     * ui_types, top for the rest. If that side overlaps anything, the bean stays reset and is not
     * added; there is no fallback side.
     */
    private static void handleNormalDataOnlyTopOrBottom(LKMapController controller, PoiResponseBean.DataBean.DataListBean dataListBean,List<PoiResponseBean.DataBean.DataListBean> showList){
        resetData(dataListBean);
        if (isBottom(dataListBean)) {
            setRect(controller, dataListBean, "bottom");
            if (isAddRect(dataListBean,showList)) {
                dataListBean.setBottom(true);
                showList.add(dataListBean);
            }
        }else {
            setRect(controller, dataListBean, "top");
            if (isAddRect(dataListBean,showList)) {
                dataListBean.setTop(true);
                showList.add(dataListBean);
            }
        }
    }



    /**
     * Returns 2 when img is non-empty, else 1 when title is non-empty, else 0, so img wins when
     * both are set. A whitespace-only string counts as non-empty. setRect uses the value 2 to
     * choose the picture size over the fixed text size.
     */
    public static int viewType(PoiResponseBean.DataBean.DataListBean dataListBean) {
        String img = dataListBean.getImg();
        String title = dataListBean.getTitle();
        if (img != null && !"".equals(img)) {
            return 2;
        }
        if (title != null && !"".equals(title)) {
            return 1;
        }
        return 0;
    }

    /**
     * Gives the bean a center box of its w × h string sizes in pixels, or 65 × 65 dp when either
     * is missing, centered on its point. It also sets centerX/centerY to the bean's own
     * coordinates.
     */
    private static void setSearchRect(LKMapController controller, PoiResponseBean.DataBean.DataListBean dataListBean){
        float defaultSize = MathUtils.dp2px(LKMap.getApplicationContext(), 65);

        Projection projection = controller.getProjection();
        if (projection == null) {
            return;
        }
        if (dataListBean == null) {
            return;
        }
        double x = dataListBean.getX();
        double y = dataListBean.getY();
        LatLng latLng = new LatLng(y, x);
        PointF pointF = projection.toScreenLocation(latLng);
        String w1 = dataListBean.getW();
        String h1 = dataListBean.getH();
        float w2 = defaultSize;
        float h2 = defaultSize;
        // A failed parse is ignored, and whichever size was not parsed keeps the 65 dp default.
        if (w1 != null && !"".equals(w1) && h1 != null && !"".equals(h1)){
            try {
                w2 = Float.valueOf(w1);
                h2 = Float.valueOf(h1);
            }catch (Exception e){
            }
        }

        float w = w2;
        float h = h2;
        // Half of each size goes on each side: with w = 130 px, the box reaches 65 px to the left
        // and right of the point.
        dataListBean.setCenterMinX(pointF.x - (w * 0.5f));
        dataListBean.setCenterMaxX(pointF.x + (w * 0.5f));
        dataListBean.setCenterMinY(pointF.y - (h * 0.5f));
        dataListBean.setCenterMaxY(pointF.y + (h * 0.5f));
        dataListBean.setCenterX(x);
        dataListBean.setCenterY(y);
    }

    /**
     * Like setSearchRect, but the size is used as a half-extent: the center box reaches w to each
     * side and h above and below. The default half-extent is 34 dp × 1.4142 (about √2), roughly
     * 48.1 dp, so the default box is about 96.2 dp across.
     */
    private static void setUserRect(LKMapController controller, PoiResponseBean.DataBean.DataListBean dataListBean){
        float defaultSize = MathUtils.dp2px(LKMap.getApplicationContext(), 34) * 1.4142f;

        Projection projection = controller.getProjection();
        if (projection == null) {
            return;
        }
        if (dataListBean == null) {
            return;
        }
        double x = dataListBean.getX();
        double y = dataListBean.getY();
        LatLng latLng = new LatLng(y, x);
        PointF pointF = projection.toScreenLocation(latLng);
        String w1 = dataListBean.getW();
        String h1 = dataListBean.getH();
        float w2 = defaultSize;
        float h2 = defaultSize;
        // Here a failed parse prints its stack trace, and any size not parsed keeps the default.
        if (w1 != null && !"".equals(w1) && h1 != null && !"".equals(h1)){
            try {
                w2 = Float.valueOf(w1);
                h2 = Float.valueOf(h1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        float w = w2;
        float h = h2;
        dataListBean.setCenterMinX(pointF.x - w);
        dataListBean.setCenterMaxX(pointF.x + w);
        dataListBean.setCenterMinY(pointF.y - h);
        dataListBean.setCenterMaxY(pointF.y + h);
        dataListBean.setCenterX(x);
        dataListBean.setCenterY(y);
    }

    /**
     * Below zoom 15 it returns before writing anything, so the bean keeps its previous boxes and
     * show state. Otherwise it hides the bean (show 0) and sets both boxes to a square around the
     * point with half-size 20 dp × 1.4142, about 28.3 dp. setShowState decides visibility
     * afterwards.
     */
    private static void setBoxRect(LKMapController controller, PoiResponseBean.DataBean.DataListBean dataListBean){
        if (controller.getCameraPosition().zoom < 15) {
            return;
        }
        float r = MathUtils.dp2px(LKMap.getApplicationContext(), 20) * 1.4142f;

        Projection projection = controller.getProjection();
        if (projection == null) {
            return;
        }
        if (dataListBean == null) {
            return;
        }

        dataListBean.setShow(0);

        double x = dataListBean.getX();
        double y = dataListBean.getY();
        LatLng latLng = new LatLng(y, x);
        PointF pointF = projection.toScreenLocation(latLng);

        dataListBean.setMinx(pointF.x - r);
        dataListBean.setMaxx(pointF.x + r);
        dataListBean.setMiny(pointF.y - r);
        dataListBean.setMaxy(pointF.y + r);

        dataListBean.setCenterMinX(pointF.x - r);
        dataListBean.setCenterMaxX(pointF.x + r);
        dataListBean.setCenterMinY(pointF.y - r);
        dataListBean.setCenterMaxY(pointF.y + r);

    }

    /**
     * Sets both boxes to one square around the point with half-size 29 dp × 1.4142, about 41 dp,
     * so the square is about 82 dp across. Unlike setBoxRect it has no zoom limit and leaves the
     * show state alone.
     */
    private static void setRedRect(LKMapController controller, PoiResponseBean.DataBean.DataListBean dataListBean){
        if (dataListBean == null) {
            return;
        }
        float r = MathUtils.dp2px(LKMap.getApplicationContext(), 29) * 1.4142f;

        Projection projection = controller.getProjection();
        if (projection == null) {
            return;
        }
        double x = dataListBean.getX();
        double y = dataListBean.getY();
        LatLng latLng = new LatLng(y, x);
        PointF pointF = projection.toScreenLocation(latLng);

        dataListBean.setMinx(pointF.x - r);
        dataListBean.setMaxx(pointF.x + r);
        dataListBean.setMiny(pointF.y - r);
        dataListBean.setMaxy(pointF.y + r);

        dataListBean.setCenterMinX(pointF.x - r);
        dataListBean.setCenterMaxX(pointF.x + r);
        dataListBean.setCenterMinY(pointF.y - r);
        dataListBean.setCenterMaxY(pointF.y + r);
    }

    /**
     * Maps a ui_type to the picture label height in dp: 66 for 2000/3000/4000, 75 for
     * 2001/3001/4001, 83 for 2002/3002/4002, and 66 for any other value.
     */
    private static int getPicH(int uiType){
        switch (uiType) {
            case 2000:
            case 3000:
            case 4000:
                return 66;
            case 2001:
            case 3001:
            case 4001:
                return 75;
            case 2002:
            case 3002:
            case 4002:
                return 83;
        }
        return 66;
    }

    /**
     * Width counterpart in dp: 84, 75 and 83 for the same three ui_type families, and 75 for any
     * other value. Together with getPicH, ui_type 2000 gives an 84 × 66 dp label.
     */
    private static int getPicW(int uiType){
        switch (uiType) {
            case 2000:
            case 3000:
            case 4000:
                return 84;
            case 2001:
            case 3001:
            case 4001:
                return 75;
            case 2002:
            case 3002:
            case 4002:
                return 83;
        }
        return 75;
    }

    /**
     * left top right bottom
     * @param controller
     * @param dataListBean
     * @param position
     */
    private static void setRect(LKMapController controller, PoiResponseBean.DataBean.DataListBean dataListBean, String position){
        // Writes both boxes of a bean for one side, in screen pixels around the projected point.
        // The label box is the area the label covers on that side; the center box is a narrower
        // strip around the point itself, so isAddRect can also keep labels off other markers'
        // anchors. Any position other than left, top or right is treated as bottom.
        int viewType = viewType(dataListBean);
        float redW = MathUtils.dp2px(LKMap.getApplicationContext(), getPicW(dataListBean.getUi_type()));
        float redH = MathUtils.dp2px(LKMap.getApplicationContext(), getPicH(dataListBean.getUi_type()));
        float whiteW = MathUtils.dp2px(LKMap.getApplicationContext(), 91);//占位
        float whiteH = MathUtils.dp2px(LKMap.getApplicationContext(), 37);//占位
        // Entries without an image (viewType 0 or 1) use the fixed 91 × 37 dp size whatever their
        // ui_type.
        if (viewType != 2) {
            redW = whiteW;
        }
        if (viewType != 2) {
            redH = whiteH;
        }

        // distance1 and distance3 are zero, so only distance2 (10 dp) offsets the label from the
        // point; the formulas still carry all three terms.
        float distance1 = MathUtils.dp2px(LKMap.getApplicationContext(), 0);
        float distance2 = MathUtils.dp2px(LKMap.getApplicationContext(), 10);
        float distance3 = MathUtils.dp2px(LKMap.getApplicationContext(), 0);

        float centerGap = MathUtils.dp2px(LKMap.getApplicationContext(), 15);
        // The center box is 5 dp narrower than half the label on each side: for an 84 dp wide
        // picture, its half-width is 42 − 5 = 37 dp.
        float centerWGap = (redW / 2) - MathUtils.dp2px(LKMap.getApplicationContext(), 5);//居中校验区横向跨度减小
        float centerHGap = MathUtils.dp2px(LKMap.getApplicationContext(), 15);
        // The sizes are computed before this check, so a null projection returns with the bean's
        // boxes untouched.
        Projection projection = controller.getProjection();
        if (projection == null) {
            return;
        }
        double y = dataListBean.getY();
        double x = dataListBean.getX();
        int content_type = dataListBean.getContent_type();
        LatLng latLng = new LatLng(y, x);
        PointF pointF = projection.toScreenLocation(latLng);
        // Left: the label ends 10 dp left of the point and extends redW further left, with its top
        // 10 dp above the point. Example in dp with the point at (200, 300) and a 91 × 37 label:
        // label x 99..190, y 290..327. The center box spans y 275..310.
        if ("left".equals(position)) {
            dataListBean.setCenterMaxX(pointF.x + centerWGap);
            dataListBean.setCenterMinX(pointF.x - centerWGap);
            dataListBean.setCenterMinY(pointF.y - distance2 - centerGap);
            // On the left and right sides, type 101 gets a center box that reaches 15 dp further
            // below the point.
            if (content_type == 101) {
                dataListBean.setCenterMaxY(pointF.y + distance2 + centerHGap);
            }else {
                dataListBean.setCenterMaxY(pointF.y + distance2);
            }

            dataListBean.setMinx(pointF.x - distance2 - distance3 - redW - distance1);
            dataListBean.setMaxx(pointF.x - distance2 - distance3 - distance1);
            dataListBean.setMiny(pointF.y - distance2);
            dataListBean.setMaxy(pointF.y - distance2 + redH);
        }else if ("top".equals(position)) {
            dataListBean.setCenterMaxX(pointF.x + centerWGap);
            dataListBean.setCenterMinX(pointF.x - centerWGap);
            dataListBean.setCenterMinY(pointF.y - distance2 - distance3);
            dataListBean.setCenterMaxY(pointF.y + distance2 + centerHGap);

            dataListBean.setMinx(pointF.x - redW * 0.5f);
            dataListBean.setMaxx(pointF.x + redW * 0.5f);
            dataListBean.setMiny(pointF.y - distance2 - distance3 - redH - distance1);
            dataListBean.setMaxy(pointF.y - distance2 - distance3 - distance1);
        }else if ("right".equals(position)) {

            dataListBean.setCenterMaxX(pointF.x + centerWGap);
            dataListBean.setCenterMinX(pointF.x - centerWGap);
            dataListBean.setCenterMinY(pointF.y - distance2 - centerGap);
            if (content_type == 101) {
                dataListBean.setCenterMaxY(pointF.y + distance2 + centerHGap);
            }else {
                dataListBean.setCenterMaxY(pointF.y + distance2);
            }

            dataListBean.setMinx(pointF.x + distance2 +distance3 + distance1);
            dataListBean.setMaxx(pointF.x + distance2 +distance3 + redW + distance1);
            dataListBean.setMiny(pointF.y - distance2);
            dataListBean.setMaxy(pointF.y - distance2 + redH);
        }else {
            dataListBean.setCenterMaxX(pointF.x + centerWGap);
            dataListBean.setCenterMinX(pointF.x - centerWGap);
            dataListBean.setCenterMinY(pointF.y - distance2 - centerGap);
            dataListBean.setCenterMaxY(pointF.y + distance2 + distance3);

            dataListBean.setMinx(pointF.x - redW * 0.5f);
            dataListBean.setMaxx(pointF.x + redW * 0.5f);
            dataListBean.setMiny(pointF.y + distance2 +distance3 + distance1);
            dataListBean.setMaxy(pointF.y + distance2 +distance3 + redH + distance1);
        }
    }

    /**
     * 判断是否可以添加
     *
     */
    private static boolean isAddRect(PoiResponseBean.DataBean.DataListBean dataListBean, List<PoiResponseBean.DataBean.DataListBean> showList) {
        // Returns true when the bean may join showList. For every non-null accepted bean, neither
        // the candidate's label box nor its center box may intersect the other bean's label box or
        // center box, four tests in all. Boxes are built from the values stored in both beans, so
        // both must have been computed for the same projection. An empty list always accepts.
        boolean isAddRect = false;
        if (showList.size() == 0) {
            isAddRect = true;
        }else {
            isAddRect = true;
            PoiBox poiBox1 = new PoiBox(dataListBean.getMinx(), dataListBean.getMaxx(), dataListBean.getMiny(), dataListBean.getMaxy());
            PoiBox poiBox1Center = new PoiBox(dataListBean.getCenterMinX(), dataListBean.getCenterMaxX(), dataListBean.getCenterMinY(), dataListBean.getCenterMaxY());
            for (int j = 0; j < showList.size(); j++) {
                PoiResponseBean.DataBean.DataListBean showBean = showList.get(j);
                if (showBean == null) {
                    continue;
                }

                PoiBox poiBox2 = new PoiBox(showBean.getMinx(), showBean.getMaxx(), showBean.getMiny(), showBean.getMaxy());
                PoiBox poiBox2Center = new PoiBox(showBean.getCenterMinX(), showBean.getCenterMaxX(), showBean.getCenterMinY(), showBean.getCenterMaxY());
                boolean intersect1Center = poiBox1Center.intersect(poiBox2);//要显示中心点是否和已经显示的相交
                boolean intersect12Center = poiBox1Center.intersect(poiBox2Center);//要显示中心点是否和已经显示的中心点相交
                boolean intersect2Center = poiBox1.intersect(poiBox2Center);//要显示是否和已经显示的中心相交
                boolean intersect2 = poiBox1.intersect(poiBox2);
                // One overlap is enough to reject, so the loop stops at the first hit.
                if (intersect1Center || intersect12Center || intersect2Center || intersect2) {
                    isAddRect = false;
                    break;
                }
            }
        }

        return isAddRect;
    }

    /**
     * Flattens the response: the data_list entries of every non-null DataBean are appended in
     * order to one new list. Null or empty lists add nothing, and the result is empty, never null,
     * when the response has no data. The response itself must not be null.
     */
    public static List<PoiResponseBean.DataBean.DataListBean> handleData(PoiResponseBean poiResponseBean) {
        List<PoiResponseBean.DataBean> data = poiResponseBean.getData();
        List<PoiResponseBean.DataBean.DataListBean> totalList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                PoiResponseBean.DataBean dataBean = data.get(i);
                if (dataBean != null) {
                    List<PoiResponseBean.DataBean.DataListBean> data_list = dataBean.getData_list();
                    if (data_list != null && data_list.size() > 0) {
                        totalList.addAll(data_list);
                    }
                }
            }
        }
        return totalList;
    }
}
