/*
 * Lays out map POI markers in screen space, alongside small clamp, wrap, distance, unit-conversion
 * and bounding-box helpers. filterPoiData groups POIs into clusters by pixel distance under the
 * current projection. findDiffContentData cuts each cluster down to an anchor plus at most one
 * item of each other display kind, and stores the anchor's coordinates and the group size on the
 * beans. yieldRect then reorders the groups, projects those stored centres and assigns screen
 * rectangles, so it depends on findDiffContentData having run first. Beans are mutated in place
 * throughout, and the placed-rectangle list passed to yieldRect is the shared state that showRect
 * checks every new box against.
 */
package com.se.semapsdk.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.se.business.model.FootMarkBean;
import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.Projection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers only, with no fields, so calls share state only through the lists and beans
 * passed in.
 */
public class MathUtils {


    /**
     *
     * @param value 点值
     * @param min 最小值
     * @param max 最大值
     */
    public static double clamp(double value, double min, double max) {
        // Applies the upper bound first and the lower bound last, so min wins when min > max:
        // clamp(5, 4, 2) gives min(2, 5) = 2, then max(4, 2) = 4.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Float version of the same rule, with the lower bound applied last.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }


    /**
     * Folds value into the half-open range [min, max) with period max - min. Java's % keeps the
     * sign of the dividend, so d is added before the second modulo to lift negative remainders:
     * wrap(-190, -180, 180) gives -10 % 360 = -10, then 350 % 360 = 350, so -180 + 350 = 170. max
     * itself maps to min, and max == min gives NaN because the divisor is zero.
     */
    public static double wrap(double value, double min, double max) {
        double d = max - min;
        return min + ((value - min) % d + d) % d;
    }


    /**
     * Returns the straight-line distance in screen pixels between two coordinates, taking latitude
     * (y) before longitude (x) for each point. A result of 0 also means the distance could not be
     * measured.
     */
    public static double distance(double y1,double x1,double y2,double x2,Projection projection){

        if(projection == null){
            return 0;
        }

        // Only latitudes are range-checked, so any longitude passes through to the projection.
        if(y1>90 || y1<-90 || y2>90 || y2<-90){
            return 0;
        }
        double distance=0;
        PointF start=projection.toScreenLocation(new LatLng(y1,x1));
        PointF end=projection.toScreenLocation(new LatLng(y2,x2));
        double D_x = end.x-start.x;
        double D_y = end.y-start.y;
        // Euclidean pixel length: a dx of 30 and a dy of 40 give 50.
        distance = Math.sqrt(D_x*D_x+D_y*D_y);
        return distance;
    }


    /**
     * dp px 转换
     *
     */
    public static float dp2px(Context context, float dp) {
        // A null context yields 0 rather than an exception.
        if(context == null){
            return 0;
        }
        // Multiplies by the display density and adds 0.5 without truncating, so 100 dp at density
        // 2.0 returns 200.5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * sp 转换 px
     *
     */
    public static float sp2px(Context context, float value) {
        // scaledDensity includes the user's font-size setting, so the result follows that setting.
        // The same 0.5 offset is added.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return value * fontScale + 0.5f;
    }


    /**
     * Groups POIs into clusters by screen distance and appends each cluster to diffList. The first
     * cluster is centred on the first isNewPublish item, or on the first item whose content type
     * is not 110 if there is none (item 0 if all are type 110, and no extra cluster at zoom 15
     * and above). Items
     * within limitDis pixels of that centre join it, and the rest are clustered again by
     * recursion. Every call removes at least the centre, so the recursion ends.
     */
    public static void filterPoiData(@NonNull LKMapController mapController, float limitDis, @NonNull List<PoiResponseBean.DataBean.DataListBean> list, @NonNull List<List<PoiResponseBean.DataBean.DataListBean>> diffList){
        // A null list adds nothing to diffList.
        if(list == null){
            return;
        }
        // Lists of zero or one item are added whole as a single cluster. The recursion below only
        // passes lists of two or more.
        if(list.size() < 2){
            diffList.add(list);
            return;
        }
        // Projection and zoom are read once per call. Each recursive call reads them again from
        // the controller.
        Projection projection = mapController.getProjection();
        double zoom = mapController.getCameraPosition().zoom;
        // -1 means no centre has been picked yet. The two searches below fill it in order of
        // preference.
        int indexCenter = -1;
        List<PoiResponseBean.DataBean.DataListBean> centerList = new ArrayList<>();
        List<PoiResponseBean.DataBean.DataListBean> list2 = new ArrayList<>();

        //判断居中位置数据
        for(int i=0;i<list.size();i++){
            PoiResponseBean.DataBean.DataListBean tempData = list.get(i);
            if(tempData.isNewPublish()){
                indexCenter=i;
                break;
            }
        }
        // Used only when no item is flagged as newly published.
        if(indexCenter < 0){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getContent_type()!=110){
                    indexCenter=i;
                    break;
                }
            }
        }

        //把110数据单独设置出来
        for(int i=0;i<list.size();i++){
            // Clears every item's centre flag. At zoom 15 and above, each content-type-110 item
            // also becomes its own one-item cluster, added before this call's distance cluster.
            // Below zoom 15 they get no cluster here, and the distance loop skips them.
            PoiResponseBean.DataBean.DataListBean tempData = list.get(i);
            tempData.setCenter(false);
            if(tempData.getContent_type()==110 && zoom>=15){
                List<PoiResponseBean.DataBean.DataListBean> data110List = new ArrayList<>();
                data110List.add(tempData);
                diffList.add(data110List);
            }
        }
        // No non-110 item was found. At zoom 15 and above every item was already emitted as a
        // single, so the call ends. Below that, item 0 becomes the centre.
        if(indexCenter < 0){
            if(zoom>=15){
                return;
            }
            indexCenter = 0;
        }
        //设置中点类型
        PoiResponseBean.DataBean.DataListBean tempCenter = list.get(indexCenter);
        centerList.add(tempCenter);

        // Each other non-110 item is measured against the one fixed centre, not against members
        // that join. For example, with limitDis 50 an item 30 px away joins the cluster and one 80
        // px away goes to list2.
        for(int i=0;i<list.size();i++){
            if(indexCenter==i){
                continue;
            }
            PoiResponseBean.DataBean.DataListBean tempData = list.get(i);
            if(tempData.getContent_type()==110){
                continue;
            }
            tempData.setCenter(false);
            PoiResponseBean.DataBean.DataListBean centerData = centerList.get(0);
            double dX = distance(centerData.getY(),centerData.getX(),tempData.getY(),tempData.getX(), projection);
            if(dX <= limitDis){
                centerList.add(tempData);
            }else {
                list2.add(tempData);
            }
        }
        // The cluster is added even when it holds only the centre.
        diffList.add(centerList);
        // A single leftover becomes its own cluster directly. Two or more leftovers are clustered
        // again.
        if(list2.size() == 1){
            diffList.add(list2);
            return;
        }
        if(list2.size() != 0){
            filterPoiData(mapController,limitDis,list2,diffList); //再次遍历
        }

    }

