/*
 * Turns footprint markers into screen-space boxes and decides which labels show. The private and
 * public filterFootMarkData group ordered points into clusters. Each cluster's first point becomes
 * a center, and nearby points join it. handleData takes each cluster's first item and projects it
 * with the map controller's current projection. It writes regular (above) and inverse (below) info
 * boxes, a center box and a POI text box onto the bean, then hides overlapping info labels pair by
 * pair. yieldData instead places each info box greedily, above or below, against boxes already
 * placed. All results live on the ItemsBean objects, which are changed in place, so calls should
 * follow any camera change.
 */
package com.se.semapsdk.utils;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.se.business.model.FootMarkBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 足迹点位工具类
 */
public final class FootMarkUtils {

    /**
     * Private constructor so the class, which holds only static methods, cannot be instantiated.
     */
    private FootMarkUtils() {

    }

    /**
     * 处理足迹数据
     * 1.计算每组首个点的检测框
     * 2.处理各点之间的碰撞
     */
    public static List<FootMarkBean.ItemsBean> handleData(@NonNull LKMapController mapController, @NonNull List<List<FootMarkBean.ItemsBean>> clusterList) {
        // Box generation must run first, because the overlap pass reads the info and inverse-info
        // bounds it writes; otherwise it would compare whatever bounds the beans held before.
        List<FootMarkBean.ItemsBean> newItemsBeanList = generateRectForFootMarkData(mapController, clusterList);
        // Visibility flags are changed in place on the same beans that are returned; list order
        // matters because an earlier item is always the reference that can hide a later one.
        handleDodgedFootMarkData(newItemsBeanList);
        return newItemsBeanList;
    }

    /**
     * Every non-null first item of a non-empty cluster is appended, including items whose box
     * could not be placed (those end hidden with a zero box); a null or empty cluster list yields
     * an empty list.
     */
    public static List<FootMarkBean.ItemsBean> yieldData( @NonNull LKMapController mapController,@NonNull List<List<FootMarkBean.ItemsBean>> clusterList){
        List<FootMarkBean.ItemsBean> itemsBeanList = new ArrayList<>();
        if (clusterList == null || clusterList.size() <= 0){
            return itemsBeanList;
        }
        // Half-size of the center hit box: 7.5dp on each side gives a 15dp square around the
        // projected point.
        float pointDis = MathUtils.dp2px(LKMap.getApplicationContext(), 7.5f);
        try {
            // The whole loop sits in one try block, so an exception such as a coordinate string
            // that fails to parse ends processing and returns the items appended so far.
            for (int cluster = 0; cluster < clusterList.size(); cluster++) {
                List<FootMarkBean.ItemsBean> itemsBeenList = clusterList.get(cluster);
                if (itemsBeenList == null || itemsBeenList.size() <= 0){
                    continue;
                }
                FootMarkBean.ItemsBean item = itemsBeenList.get(0);
                if (item == null){
                    continue;
                }
                // Starts each item hidden with a zero box and arrow down, so no placement from an
                // earlier call survives; for itemType 0 setRect matches no case and these zeros
                // stay as the box.
                item.setInfoMaxX(0);
                item.setInfoMinX(0);
                item.setInfoMaxY(0);
                item.setInfoMinY(0);
                item.setArrowUp(false);
                item.setInfoVisible(false);

                // viewType maps the raw type plus images, title and summary to a layout type 0–5,
                // which selects the box case in setRect.
                int preType = item.getType();
                int itemType = viewType(item.getImages(), preType, item.getTitle(), item.getSummary());
                // Coordinates come from position_data when it exists, otherwise from the item's
                // own lat/lng fields.
                FootMarkBean.ItemsBean.PositionData position_data = item.getPosition_data();
                String pLat = null;
                String lng = null;
                if (position_data != null ){
                    pLat = position_data.getPosition_lat();
                    lng = position_data.getPosition_lng();
                }else {
                    pLat = item.getPosition_lat();
                    lng = item.getPosition_lng();
                }

                LatLng latLng = new LatLng(Double.valueOf(pLat), Double.valueOf(lng));
                PointF pointF = mapController.getProjection().toScreenLocation(latLng);
                // Four placements are tried in order: above with addRect, below with addRect,
                // above with addRect2, below with addRect2. The first that fits sets the arrow
                // flag to match its side and makes the info visible. If none fits, the item is
                // still appended, with a zero box and hidden info.
                setRect(item, pointF,itemType,false);
                if (addRect(itemsBeanList, item)){
                    item.setArrowUp(false);
                    item.setInfoVisible(true);
                    itemsBeanList.add(item);
                }else {
                    // Second try: the same point with the box flipped below it (isInverse true),
                    // tested with the same addRect rule.
                    setRect(item, pointF,itemType,true);
                    if (addRect(itemsBeanList, item)){
                        item.setArrowUp(true);
                        item.setInfoVisible(true);
                        itemsBeanList.add(item);
                    }else {
                        // Setting the box above again is required because the previous attempt
                        // left the below box on the item; this pass uses the addRect2 test.
                        setRect(item, pointF,itemType,false);
                        if (addRect2(itemsBeanList, item)){
                            item.setArrowUp(false);
                            item.setInfoVisible(true);
                            itemsBeanList.add(item);
                        }else {
                            setRect(item, pointF,itemType,true);
                            if (addRect2(itemsBeanList, item)){
                                item.setArrowUp(true);
                                item.setInfoVisible(true);
                                itemsBeanList.add(item);
                            }else {
                                // The box is zeroed before appending, so later addRect checks
                                // compare against this item's zero box, not the last failed
                                // attempt.
                                item.setInfoMaxX(0);
                                item.setInfoMinX(0);
                                item.setInfoMaxY(0);
                                item.setInfoMinY(0);
                                item.setInfoVisible(false);
                                itemsBeanList.add(item);
                            }
                        }
                    }
                }
                // The center box is written whatever the placement outcome; e.g. point x 100 with
                // 7.5dp = 15px gives x range 85..115.
                item.setCenterMaxX(pointF.x + pointDis);
                item.setCenterMinX(pointF.x - pointDis);
                item.setCenterMaxY(pointF.y + pointDis);
                item.setCenterMinY(pointF.y - pointDis);
            }

        } catch (Exception e) {

        }

        return itemsBeanList;
    }