    /**
     *
     * @return 1 清除水印 置灰 2 板子 3 只有图片 4 只有文字
     */
    protected static int type(int content_type, String img, String title){
        // Stays 0 for any content type other than 1, 101 or 2, such as 110. An empty string counts
        // the same as null for both title and img.
        int state = 0;
        // Types 1 and 101: title and image give 2, title only gives 4, and no title gives 1
        // whether or not there is an image.
        if(content_type == 1 || content_type == 101){
            if(title != null && !"".equals(title)){
                if(img != null && !"".equals(img)){
                    state = 2;
                }else{
                    state = 4;
                }
            }else{
                state = 1;
            }

        }else if(content_type == 2){
            // Type 2: a title without an image gives 4. Every other case, including no title,
            // gives 3.
            if(title != null && !"".equals(title)){
                if(img == null || "".equals(img)){
                    //只有文字
                    state = 4;
                }else{
                    state = 3;
                }
            }else{
                //只有文字 有图无文字
                state = 3;
            }
        }
        return state;
    }

    /**
     * Turns each cluster in diffList into a display group added to comprehensiveList. The group's
     * first element is marked as centre, with num set to the group size. When isFind is true,
     * items already displayed are left out.
     */
    public static void findDiffContentData(List<List<PoiResponseBean.DataBean.DataListBean>> diffList, List<List<PoiResponseBean.DataBean.DataListBean>> comprehensiveList, boolean isFind){
        // Null or empty input adds nothing.
        if(diffList == null || diffList.size() == 0){
            return;
        }
        for(int i=0;i<diffList.size();i++){
            List<PoiResponseBean.DataBean.DataListBean> list = diffList.get(i);
            if(list == null || list.size() <= 0){
                continue;
            }
            // The cluster's first item is its anchor. Its coordinates become the centre that
            // yieldRect later projects for the whole group.
            PoiResponseBean.DataBean.DataListBean poiBeanCenter = list.get(0);
            poiBeanCenter.setCenterY(poiBeanCenter.getY());
            poiBeanCenter.setCenterX(poiBeanCenter.getX());
            // A cluster whose anchor is type 110 is passed on whole with num 1, even if it holds
            // more items.
            if(poiBeanCenter.getContent_type() == 110){
                poiBeanCenter.setCenter(true);
                poiBeanCenter.setNum(1);
                comprehensiveList.add(list);
            }else{
                // A one-item cluster is kept as is. Under isFind it is dropped entirely if it has
                // already been displayed.
                if(list.size() < 2){
                    if(isFind){
                        PoiResponseBean.DataBean.DataListBean tempData = list.get(0);
                        if (!tempData.isDisplayed()) {
                            tempData.setCenter(true);
                            tempData.setNum(1);
                            // 对于没有展现过 但是需要 居中显示 的数据 不重复加入信封列表
                            comprehensiveList.add(list);
                        }
                    } else {
                        PoiResponseBean.DataBean.DataListBean tempData = list.get(0);
                        tempData.setCenter(true);
                        tempData.setNum(1);
                        comprehensiveList.add(list);
                    }
                    continue;
                }
                // One bucket for each value of type(): 1, 2, 3 and 4. param collects the group's
                // final members in order.
                List<PoiResponseBean.DataBean.DataListBean> param = new ArrayList<>();
                List<PoiResponseBean.DataBean.DataListBean> clearAndGray = new ArrayList<>();
                List<PoiResponseBean.DataBean.DataListBean> panel = new ArrayList<>();
                List<PoiResponseBean.DataBean.DataListBean> photo = new ArrayList<>();
                List<PoiResponseBean.DataBean.DataListBean> word = new ArrayList<>();
                // pramType stays 0 if the anchor is skipped under isFind. Then any item of type
                // 1–4 differs from it and can still be bucketed.
                int pramType = 0;
                for(int  k=0;k<list.size();k++){
                    PoiResponseBean.DataBean.DataListBean poiBean = list.get(k);
                    poiBean.setCenterX(poiBeanCenter.getX());
                    // Every member gets the anchor's coordinates, including ones that are later
                    // dropped.
                    poiBean.setCenterY(poiBeanCenter.getY());

                    int type = type(poiBean.getContent_type(),poiBean.getImg(),poiBean.getTitle());
                    // The anchor is always param's first candidate. Under isFind it is used only
                    // if it has not been displayed yet.
                    if(k ==0){
                        if(isFind){
                            if(!poiBean.isDisplayed()){
                                param.add(poiBean);
                                pramType = type;
                            }
                        }else{
                            param.add(poiBean);
                            pramType = type;
                        }
                        continue;
                    }


                    // Items of the same kind as the anchor are dropped, as are items of kind 0.
                    // The rest go to their bucket, and under isFind only if not yet displayed.
                    if(isFind){
                        if(!poiBean.isDisplayed() && type != pramType){
                            if(type == 1){
                                clearAndGray.add(poiBean);
                            }else if(type == 2){
                                panel.add(poiBean);
                            }else if(type == 3){
                                photo.add(poiBean);
                            }else if(type == 4){
                                word.add(poiBean);
                            }
                        }
                    }else {
                        if(pramType != type){
                            if(type == 1){
                                clearAndGray.add(poiBean);
                            }else if(type == 2){
                                panel.add(poiBean);
                            }else if(type == 3){
                                photo.add(poiBean);
                            }else if(type == 4){
                                word.add(poiBean);
                            }
                        }
                    }


                }

                //清除水印 置灰|2 板子|3 只有图片|4 只有文字
                if(clearAndGray.size() > 0 && pramType != 1){
                    // Normally takes the first item of the bucket. If that item is not flagged
                    // pre, the first content-type-101 item in the bucket is taken instead, falling
                    // back to the first item if there is none.
                    PoiResponseBean.DataBean.DataListBean tempClearAndGray = clearAndGray.get(0);
                    if(!tempClearAndGray.isPre()){
                        for(int j=0;j<clearAndGray.size();j++){
                            PoiResponseBean.DataBean.DataListBean tempClearAndGray2 = clearAndGray.get(j);
                            if(tempClearAndGray2.getContent_type() == 101){
                                tempClearAndGray = tempClearAndGray2;
                                break;
                            }
                        }
                    }
                    param.add(tempClearAndGray);
                }
                if(panel.size() > 0 && pramType != 2){
                    // Same choice rule as above, applied to the panel bucket.
                    PoiResponseBean.DataBean.DataListBean tempPanel = panel.get(0);
                    if(!tempPanel.isPre()){
                        for(int j=0;j<panel.size();j++){
                            PoiResponseBean.DataBean.DataListBean tempPanel2 = panel.get(j);
                            if(tempPanel2.getContent_type() == 101){
                                tempPanel = tempPanel2;
                                break;
                            }
                        }
                    }
                    param.add(tempPanel);
                }
                // The photo and word buckets just contribute their first item.
                if(photo.size() > 0 && pramType != 3){
                    param.add(photo.get(0));
                }
                if(word.size() > 0 && pramType != 4){
                    param.add(word.get(0));
                }

                // param holds at most five items: anchor, then kinds 1, 2, 3, 4 in that order. For
                // example, an anchor of kind 2 with members of kinds 2, 1, 4, 4 gives num 3. If
                // the anchor was skipped, the first bucket pick becomes centre but keeps the
                // anchor's coordinates.
                if(param.size() > 0){
                    PoiResponseBean.DataBean.DataListBean tempParam = param.get(0);
                    tempParam.setCenter(true);
                    tempParam.setNum(param.size());
                    comprehensiveList.add(param);
                }

            }

        }
    }


    /***
     * 计算布局
     * @param mapController
     * @param diffList
     * @param list
     */
    public static void yieldRect(@NonNull LKMapController mapController, List<List<PoiResponseBean.DataBean.DataListBean>> diffList, List<PoiResponseBean.DataBean.DataListBean> list){
        // Does nothing unless every argument is present and diffList has at least one group. list
        // collects the boxes placed so far and may already hold some.
        if(mapController == null || diffList == null || diffList.size() == 0 || list == null){
            return;
        }
        // 板子的固定宽度
        float row_width = dp2px(LKMap.getApplicationContext(),100f);
        // 板子的固定高度
        float row_height = dp2px(LKMap.getApplicationContext(),105f);

        // 中心坐标 和 板子 之间的距离
        float column_width = dp2px(LKMap.getApplicationContext(),17f);

        // 中心坐标 和 板子 之间的距离
        float middle_width = dp2px(LKMap.getApplicationContext(),12f);
        // Panel sizes are in pixels, from dp2px: at density 2.0, middle_width is 24.5, giving a
        // marker box of about 49 px square.
        double currentZoom = mapController.getCameraPosition().zoom;
        // Each ranking step moves groups to index 0, so the last step wins. Newly published groups
        // end up first, then the pre group, then centred type-110 groups. Groups placed earlier
        // claim screen space before later ones.
        if(currentZoom >= 15f){
            rank110Data(diffList);
        }
        rankPreData(diffList);
        //排序 将最新发布的 数据信封放在第一位
        rankPublishData(diffList);
        // The loop index i is stored as numType, so boxes from the same group never block each
        // other in showRect.
        for(int i=0;i<diffList.size();i++){
            List<PoiResponseBean.DataBean.DataListBean> boxList = diffList.get(i);
            if(boxList == null || boxList.size() == 0){
                continue;
            }
            PoiResponseBean.DataBean.DataListBean tempPoi = boxList.get(0);
            LatLng latLng = new LatLng(tempPoi.getCenterY(), tempPoi.getCenterX());
            // Projects the centre stored by findDiffContentData, not the group's own x and y.
            PointF centerInScreen = mapController.getProjection().toScreenLocation(latLng);
            // At zoom 15 and above, a type-110 group gets only a box 20 dp to each side and 15 dp
            // up and down of its point, with no corner panels.
            if(currentZoom >= 15f && tempPoi.getContent_type()==110){
                float w = dp2px(LKMap.getApplicationContext(),20f);
                float h = dp2px(LKMap.getApplicationContext(),15f);
                double minx = centerInScreen.x-w;
                double maxx = centerInScreen.x+w;
                double miny = centerInScreen.y-h;
                double maxy = centerInScreen.y+h;

                tempPoi.setMaxx(maxx);
                tempPoi.setMinx(minx);
                tempPoi.setMaxy(maxy);
                tempPoi.setMiny(miny);
                tempPoi.setNumPos(0);
                tempPoi.setNumType(i);
                tempPoi.setShow(0);
                // A box that overlaps an already placed box from another group is not added to
                // list. Its show value stays 0.
                boolean isShow = showRect(list, tempPoi);


                if(isShow){
                    list.add(tempPoi);
                }
            }else{
                // Below zoom 15, type-110 groups get no layout at all.
                if(tempPoi.getContent_type() == 110){
                    continue;
                }
                // The marker box is a square of half-side middle_width around the projected
                // centre.
                double minx = centerInScreen.x-middle_width;
                double maxx = centerInScreen.x+middle_width;
                double miny = centerInScreen.y-middle_width;
                double maxy = centerInScreen.y+middle_width;
                tempPoi.setMaxx(maxx);
                tempPoi.setMinx(minx);
                tempPoi.setMaxy(maxy);
                tempPoi.setMiny(miny);
                tempPoi.setNumPos(0);
                tempPoi.setNumType(i);
                tempPoi.setShow(0);
                // 寻找可以展示的位置
                boolean isShow = showRect(list, tempPoi);
                // The marker fits, so it is added, and its corner flags are reset before the
                // corners are tried again.
                if(isShow){
                    tempPoi.setLeftBottom(false);
                    tempPoi.setLeftTop(false);
                    tempPoi.setRightBottom(false);
                    tempPoi.setRightTop(false);

                    list.add(tempPoi);

                    PoiResponseBean.DataBean.DataListBean dataLeftTop = new PoiResponseBean.DataBean.DataListBean();
                    // The four corner candidates are built and tested against list before any of
                    // them is added. Siblings share numType, so they are ignored in the test
                    // anyway.
                    setRect(dataLeftTop,centerInScreen,middle_width,column_width,row_width,row_height,i,1);
                    boolean showLeftTop = showRect(list, dataLeftTop);


                    PoiResponseBean.DataBean.DataListBean dataRightTop = new PoiResponseBean.DataBean.DataListBean();
                    setRect(dataRightTop,centerInScreen,middle_width,column_width,row_width,row_height,i,2);
                    boolean showRightTop = showRect(list, dataRightTop);

                    PoiResponseBean.DataBean.DataListBean dataLeftBottom = new PoiResponseBean.DataBean.DataListBean();
                    setRect(dataLeftBottom,centerInScreen,middle_width,column_width,row_width,row_height,i,3);
                    boolean showLeftBottom = showRect(list, dataLeftBottom);


                    PoiResponseBean.DataBean.DataListBean dataRightBottom = new PoiResponseBean.DataBean.DataListBean();
                    setRect(dataRightBottom,centerInScreen,middle_width,column_width,row_width,row_height,i,4);
                    boolean showRightBottom = showRect(list, dataRightBottom);




                    // num is the group size set by findDiffContentData, which caps the panels
                    // placed. Corners are taken in the order left-top, right-top, left-bottom,
                    // right-bottom, skipping blocked ones. For example, num 2 with left-top
                    // blocked places right-top and left-bottom.
                    int num = tempPoi.getNum();

                    int index = 0;
                    // If num is 0, no panel is placed.
                    if(showLeftTop && (0 < num)){
                        list.add(dataLeftTop);
                        tempPoi.setLeftTop(true);
                        index++;
                    }
                    if(showRightTop &&(index < num) ){
                        list.add(dataRightTop);
                        tempPoi.setRightTop(true);
                        index++;
                    }
                    if(showLeftBottom && (index < num)){
                        list.add(dataLeftBottom);
                        tempPoi.setLeftBottom(true);
                        index++;
                    }
                    if(showRightBottom &&(index < num)){
                        list.add(dataRightBottom);
                        tempPoi.setRightBottom(true);
                    }
                }else{
                    // A blocked marker is marked with show 1 and kept out of list, along with all
                    // its corners.
                    tempPoi.setShow(1);
                }

            }
        }

    }