    /**
     * Writes the item's info box around a screen point. When isInverse is false the box sits above
     * the point (maxY equals point y, since screen y grows downward). When it is true, the box
     * sits below (minY equals point y). With the current constants, types 1 through 5 all get a
     * half-width of 85dp and a height of 67dp. Any other type, including 0, leaves the box
     * unchanged. Example at density 2, point (300,500), not inverse: x 130..470, y 366..500.
     */
    public static void setRect(FootMarkBean.ItemsBean item, PointF pointF, int itemType,boolean isInverse){
        float infoWidth = MathUtils.dp2px(LKMap.getApplicationContext(), 85f);
        float itemOneInfoHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 67f);
        float itemTwoInfoHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 85f);
        float itemTwoBtmInfoHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 67f);
        float itemThreeInfoHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 85f);
        float itemThreeBtmInfoHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 67f);
        if (isInverse){
            switch (itemType) {
                case 1:
                case 3:
                    item.setInfoMaxX(pointF.x + infoWidth);
                    item.setInfoMinX(pointF.x - infoWidth);
                    item.setInfoMaxY(pointF.y + itemOneInfoHeight);
                    item.setInfoMinY(pointF.y );
                    break;
                case 2:
                case 4:
                    item.setInfoMaxX(pointF.x + itemTwoInfoHeight);
                    item.setInfoMinX(pointF.x - itemTwoInfoHeight);
                    item.setInfoMaxY(pointF.y + itemTwoBtmInfoHeight);
                    item.setInfoMinY(pointF.y );
                    break;
                case 5:
                    item.setInfoMaxX(pointF.x + itemThreeInfoHeight);
                    item.setInfoMinX(pointF.x - itemThreeInfoHeight);
                    item.setInfoMaxY(pointF.y + itemThreeBtmInfoHeight);
                    item.setInfoMinY(pointF.y );
                    break;
            }
        }else {
            switch (itemType) {
                case 1:
                case 3:
                    item.setInfoMaxX(pointF.x + infoWidth);
                    item.setInfoMinX(pointF.x - infoWidth);
                    item.setInfoMaxY(pointF.y );
                    item.setInfoMinY(pointF.y - itemOneInfoHeight);
                    break;
                case 2:
                case 4:
                    item.setInfoMaxX(pointF.x + itemTwoInfoHeight);
                    item.setInfoMinX(pointF.x - itemTwoInfoHeight);
                    item.setInfoMaxY(pointF.y);
                    item.setInfoMinY(pointF.y - itemTwoBtmInfoHeight);
                    break;
                case 5:
                    item.setInfoMaxX(pointF.x + itemThreeInfoHeight);
                    item.setInfoMinX(pointF.x - itemThreeInfoHeight);
                    item.setInfoMaxY(pointF.y );
                    item.setInfoMinY(pointF.y - itemThreeBtmInfoHeight);
                    break;
            }
        }

    }

    //信息框与已添加的信息框都不相交(intersect)时可添加
    public static boolean addRect(List<FootMarkBean.ItemsBean> itemsBeanList, FootMarkBean.ItemsBean item) {
        boolean isAdd = false;
        int clusterSize = itemsBeanList.size();
        if (clusterSize > 0) {
            PoiBox poiBox = new PoiBox(item.getInfoMinX(), item.getInfoMaxX(), item.getInfoMinY(), item.getInfoMaxY());
            for (int k = 0; k < clusterSize; k++) {
                FootMarkBean.ItemsBean itemsBean = itemsBeanList.get(k);
                double minX = itemsBean.getInfoMinX();
                double maxX = itemsBean.getInfoMaxX();
                double minY = itemsBean.getInfoMinY();
                double maxY = itemsBean.getInfoMaxY();
                PoiBox poiBox1 = new PoiBox(minX,maxX,minY,maxY);
                if (poiBox1.intersect(poiBox)) {
                    isAdd = false;
                    break;
                }
                // Set after each non-intersecting box, so isAdd ends true only if the loop
                // finishes without a break.
                isAdd = true;
            }
        } else {
            isAdd = true;
        }
        return isAdd;
    }

    //信息框与已添加的信息框都不相交(intersect2)时可添加
    public static boolean addRect2(List<FootMarkBean.ItemsBean> itemsBeanList, FootMarkBean.ItemsBean item) {
        boolean isAdd = false;
        int clusterSize = itemsBeanList.size();
        if (clusterSize > 0) {
            PoiBox poiBox = new PoiBox(item.getInfoMinX(), item.getInfoMaxX(), item.getInfoMinY(), item.getInfoMaxY());
            for (int k = 0; k < clusterSize; k++) {
                FootMarkBean.ItemsBean itemsBean = itemsBeanList.get(k);
                double minX = itemsBean.getInfoMinX();
                double maxX = itemsBean.getInfoMaxX();
                double minY = itemsBean.getInfoMinY();
                double maxY = itemsBean.getInfoMaxY();
                PoiBox poiBox1 = new PoiBox(minX,maxX,minY,maxY);
                if (poiBox1.intersect2(poiBox)) {
                    isAdd = false;
                    break;
                }
                // As in addRect, reaching the end of the loop without a break leaves true.
                isAdd = true;
            }
        } else {
            isAdd = true;
        }
        return isAdd;
    }

    /**
     * 把在规定的像素距离内的点画在同一中心点的子节点中
     *
     * @param distance 两点间最少距离
     * @param list     数据源
     * @param result   过滤数据
     */
    private static void filterFootMarkData(@NonNull LKMapController mapController, float distance,
                                           @NonNull List<FootMarkBean.ItemsBean> list,
                                           @NonNull List<List<FootMarkBean.ItemsBean>> result) {
        // Recursive grouping: the first element of list becomes a center, and every later element
        // within distance of it joins that center's group. The remaining elements are grouped
        // again the same way, and each group is appended to result in the order found.
        FootMarkBean.ItemsBean.PositionData positionData;
        String poiLongitude ;//中心点经度
        String poiLatitude;//中心点纬度
        // With zero elements nothing is added; with one, the loop runs once and appends list
        // itself as a one-item group, centered on its own coordinates.
        if (list.size() < 2){
            for (int i = 0; i < list.size(); i++) {
                FootMarkBean.ItemsBean itemsBean = list.get(i);
                positionData = itemsBean.getPosition_data();
                if (positionData != null){
                    itemsBean.setCenterY(positionData.getPosition_lat());
                    itemsBean.setCenterX(positionData.getPosition_lng());
                }else {
                    itemsBean.setCenterY(itemsBean.getPosition_lat());
                    itemsBean.setCenterX(itemsBean.getPosition_lng());
                }
                // A lone point is its own center with a count of 1.
                itemsBean.setTotalNum(1);
                itemsBean.setCenter(true);
                result.add(list);
            }
        }else {
            // For two or more elements, distances are measured by MathUtils.distance using the
            // current projection, so grouping depends on the map's camera at call time.
            Projection projection = mapController.getProjection();
            List<FootMarkBean.ItemsBean> outList = new ArrayList<>();//离中心点较远的点集合;
            List<FootMarkBean.ItemsBean> inList = new ArrayList<>();//单个中心点及延伸点集合;
            // Index 0 is the center for this pass; the loop below skips it so it is not compared
            // with itself.
            FootMarkBean.ItemsBean childItemBean = list.get(0);//保存的第一个中心点对象;
            positionData = childItemBean.getPosition_data();
            if (positionData != null){
                poiLongitude = positionData.getPosition_lng();
                poiLatitude = positionData.getPosition_lat();
            }else {
                poiLongitude = childItemBean.getPosition_lng();
                poiLatitude = childItemBean.getPosition_lat();
            }
            // The center's stored center coordinates are its own position, so members and center
            // share the same center values.
            childItemBean.setCenterY(poiLatitude);
            childItemBean.setCenterX(poiLongitude);
            inList.add(childItemBean);
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    continue;
                }
                FootMarkBean.ItemsBean tempItemBean = list.get(i);
                FootMarkBean.ItemsBean.PositionData positionData1 = tempItemBean.getPosition_data();
                String tmpPoiLon ;
                String tmpPoiLat ;

                if (positionData1 != null){
                    tmpPoiLon = positionData1.getPosition_lat();
                    tmpPoiLat = positionData1.getPosition_lng();
                }else {
                    tmpPoiLon = tempItemBean.getPosition_lat();
                    tmpPoiLat = tempItemBean.getPosition_lng();
                }
                double disNum = MathUtils.distance(Double.parseDouble(poiLatitude), Double.parseDouble(poiLongitude),
                        Double.parseDouble(tmpPoiLon), Double.parseDouble(tmpPoiLat), projection);
                // Equality counts as inside: a point exactly distance away joins the group.
                if (disNum <= distance ) { //把距离小于等于distance的点作为中心点的延伸点
                    tempItemBean.setCenterX(poiLongitude);
                    tempItemBean.setCenterY(poiLatitude);
                    // Only points flagged first priority turn type 3. From the public entry those
                    // are the start and end. Since the end is moved to index 1, an end point near
                    // the start turns both points into type 3.
                    if(childItemBean.isFirstPriority() && tempItemBean.isFirstPriority()) {
                        childItemBean.setPointType(3);
                        tempItemBean.setPointType(3);
                    }
                    inList.add(tempItemBean);
                } else {
                    outList.add(tempItemBean);
                }
            }

            // Total count includes the center itself, e.g. center plus two nearby points gives 3.
            childItemBean.setTotalNum(inList.size());
            childItemBean.setCenter(true);
            result.add(inList);

            // A single leftover becomes its own group of one without recursion. Several leftovers
            // recurse, and each pass removes at least its center, so recursion ends.
            if (outList.size() == 1) {
                FootMarkBean.ItemsBean itemsBean = outList.get(0);
                FootMarkBean.ItemsBean.PositionData pData1 = itemsBean.getPosition_data();
                String pLat = "" ;
                String pLng = "";
                if (pData1 != null){
                    pLat = pData1.getPosition_lat();
                    pLng = pData1.getPosition_lng();
                }else {
                    pLat = itemsBean.getPosition_lat();
                    pLng = itemsBean.getPosition_lng();
                }
                itemsBean.setCenterY(pLat);
                itemsBean.setCenterX(pLng);
                itemsBean.setTotalNum(1);
                itemsBean.setCenter(true);
                result.add(outList);
            } else if (outList.size() != 0) {
                //递归
                filterFootMarkData(mapController, distance, outList, result);
            }
        }
    }

    /**
     * 把在规定的像素距离内的点画在同一中心点的子节点中[把拆分后的最外层数据转换成List<List<>>格式]
     * 第一个点设为起点,最后一个点设为终点并移到第二位,再按距离拆分
     *
     * @param distance 两点间最少距离
     * @param list     数据源
     */
    public static List<List<FootMarkBean.ItemsBean>> filterFootMarkData(@NonNull LKMapController mapController,
                                                                        float distance,
                                                                        @NonNull @Size(min = 1) List<FootMarkBean.ItemsBean> list) {
        // 浅拷贝原始数据
        List<FootMarkBean.ItemsBean> rslist = new ArrayList<>(list);
        // Copies the list into a new ArrayList so the remove and reinsert below do not reorder the
        // caller's list. The beans themselves are shared and get mutated. An empty list throws at
        // get(0), which the @Size(min = 1) annotation documents.
        List<List<FootMarkBean.ItemsBean>> result = new ArrayList<>();
        FootMarkBean.ItemsBean footMarkBean1 = rslist.get(0);
        footMarkBean1.setFirstPriority(true);
        // With two or more items, the last is moved to index 1 so the end point is examined right
        // after the start; e.g. [A,B,C,D] becomes [A,D,B,C], with A marked type 1 and D type 2,
        // both first priority.
        if (list.size() >= 2) {
            footMarkBean1.setPointType(1);
            FootMarkBean.ItemsBean footMarkBean2 = rslist.get(rslist.size() - 1);

            rslist.remove(rslist.size() - 1);
            footMarkBean2.setFirstPriority(true);
            footMarkBean2.setPointType(2);
            rslist.add(1, footMarkBean2);
        }else {
            // A single item is both first priority and type 1.
            footMarkBean1.setPointType(1);
        }
        // 过滤数据
        filterFootMarkData(mapController, distance, rslist, result);
        return result;
    }

    /**
     * 根据标注类型计算每组首个点的信息框、反向信息框、中心点检测框和POI检测框
     */
    @NonNull
    public static List<FootMarkBean.ItemsBean> generateRectForFootMarkData(@NonNull LKMapController mapController,
                                                                           @NonNull @Size(min = 1) List<List<FootMarkBean.ItemsBean>> clusterList) {
        // For each cluster, only the first item gets boxes written; the list returned holds those
        // first items in cluster order. Width is 140dp centered on the point, gap is 10dp, and
        // heights are 70dp for types 1–4 and 50dp for type 5.
        List<FootMarkBean.ItemsBean> listTemp = new ArrayList<>();
        // Zoom chooses the name whose text size feeds the POI box: up to 9 uses the city name,
        // above 9 and below 13 the area name, 13 and above the position name.
        final double currentMapZoom = mapController.getCameraPosition().zoom;
        float infoWidth = MathUtils.dp2px(LKMap.getApplicationContext(), 140f);
        float itemOneInfoHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 70f);
        float itemTwoInfoHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 70f);
        float itemTwoBtmInfoHeight = MathUtils.dp2px(LKMap.getApplicationContext(), 50f);
        float top = MathUtils.dp2px(LKMap.getApplicationContext(), 10f);
        Paint paint = new Paint();
        Rect rect = new Rect();
        float width;
        float height;
        // Only the first 9 characters are measured at 14sp, so a long name yields the same POI box
        // width as its first 9 characters.
        int textMaxCount = 9; // 只测量前几个字的宽高
        paint.setTextSize(MathUtils.sp2px(LKMap.getApplicationContext(), 14f));
        FootMarkBean.ItemsBean footMarkBean;
        for (List<FootMarkBean.ItemsBean> outItem : clusterList) {
            footMarkBean = outItem.get(0);
            int preType = footMarkBean.getType();
            int itemType = viewType(footMarkBean.getImages(), preType, footMarkBean.getTitle(), footMarkBean.getSummary());

            String poiName;
            if (currentMapZoom <= 9.0) {
                poiName = footMarkBean.getPosition_city_name();
            } else if (9.0 < currentMapZoom && currentMapZoom < 13.0) {
                poiName = footMarkBean.getPosition_area_name();
            } else {
                poiName = footMarkBean.getPosition_name();
            }

            if (poiName.length() > textMaxCount) {
                paint.getTextBounds(poiName, 0, textMaxCount, rect);
            } else {
                paint.getTextBounds(poiName, 0, poiName.length(), rect);
            }

            // getTextBounds fills rect with the tight bounds of the measured text; its width and
            // height size the POI box.
            width = rect.width();
            height = rect.height();

            FootMarkBean.ItemsBean.PositionData positionData = footMarkBean.getPosition_data();
            String latitude = "";
            String longitude = "";
            if (positionData != null){
                latitude = positionData.getPosition_lat();
                longitude = positionData.getPosition_lng();
            }else {
                latitude = footMarkBean.getPosition_lat();
                longitude = footMarkBean.getPosition_lng();
            }
            LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            PointF pointF = mapController.getProjection().toScreenLocation(latLng);

            // The regular info box is centered horizontally and ends 10dp above the point. At
            // density 2, point (200,400), type 1 gives x 60..340 and y 240..380. Type 0 falls to
            // the default and gets zero height (minY equals maxY).
            footMarkBean.setInfoMinX(pointF.x - infoWidth * 0.5f);//footMarker点面Box X最小值
            switch (itemType) {
                case 1:
                case 3:
                    footMarkBean.setInfoMinY(pointF.y - itemOneInfoHeight - top);//footMarker点面Box Y最小值
                    break;
                case 2:
                case 4:
                    footMarkBean.setInfoMinY(pointF.y - itemTwoInfoHeight - top);//footMarker点面Box Y最小值
                    break;
                case 5:
                    footMarkBean.setInfoMinY(pointF.y - itemTwoBtmInfoHeight - top);//footMarker点面Box Y最小值
                    break;
                default:
                    footMarkBean.setInfoMinY(pointF.y - top);//footMarker点面Box Y最小值
            }

            footMarkBean.setInfoMaxX(pointF.x + infoWidth * 0.5f);//footMarker点面Box X最大值
            footMarkBean.setInfoMaxY(pointF.y - top);//footMarker点面Box Y最大值

            // Center box extends 10dp on each side, a 20dp square.
            footMarkBean.setCenterMinX(pointF.x - top); // 中心点位检测最小X
            footMarkBean.setCenterMinY(pointF.y - top); // 中心点位检测最小Y
            footMarkBean.setCenterMaxX(pointF.x + top); // 中心点位检测最大X
            footMarkBean.setCenterMaxY(pointF.y + top); // 中心点位检测最大Y

            // POI box is text-width wide, centered, and spans one text height above and below the
            // point.
            footMarkBean.setPoiMinX(pointF.x - width * 0.5f); // POI检测最小X
            footMarkBean.setPoiMinY(pointF.y - height); // POI检测最小Y
            footMarkBean.setPoiMaxX(pointF.x + width * 0.5f); // POI检测最大X
            footMarkBean.setPoiMaxY(pointF.y + height); // POI检测最大Y

            //反向
            footMarkBean.setInverseInfoMinX(pointF.x - infoWidth * 0.5f);//footMarker反向Box X最小值
            switch (itemType) {
                case 1:
                case 3:
                    footMarkBean.setInverseInfoMaxY(pointF.y + itemOneInfoHeight + top);//footMarker反向Box Y最大值
                    break;
                case 2:
                case 4:
                    footMarkBean.setInverseInfoMaxY(pointF.y + itemTwoInfoHeight + top);//footMarker反向Box Y最大值
                    break;
                case 5:
                    footMarkBean.setInverseInfoMaxY(pointF.y + itemTwoBtmInfoHeight + top);//footMarker反向Box Y最大值
                    break;
                default:
                    footMarkBean.setInverseInfoMaxY(pointF.y + top);//footMarker反向Box Y最大值
            }
            footMarkBean.setInverseInfoMaxX(pointF.x + infoWidth * 0.5f);//footMarker反向Box X最大值
            footMarkBean.setInverseInfoMinY(pointF.y + top);//footMarker反向Box Y最小值

            listTemp.add(footMarkBean);
        }

        return listTemp;
    }

    /**
     * Mapping, with null and empty strings treated alike. Raw type 1 with images gives 2 if both
     * title and summary are empty, else 1. Any other raw type with images gives 3 if either text
     * is non-empty, else 4. Without images, any raw type gives 5 if title or summary is non-empty,
     * else 0.
     */
    private static int viewType(List<String> images, int ItemType, String title, String itemSummary) {
        int itemType = 1; //默认标注类型为Type1
        if (ItemType == 1) {
            if (images != null && images.size() > 0) {
                if ((title == null || "".equals(title)) && (itemSummary == null || "".equals(itemSummary))) {
                    itemType = 2; //title和summary都为空，标注类型为Type2
                }

            } else {
                if (title != null && !"".equals(title)) {
                    itemType = 5; //title或summary不为空，标注类型为Type5
                } else if (itemSummary != null && !"".equals(itemSummary)) {
                    itemType = 5; //title或summary不为空，标注类型为Type5
                } else {
                    itemType = 0;
                }
            }
        } else {
            if (images != null && images.size() > 0) {
                if ((title != null && !"".equals(title)) || (itemSummary != null && !"".equals(itemSummary))) {
                    itemType = 3; //title和summary任何一个不为空，标注类型为Type3
                } else {
                    itemType = 4; // title和summary都为空，标注类型为Type4
                }
            } else {
                if (title != null && !"".equals(title)) {
                    itemType = 5; //title或summary不为空，标注类型为Type5
                } else if (itemSummary != null && !"".equals(itemSummary)) {
                    itemType = 5; //title或summary不为空，标注类型为Type5
                } else {
                    itemType = 0;
                }
            }
        }

        return itemType;
    }

    /**
     * 处理优先级
     * 1.处理两个中心点的关系
     */
    public static void handleDodgedFootMarkData(@NonNull List<FootMarkBean.ItemsBean> dodgedFootMarkData) {
        // Zero or one item has nothing to collide with.
        if (dodgedFootMarkData.size() == 0) {
            return;
        }
        if(dodgedFootMarkData.size() == 1) {
            return;
        }
        //两两检测碰撞
        for (int i = 0; i < dodgedFootMarkData.size(); i++) {
            FootMarkBean.ItemsBean refFootMarkBean = dodgedFootMarkData.get(i);
            for (int j = i + 1; j < dodgedFootMarkData.size(); j++) {
                FootMarkBean.ItemsBean inFootMarkBean = dodgedFootMarkData.get(j);
                handleContentIntersect(refFootMarkBean, inFootMarkBean);
            }
        }
    }

    /**
     * When the two info boxes overlap, the later item is flipped to arrow up, so its inverse box
     * below the point is used. The overlap is then tested again, and only a remaining overlap goes
     * on to hiding. The flip stays set even when the second test finds no overlap.
     */
    private static void handleContentIntersect(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean inFootMarkBean) {
        if (isFullRectIntersect(refFootMarkBean, inFootMarkBean)) {
            inFootMarkBean.setArrowUp(true);
            if (isFullRectIntersect(refFootMarkBean, inFootMarkBean)) {
                handleIntersect(refFootMarkBean, inFootMarkBean);
            }
        }
    }

    /**
     * 面面碰撞
     */
    private static void handleIntersect(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean inFootMarkBean) {
        // Area-to-area collisions are handled solely through handleBothInfo.
        handleBothInfo(refFootMarkBean,inFootMarkBean);
    }

    /**
     * @Description POI的碰撞检测
     * @param refFootMarkBean 参考类
     */
    private static void handleBothPoi(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean outFootMarkBean) {
        // When the POI boxes overlap and the reference's POI is visible, a first-priority
        // reference hides the other item's POI; otherwise it hides the other item's info.
        if (MathUtils.isIntersect(getPoiRectF(refFootMarkBean), getPoiRectF(outFootMarkBean))) {
            if (refFootMarkBean.isFirstPriority()){
                if (refFootMarkBean.isPoiVisible()){
                    outFootMarkBean.setPoiVisible(false);
                }
            }else {
                if (refFootMarkBean.isPoiVisible()){
                    outFootMarkBean.setInfoVisible(false);
                }
            }
        }
    }

    @NonNull
    private static RectF getPoiRectF(FootMarkBean.ItemsBean footMarkBean) {
        // Converts the stored double POI bounds to a float RectF in min-x, min-y, max-x, max-y
        // order.
        double minX = footMarkBean.getPoiMinX();
        double minY = footMarkBean.getPoiMinY();
        double maxX = footMarkBean.getPoiMaxX();
        double maxY = footMarkBean.getPoiMaxY();
        return RectFUtils.getRectF(getFloatValue(minX), getFloatValue(minY), getFloatValue(maxX), getFloatValue(maxY));
    }

    /**
     * 中心点集和POI碰撞检测
     */
    private static void handlePoiWithOtherCenterPoint(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean outFootMarkBean) {
        // The reference hides its own POI when it overlaps the other item's center box, unless the
        // reference is first priority.
        if (MathUtils.isIntersect(getPoiRectF(refFootMarkBean), getCenterPointRectF(outFootMarkBean)) && !refFootMarkBean.isFirstPriority()) {
                refFootMarkBean.setPoiVisible(false);
        }
    }

    /**
     * 中心点和POI碰撞检测
     */
    private static void handleCenterPointWithOtherPoi(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean outFootMarkBean) {
        // The other item's POI is hidden whenever its center box overlaps the reference's POI box,
        // regardless of priority.
        if (MathUtils.isIntersect(getCenterPointRectF(outFootMarkBean), getPoiRectF(refFootMarkBean))) {
                outFootMarkBean.setPoiVisible(false);
        }
    }

    private static void handlePoiWithOtherInfo(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean outFootMarkBean) {
        // When the reference POI overlaps the other item's info box, a visible first-priority
        // reference hides that info; a visible non-priority reference hides the other item's POI
        // instead.
        if (MathUtils.isIntersect(getPoiRectF(refFootMarkBean), getInfoRectF(outFootMarkBean))) {
            if (refFootMarkBean.isFirstPriority()){
                if (refFootMarkBean.isPoiVisible()){
                    outFootMarkBean.setInfoVisible(false);
                }
            }else {
                if (refFootMarkBean.isPoiVisible()){
                    outFootMarkBean.setPoiVisible(false);
                }
            }
        }
    }

    private static void handleInfoWithNextPoi(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean outFootMarkBean) {
        // When the reference info overlaps the other item's POI and the reference info is visible,
        // a first-priority reference hides that POI; otherwise it hides the other item's info.
        if (MathUtils.isIntersect(getInfoRectF(refFootMarkBean), getPoiRectF(outFootMarkBean))) {
            if (refFootMarkBean.isFirstPriority()){
                if (refFootMarkBean.isInfoVisible()){
                    outFootMarkBean.setPoiVisible(false);
                }
            }else {
                if (refFootMarkBean.isInfoVisible()){
                    outFootMarkBean.setInfoVisible(false);
                }
            }

        }
    }

    /**
     * 获取信息框矩形,箭头朝上时取反向信息框
     */
    @NonNull
    private static RectF getInfoRectF(FootMarkBean.ItemsBean footMarkBean) {
        // Chooses the box by the arrow flag, so after handleContentIntersect flips an item, its
        // inverse box below the point is what gets tested.
        RectF rectF;
        if (footMarkBean.isArrowUp()){
            double minX = footMarkBean.getInverseInfoMinX();
            double minY = footMarkBean.getInverseInfoMinY();
            double maxX = footMarkBean.getInverseInfoMaxX();
            double maxY = footMarkBean.getInverseInfoMaxY();
            rectF = RectFUtils.getRectF(getFloatValue(minX), getFloatValue(minY), getFloatValue(maxX), getFloatValue(maxY));
        }else {
            double minX = footMarkBean.getInfoMinX();
            double minY = footMarkBean.getInfoMinY();
            double maxX = footMarkBean.getInfoMaxX();
            double maxY = footMarkBean.getInfoMaxY();
            rectF = RectFUtils.getRectF(getFloatValue(minX), getFloatValue(minY), getFloatValue(maxX), getFloatValue(maxY));
        }
        return rectF;
    }

    /**
     * 面集和中心点集碰撞检测
     */
    private static void handleInfoWithNextCenterPoint(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean outFootMarkBean) {

        // The reference hides its own info when it overlaps the other item's center box, unless
        // the reference is first priority.
        if (MathUtils.isIntersect(getInfoRectF(refFootMarkBean), getCenterPointRectF(outFootMarkBean)) && !refFootMarkBean.isFirstPriority()) {
                refFootMarkBean.setInfoVisible(false);
        }
    }

    /**
     * 中心点和面碰撞检测
     */
    private static void handleCenterPointWithNextInfo(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean outFootMarkBean) {

        // Hides the other item's info when its center box overlaps the reference's info box,
        // whatever the priorities.
        if (MathUtils.isIntersect(getCenterPointRectF(outFootMarkBean), getInfoRectF(refFootMarkBean))) {
                outFootMarkBean.setInfoVisible(false);
        }
    }

    /**
     * 获取中心点矩形
     */
    @NonNull
    private static RectF getCenterPointRectF(FootMarkBean.ItemsBean footMarkBean) {
        // Reads the center box written by generateRectForFootMarkData or yieldData.
        double minX = footMarkBean.getCenterMinX();
        double minY = footMarkBean.getCenterMinY();
        double maxX = footMarkBean.getCenterMaxX();
        double maxY = footMarkBean.getCenterMaxY();
        return RectFUtils.getRectF(getFloatValue(minX), getFloatValue(minY), getFloatValue(maxX), getFloatValue(maxY));
    }

    /**
     * 面面碰撞
     */
    private static void handleBothInfo(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean outFootMarkBean) {
        // Both priority branches act the same: when the reference's info is visible, the other
        // item's info is hidden.
        if (MathUtils.isIntersect(getInfoRectF(refFootMarkBean), getInfoRectF(outFootMarkBean))) {
            if (refFootMarkBean.isFirstPriority()){
                if (refFootMarkBean.isInfoVisible()){
                    outFootMarkBean.setInfoVisible(false);
                }
            }else {
                if (refFootMarkBean.isInfoVisible()){
                    outFootMarkBean.setInfoVisible(false);
                }
            }

        }
    }

    /**
     * Each bean contributes its regular or inverse box according to its own arrow flag, giving
     * four combinations. Only the x bounds are multiplied by 7/6 before testing; the y bounds stay
     * as they are. The arithmetic is in double, so there is no integer truncation. Because
     * absolute coordinates are scaled, boxes also shift right, e.g. x 60..340 becomes 70..396.67.
     */
    private static boolean isFullRectIntersect(FootMarkBean.ItemsBean refFootMarkBean, FootMarkBean.ItemsBean inFootMarkBean) {
        boolean isintersect ;
        if (!refFootMarkBean.isArrowUp()) {
            if (!inFootMarkBean.isArrowUp()) {
                RectF refRectF = RectFUtils.getRectF(getFloatValue(refFootMarkBean.getInfoMinX() * 7 / 6), getFloatValue(refFootMarkBean.getInfoMinY())
                        , getFloatValue(refFootMarkBean.getInfoMaxX() * 7 / 6),
                        getFloatValue(refFootMarkBean.getInfoMaxY()));
                RectF inRectF = RectFUtils.getRectF(getFloatValue(inFootMarkBean.getInfoMinX() * 7 / 6), getFloatValue(inFootMarkBean.getInfoMinY())
                        , getFloatValue(inFootMarkBean.getInfoMaxX() * 7 / 6), getFloatValue(inFootMarkBean.getInfoMaxY()));
                isintersect = MathUtils.isIntersect(refRectF, inRectF);
            } else {
                RectF refRectF = RectFUtils.getRectF(getFloatValue(refFootMarkBean.getInfoMinX() * 7 / 6), getFloatValue(refFootMarkBean.getInfoMinY())
                        , getFloatValue(refFootMarkBean.getInfoMaxX() * 7 / 6),
                        getFloatValue(refFootMarkBean.getInfoMaxY()));
                RectF inRectF = RectFUtils.getRectF(getFloatValue(inFootMarkBean.getInverseInfoMinX() * 7 / 6), getFloatValue(inFootMarkBean.getInverseInfoMinY())
                        , getFloatValue(inFootMarkBean.getInverseInfoMaxX() * 7 / 6), getFloatValue(inFootMarkBean.getInverseInfoMaxY()));
                isintersect = MathUtils.isIntersect(refRectF, inRectF);
            }

        } else {
            if (inFootMarkBean.isArrowUp()) {
                RectF refRectF = RectFUtils.getRectF(getFloatValue(refFootMarkBean.getInverseInfoMinX() * 7 / 6), getFloatValue(refFootMarkBean.getInverseInfoMinY())
                        , getFloatValue(refFootMarkBean.getInverseInfoMaxX() * 7 / 6),
                        getFloatValue(refFootMarkBean.getInverseInfoMaxY()));
                RectF inRectF = RectFUtils.getRectF(getFloatValue(inFootMarkBean.getInverseInfoMinX() * 7 / 6), getFloatValue(inFootMarkBean.getInverseInfoMinY())
                        , getFloatValue(inFootMarkBean.getInverseInfoMaxX() * 7 / 6), getFloatValue(inFootMarkBean.getInverseInfoMaxY()));
                isintersect = MathUtils.isIntersect(refRectF, inRectF);
            } else {
                RectF refRectF = RectFUtils.getRectF(getFloatValue(refFootMarkBean.getInverseInfoMinX() * 7 / 6), getFloatValue(refFootMarkBean.getInverseInfoMinY())
                        , getFloatValue(refFootMarkBean.getInverseInfoMaxX() * 7 / 6),
                        getFloatValue(refFootMarkBean.getInverseInfoMaxY()));
                RectF inRectF = RectFUtils.getRectF(getFloatValue(inFootMarkBean.getInfoMinX() * 7 / 6), getFloatValue(inFootMarkBean.getInfoMinY())
                        , getFloatValue(inFootMarkBean.getInfoMaxX() * 7 / 6), getFloatValue(inFootMarkBean.getInfoMaxY()));
                isintersect = MathUtils.isIntersect(refRectF, inRectF);
            }

        }

        return isintersect;
    }

    /**
     * Narrows a stored double bound to the float that RectF holds.
     */
    private static float getFloatValue(double value) {
        return Double.valueOf(value).floatValue();
    }
}