    /***
     * 展示区域
     * @param data
     * @return
     */
    public static boolean showRect(List<PoiResponseBean.DataBean.DataListBean> list,PoiResponseBean.DataBean.DataListBean data){
        // With nothing placed, any box fits.
        if(list.size()==0){
            return true;
        }

        for(int i=0;i<list.size();i++){
            PoiResponseBean.DataBean.DataListBean tempData = list.get(i);
            // Boxes from the same group, or with show other than 0, never block.
            if(tempData.getNumType() == data.getNumType()){
                continue;
            }
            if(tempData.getShow() != 0){
                continue;
            }
            // Both boxes are converted through RectFUtils, so overlap follows PoiBox.intersect.
            // The first overlap found rejects the box.
            PoiBox dataRect = RectFUtils.getPoiBox(tempData);
            PoiBox self = RectFUtils.getPoiBox(data);
            if(dataRect.intersect(self)){
                return false;
            }

        }

        return true;
    }


    /**
     * Builds the box for corner pos (1 left-top, 2 right-top, 3 left-bottom, 4 right-bottom). Any
     * other pos leaves all four bounds at 0.
     */
    public static void setRect(PoiResponseBean.DataBean.DataListBean data, PointF centerInScreen, float middle_width,float column_width,float row_width,float row_height,int index,int pos){
        double minx=0,maxx=0,miny=0,maxy=0;

        if(pos==1){
            //左上
            minx= centerInScreen.x-middle_width-row_width-column_width;
            maxx= centerInScreen.x+middle_width;

            miny=centerInScreen.y-middle_width-row_height-column_width;
            maxy=centerInScreen.y-middle_width;

        }else if(pos ==2){
            //右上
            minx= centerInScreen.x-middle_width;
            maxx= centerInScreen.x+middle_width+column_width+row_width;

            miny=centerInScreen.y-middle_width-row_height-column_width;
            maxy=centerInScreen.y-middle_width;

        }else if(pos==3){
            //左下
            minx=centerInScreen.x-middle_width-row_width-column_width;
            maxx=centerInScreen.x+middle_width;

            miny=centerInScreen.y+middle_width;
            maxy=centerInScreen.y+middle_width+column_width+row_height;
        }
        else if(pos==4){
            //右下
            minx=centerInScreen.x-middle_width;
            maxx=centerInScreen.x+middle_width+column_width+row_width;

            miny=centerInScreen.y+middle_width;
            maxy=centerInScreen.y+middle_width+column_width+row_height;
        }


        data.setMaxx(maxx);
        data.setMinx(minx);
        data.setMaxy(maxy);
        data.setMiny(miny);
        // numType ties the corner to its group so siblings ignore each other. numPos records the
        // corner, where the marker itself uses 0.
        data.setNumType(index);
        data.setNumPos(pos);

    }

    /***
     * 将居中的110信封置顶
     * @param diffList
     */
    protected static void rank110Data(List<List<PoiResponseBean.DataBean.DataListBean>> diffList){
        // Collects every group holding an item flagged as centre with type 110. A group with
        // several such items is collected more than once.
        List<List<PoiResponseBean.DataBean.DataListBean>> rankList = new ArrayList<>();
        for(int i=0;i<diffList.size();i++){
            List<PoiResponseBean.DataBean.DataListBean> list = diffList.get(i);
            if(list == null || list.size() <= 0){
                continue;
            }
            for(int j=0;j<list.size();j++){
                PoiResponseBean.DataBean.DataListBean tempData = list.get(j);
                if(tempData.isCenter() && tempData.getContent_type()==110){
                    rankList.add(list);
                }
            }

        }
        // Moving each collected group to index 0 in turn reverses their relative order: A then B
        // ends as B, A.
        for(int i=0;i<rankList.size();i++){
            List<PoiResponseBean.DataBean.DataListBean> tempList = rankList.get(i);
            diffList.remove(tempList);
            diffList.add(0,tempList);
        }

    }

    /****
     * 将预览数据置顶
     * @param diffList
     */
    protected static void rankPreData(List<List<PoiResponseBean.DataBean.DataListBean>> diffList){
        // Only the first group whose first item is flagged pre moves to the front. Any later ones
        // stay in place.
        int num = -1;
        for(int i=0;i<diffList.size();i++){
            List<PoiResponseBean.DataBean.DataListBean> list = diffList.get(i);
            if(list == null || list.size() <= 0){
                continue;
            }
            PoiResponseBean.DataBean.DataListBean tempData = list.get(0);
            if(tempData.isPre()){
                num = i;
                break;
            }

        }
        if(num>-1){
            List<PoiResponseBean.DataBean.DataListBean> tempList = diffList.get(num);
            diffList.remove(num);
            diffList.add(0,tempList);
        }

    }


    /***
     * 将最新发布的置顶
     * @param diffList
     */
    protected static void rankPublishData(List<List<PoiResponseBean.DataBean.DataListBean>> diffList){
        // Same as rankPreData but keyed on the newly-published flag. Running after it puts this
        // group ahead of the pre group.
        int num = -1;
        for(int i=0;i<diffList.size();i++){
            List<PoiResponseBean.DataBean.DataListBean> list = diffList.get(i);
            if(list == null || list.size() <= 0){
                continue;
            }
            PoiResponseBean.DataBean.DataListBean tempData = list.get(0);
            if(tempData.isNewPublish()){
                num = i;
                break;
            }

        }
        if(num>-1){
            List<PoiResponseBean.DataBean.DataListBean> tempList = diffList.get(num);
            diffList.remove(num);
            diffList.add(0,tempList);
        }

    }


    /**
     * Length of the vector from the origin, unrelated to the projection overload: (3, 4) gives 5.
     */
    public static double distance(double x1, double y1) {
        return Math.sqrt(x1 * x1 + y1 * y1);
    }

    /**
     * Splits the bounding box into a num × num grid chosen by zoom band and returns each cell
     * centre plus the four corners, num² + 4 points. A zoom that matches no band, including NaN,
     * gives num 1.
     */
    public static List<LatLng> obtainAreaCode(double minlon, double maxlon, double minlat, double maxlat,double zoom){
        int numX=1;
        int numY=1;
        int num=1;
        if(zoom<4){
            num=4;
        }else if(zoom>=4 && zoom<=5){
            num=3;
        }else if(zoom>5 && zoom<=6){
            num=2;
        }else if(zoom>6 && zoom<=7){
            num=4;
        }else if(zoom>7 && zoom<=9){
            num=2;
        }else if(zoom>9 && zoom<=10){
            num=4;
        }else if(zoom>10 && zoom<12){
            num=3;
        }else if(zoom>=12 && zoom<=14){
            num=2;
        }else {
            num=1;
        }
        numX=num;
        numY=num;

        // Cell centres are listed row by row from the lowest latitude. For example, zoom 8 with
        // longitude 100–110 and latitude 20–30 gives num 2 and centres at latitudes 22.5 and 27.5
        // and longitudes 102.5 and 107.5.
        List<LatLng> centerPoints=new ArrayList<>();
        double grioX=(maxlon-minlon)/numX;
        double grioY=(maxlat-minlat)/numY;
        double centerX=grioX/2.0+minlon;
        double centerY=grioY/2.0+minlat;
        for(int i=0;i<numY;i++){
            double tempY=grioY*i+centerY;
            for(int k=0;k<numX;k++){
                double tempX=grioX*k+centerX;
                centerPoints.add(new LatLng(tempY,tempX));
            }
        }


        //左下
        centerPoints.add(new LatLng(minlat,minlon));
        //左上
        centerPoints.add(new LatLng(maxlat,minlon));
        //右下
        centerPoints.add(new LatLng(minlat,maxlon));
        //右上
        centerPoints.add(new LatLng(maxlat,maxlon));
        return centerPoints;
    }


    /**
     * 对轨迹数据按时间排序
     * @param trackList
     */
    public static void sortTrackData(List<FootMarkBean.ItemsBean> trackList) {
        // Sorts in place by ascending pub_time. Explicit comparisons avoid the overflow that
        // subtracting two longs could cause. Collections.sort is stable, so equal times keep their
        // order.
        Collections.sort(trackList, (o1, o2) -> {
            final long time1 = o1.getPub_time();
            final long time2 = o2.getPub_time();
            if (time1 < time2) {
                return -1;
            } else if (time1 > time2) {
                return 1;
            } else {
                return 0;
            }
        });
    }

    @NonNull
    public static RectF computeRect(@NonNull RectF ... arg) {
        // Each edge is taken independently, possibly from different rectangles, giving the union
        // bounding box. An empty argument array makes Collections.min throw
        // NoSuchElementException.
        RectF result = new RectF();
        result.left = Collections.min(Arrays.asList(arg), (o1, o2) -> {
            float c = o1.left - o2.left;
            return c > 0 ? 1 : (c == 0 ? 0 : -1);
        }).left;
        result.top = Collections.min(Arrays.asList(arg), (o1, o2) -> {
            float c = o1.top - o2.top;
            return c > 0 ? 1 : (c == 0 ? 0 : -1);
        }).top;
        result.right = Collections.max(Arrays.asList(arg), (o1, o2) -> {
            float c = o1.right - o2.right;
            return c > 0 ? 1 : (c == 0 ? 0 : -1);
        }).right;
        result.bottom = Collections.max(Arrays.asList(arg), (o1, o2) -> {
            float c = o1.bottom - o2.bottom;
            return c > 0 ? 1 : (c == 0 ? 0 : -1);
        }).bottom;
        return result;
    }

    @NonNull
    public static RectF computeRect(@NonNull List<PoiResponseBean.DataBean.DataListBean> list) {
        // Same union over the beans' minx, miny, maxx and maxy, narrowed to float through
        // NumberUtils. An empty list throws NoSuchElementException.
        RectF result = new RectF();
        result.left = NumberUtils.doubleToFloat(Collections.min(list, (o1, o2) -> {
            double c = o1.getMinx() - o2.getMinx();
            return c > 0 ? 1 : (c == 0 ? 0 : -1);
        }).getMinx());
        result.top = NumberUtils.doubleToFloat(Collections.min(list, (o1, o2) -> {
            double c = o1.getMiny() - o2.getMiny();
            return c > 0 ? 1 : (c == 0 ? 0 : -1);
        }).getMiny());
        result.right = NumberUtils.doubleToFloat(Collections.max(list, (o1, o2) -> {
            double c = o1.getMaxx() - o2.getMaxx();
            return c > 0 ? 1 : (c == 0 ? 0 : -1);
        }).getMaxx());
        result.bottom = NumberUtils.doubleToFloat(Collections.max(list, (o1, o2) -> {
            double c = o1.getMaxy() - o2.getMaxy();
            return c > 0 ? 1 : (c == 0 ? 0 : -1);
        }).getMaxy());
        return result;
    }

    @NonNull
    public static RectF computeIntersectRect(@NonNull RectF source, @NonNull RectF target) {
        // The overlap is not checked for emptiness: (0,0,1,1) with (5,5,6,6) gives left 5 and
        // right 1, so callers must test it themselves. Overlapping (0,0,10,10) with (5,5,20,20)
        // gives (5,5,10,10).
        RectF result = new RectF();
        result.left = Math.max(source.left, target.left);
        result.top = Math.max(source.top, target.top);
        result.right = Math.min(source.right, target.right);
        result.bottom = Math.min(source.bottom, target.bottom);
        return result;
    }

    @NonNull
    public static RectF computeIntersectRect(@NonNull PoiBox source, @NonNull PoiBox target) {
        // Converts both boxes to RectF first.
        return computeIntersectRect(RectFUtils.getRectF(source), RectFUtils.getRectF(target));
    }

    @NonNull
    public static RectF computeIntersectRect(@NonNull PoiBox source, @NonNull RectF target) {
        // Only the PoiBox side needs converting.
        return computeIntersectRect(RectFUtils.getRectF(source), target);
    }

    public static boolean isIntersect(@NonNull PoiBox source, @NonNull PoiBox target) {
        // Uses PoiBox's own intersection rule.
        return source.intersect(target);
    }

    public static boolean isIntersect(@NonNull RectF source, @NonNull RectF target) {
        // RectF inputs are converted to PoiBox, so every overload applies the same intersection
        // rule as showRect.
        return isIntersect(RectFUtils.getPoiBox(source), RectFUtils.getPoiBox(target));
    }

    public static boolean isIntersect(@NonNull PoiBox source, @NonNull RectF target) {
        // Mixed form: only the RectF side is converted.
        return source.intersect(RectFUtils.getPoiBox(target));
    }
}
