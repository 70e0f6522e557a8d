/*
 * Builds map markers for points of interest by filling an inflated layout with text and remotely
 * loaded images, drawing it into a bitmap, and adding that bitmap as a marker icon.
 * addRectToPoiData projects a POI to screen coordinates and stores two rectangles on the bean: one
 * around the anchor dot and one for the picture. The first createMarker picks one of eight layouts
 * from the POI's view type and its top, left, right or bottom flag. It then starts the image loads
 * and, once the loads it waits for report back, posts a BitmapTask with a 50 ms delay. The second
 * createMarker does the same for a PoiMarkerBean with one picture. BitmapTask draws the prepared
 * view on the main thread and attaches the POI bean to the marker that addMarker returns.
 */
package com.se.semapsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.R;
import com.se.semapsdk.annotations.Icon;
import com.se.semapsdk.annotations.IconFactory;
import com.se.semapsdk.annotations.MarkerOptions;
import com.se.semapsdk.bubbleview.CustomRoundAngleImageView;
import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.maps.MapView;
import com.se.semapsdk.maps.Projection;
import com.se.semapsdk.model.PoiMarkerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.DataSource;
import unnamed.GlideCircleBorderTransform;
import unnamed.ImageListener;
import unnamed.ImageLoader;
import unnamed.LoadError;
import unnamed.RequestOptions;
import unnamed.RoundCorners;
import unnamed.Target;

/**
 * Marker 的生成类
 */
public class MarkerBitmapUtils {

    /**
     * Day background drawables. The PoiMarkerBean overload picks one at random. The list is filled
     * once by the static block and shared by every instance of the class.
     */
    private static List<Integer> mDayBgImgs = new ArrayList<>();

    /**
     * Night background drawables, filled in the same static block with three entries, parallel to
     * the day list.
     */
    private static List<Integer> mNightBgImgs = new ArrayList<>();

    /**
     * Query suffix appended to source_icon for every avatar request. It asks the image server for
     * a 40 by 40 thumbnail converted to JPEG at quality 80. The suffix begins with '?', so the
     * base URL is expected to carry no query of its own.
     */
    private static final String HEAD_URL = "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80";
    /**
     * Query suffix appended to the POI picture URL in the photo layouts. It asks for a 150 by 100
     * thumbnail in the same JPEG form as the avatar suffix.
     */
    private static final String LAST_URL = "?iopcmd=thumbnail&type=13&width=150&height=100|iopcmd=convert&dst=jpg&Q=80";

    static {
        // Each list gets exactly three entries, so the random pick in the PoiMarkerBean overload,
        // nextInt(size), yields 0, 1 or 2.
        mDayBgImgs.add(R.drawable.day_poi_bg_1);
        mDayBgImgs.add(R.drawable.day_poi_bg_2);
        mDayBgImgs.add(R.drawable.day_poi_bg_3);

        mNightBgImgs.add(R.drawable.night_poi_bg_1);
        mNightBgImgs.add(R.drawable.night_poi_bg_2);
        mNightBgImgs.add(R.drawable.night_poi_bg_3);
    }


    /**
     * Stores two screen-space rectangles on the POI bean: circleRect around the anchor point and
     * picRect for the picture above it. Both come from the current projection, so they describe
     * the screen layout only for the camera state at the time of the call. A later camera move
     * leaves them describing the old positions until this method runs again.
     */
    public void addRectToPoiData(LKMapController lkMapController, Context context, PoiResponseBean.DataBean.DataListBean poiData) {
        Projection projection = lkMapController.getProjection();

        // The bean keeps longitude in X and latitude in Y. LatLng takes latitude first, hence the
        // swapped order in the constructor call.
        double lon = poiData.getX();
        double lat = poiData.getY();
        PointF pt = projection.toScreenLocation(new LatLng(lat, lon));
        // Only view type 2 selects the tall picture size below. Every other value, including
        // unknown ones, takes the ordinary-picture branch.
        int markerType = PoiUtils.viewType(poiData);

        // toBottom_2 is always used doubled, so the offset is 8 dp. That offset is both the top
        // edge of circleRect and the bottom edge of picRect, so the two rectangles meet edge to
        // edge without gap or overlap.
        float toBottom_2 = MathUtils.dp2px(context, 4);
        float pic_toBottom =  MathUtils.dp2px(context, 30);

        float circleRaius = MathUtils.dp2px(context, 27);
        // Example: for a point at screen (300, 500) with conversions returning 8, 60 and 54 px for
        // 4, 30 and 27 dp, circleRect is left 246, top 484, right 354, bottom 560. That is 27 dp
        // either side, 8 dp above and 30 dp below the point.
        RectF circleRect = new RectF(pt.x - circleRaius, pt.y - 2 * toBottom_2, pt.x + circleRaius, pt.y + pic_toBottom);
        poiData.setCircleRect(circleRect);
        if(markerType == 2){
            //满屏照片
            float picW_half = MathUtils.dp2px(context, 44);
            float pix_bottom_range = MathUtils.dp2px(context, 69);
            // Tall picture: 88 dp wide and 69 dp high, sitting directly on top of circleRect. With
            // the point at (300, 500) and 88, 138 and 8 px for 44, 69 and 4 dp, picRect is left
            // 212, top 346, right 388, bottom 484.
            RectF picRect = new RectF(pt.x - picW_half, pt.y - 2 * toBottom_2 - pix_bottom_range, pt.x + picW_half, pt.y - 2 * toBottom_2);
            poiData.setPicRect(picRect);
        }else{
            //普通照片
            float picW_half = MathUtils.dp2px(context, 50);
            float pix_bottom_range = MathUtils.dp2px(context, 45);
            RectF picRect = new RectF(pt.x - picW_half, pt.y - 2 * toBottom_2 - pix_bottom_range, pt.x + picW_half, pt.y - 2 * toBottom_2);
            poiData.setPicRect(picRect);
        }
    }


    /**
     * Chooses the layout first by view type: 2 gives a photo card, anything else a text label.
     * Then it takes the first of isTop, isLeft, isRight and isBottom that is true, checked in that
     * order. If none of the four flags is true, nothing is inflated and no marker is scheduled.
     * The marker is never added here. It is added later by a BitmapTask that a load callback or a
     * delayed post starts, so this method returns before the marker exists.
     */
    public void createMarker(LKMapController lkMapController, Context context, MapView mapView, IconFactory iconFactory, PoiResponseBean.DataBean.DataListBean poiData) {
        // Layouts are inflated with a null parent, so they are never attached to a window.
        // BitmapTask measures and lays them out by hand before drawing.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int _contentType = poiData.getContent_type();
        boolean isTop = poiData.isTop();
        boolean isLeft = poiData.isLeft();
        boolean isRight = poiData.isRight();
        boolean isBottom = poiData.isBottom();
        // The bean is marked displayed at the start, before any layout is chosen or any image has
        // arrived.
        poiData.setDisplayed(true);
        String img = poiData.getImg();
        String title = poiData.getTitle();
        String position_name = poiData.getPosition_name();
        // Only the value 5 is ever tested. It swaps the arrow and centre-dot drawables in each of
        // the eight layouts.
        final int hot_level = poiData.getHot_level();
        int creator_level = poiData.getCreator_level();
        boolean isSubscribe = poiData.isIs_subscribe();

        int sourceType = poiData.getSource_type();
        String source_icon = poiData.getSource_icon();

        /*判断是否显示 source_icon*/
        boolean isShowSourceIcon = false;
        // The avatar is shown for content type 101 or source types 3 and 20, and only when
        // source_icon is neither null nor empty. For example, source type 3 with an empty icon
        // string leaves the avatar hidden.
        if (_contentType == 101 || sourceType == 3 || sourceType == 20) {
            if (source_icon != null && !"".equals(source_icon)) {
                isShowSourceIcon = true;
            }
        }

        // Both the photo family and the text family come in four layouts, named for where the
        // anchor sits relative to the card. Each layout uses its own id prefix, so views found in
        // one layout cannot be reused in another.
        if (PoiUtils.viewType(poiData) == 2) {//满屏的照片
            if (isTop) {//中心的点在照片的上方 --箭头朝下
                View poiMarkerView = layoutInflater.inflate(R.layout.semap_poi_pic_top_view, null);
                ImageView poi_middle_point = poiMarkerView.findViewById(R.id.top_poi_middle_point);
                ImageView top_arrow = poiMarkerView.findViewById(R.id.top_poi_top_arrow);
                CustomRoundAngleImageView topPic = poiMarkerView.findViewById(R.id.top_pic);
                TextView subScribeView  = poiMarkerView.findViewById(R.id.top_pic_care);
                ImageView playBtn = poiMarkerView.findViewById(R.id.top_poi_play_btn);
                View bottomBg = poiMarkerView.findViewById(R.id.top_bottom_bg);//图片底部的蒙版
                TextView positionNameTxt = poiMarkerView.findViewById(R.id.top_bottom_poi_title);
                TextView titleViewTxt = poiMarkerView.findViewById(R.id.top_poi_text);

                ImageView user_icon = poiMarkerView.findViewById(R.id.top_pic_user_icon);
                ImageView v_icon = poiMarkerView.findViewById(R.id.top_pic_v_icon);
                // Hot level 5 replaces the arrow and dot images the layout defines with the hot
                // variants. In the top layout the arrow points down toward the anchor. Other
                // levels keep the layout defaults.
                if (hot_level == 5) {  //z字
                    top_arrow.setImageResource(R.drawable.semap_z_arrow_bottom);
                    poi_middle_point.setImageResource(R.drawable.semap_hot_middle_point);
                }

                // Image loads the snapshot waits for: the main picture, plus the avatar when shown.
                final int[] pending = {isShowSourceIcon ? 2 : 1};
                // Worked count: with an avatar, pending starts at 2. The picture becoming ready
                // leaves 1; the avatar finishing leaves 0 and schedules the snapshot, whichever of
                // the two arrives first. The count lives in a one-element array because anonymous
                // listeners may only capture final locals, yet they still need to change it.
                if (isShowSourceIcon) {
                    // The badge next to the avatar appears for any nonzero creator_level. Only
                    // zero hides it.
                    if (creator_level != 0) {
                        v_icon.setVisibility(View.VISIBLE);
                    } else {
                        v_icon.setVisibility(View.GONE);
                    }

                    user_icon.setVisibility(View.VISIBLE);
                    RoundCorners transformation = new RoundCorners(30);
                    RequestOptions options = new RequestOptions();
                    // Every avatar request in this class builds the same
                    // GlideCircleBorderTransform arguments separately, so changing the avatar
                    // style means changing each copy.
                    options = options.bitmapTransform(new GlideCircleBorderTransform(3,0xFF41C364));
                    // This listener counts down pending on both success and failure, so an avatar
                    // that cannot load does not hold back the marker.
                    ImageLoader.with(context)
                            .load(source_icon + HEAD_URL)
                            .apply(options)
                            .listener(avatarListener(pending, mapView, lkMapController, iconFactory, poiData, poiMarkerView))
                            .into(user_icon);
                } else {
                    user_icon.setVisibility(View.GONE);
                    v_icon.setVisibility(View.GONE);
                }


                // The subscribe label and the play button may be absent from a layout, hence the
                // null checks before each visibility change.
                if (isSubscribe) {
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.GONE);
                    }
                }
                // Content type 2 is the only value that shows the play button overlay on the
                // picture.
                if (_contentType == 2) {
                    if (playBtn != null) {
                        playBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (playBtn != null) {
                        playBtn.setVisibility(View.GONE);
                    }
                }

                // The picture URL gets LAST_URL appended. This callback and the avatar listener
                // decrement the same pending array.
                if (topPic != null) {
                    ImageLoader.with(context)
                            .load(img+LAST_URL)
                            .listener(new ImageListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false leaves it to the loader to put the drawable
                                    // into topPic after this callback. The 50 ms post gives that
                                    // time to happen before BitmapTask draws the view.
                                    if (--pending[0] == 0)
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The snapshot is scheduled once the main picture
                                            // and, when shown, the avatar request above have
                                            // finished. If the picture fails to
                                            // load, no BitmapTask runs and no marker is added for
                                            // this POI.
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            })
                            .into(topPic);
                }

                //底部蒙版是否显示
                if (title != null && !"".equals(title)) {
                    // A non-empty title shows both the title text and the mask behind it. An empty
                    // or null title hides both, leaving the bottom of the picture uncovered.
                    titleViewTxt.setText(title);
                    titleViewTxt.setVisibility(View.VISIBLE);
                    bottomBg.setVisibility(View.VISIBLE);
                } else {
                    bottomBg.setVisibility(View.GONE);
                    titleViewTxt.setVisibility(View.GONE);
                }
                // An empty or null position name leaves whatever text the layout itself defines.
                if (position_name != null && !"".equals(position_name)) {
                    positionNameTxt.setText(position_name);
                }

            } else if (isLeft) {//中心的点在照片的右方
                // Left layout: the anchor sits to the right of the card, so hot POIs get the
                // right-pointing z arrow.
                View poiMarkerView = layoutInflater.inflate(R.layout.semap_poi_pic_left_view, null);

                ImageView poi_middle_point = poiMarkerView.findViewById(R.id.left_poi_middle_point);
                ImageView left_arrow = poiMarkerView.findViewById(R.id.left_poi_left_arrow);
                CustomRoundAngleImageView leftPic = poiMarkerView.findViewById(R.id.left_pic);
                TextView subScribeView  = poiMarkerView.findViewById(R.id.left_pic_care);
                ImageView playBtn = poiMarkerView.findViewById(R.id.left_poi_play_btn);
                View bottomBg = poiMarkerView.findViewById(R.id.left_bottom_bg);
                TextView positionNameTxt = poiMarkerView.findViewById(R.id.left_top_poi_title);
                TextView titleViewTxt = poiMarkerView.findViewById(R.id.left_poi_text);

                ImageView user_icon = poiMarkerView.findViewById(R.id.left_pic_user_icon);
                ImageView v_icon = poiMarkerView.findViewById(R.id.left_pic_v_icon);

                if (hot_level == 5) {  //z字
                    left_arrow.setImageResource(R.drawable.semap_z_arrow_right);
                    poi_middle_point.setImageResource(R.drawable.semap_hot_middle_point);
                }
                // Same countdown as the top layout: 2 when the avatar is loaded, 1 when only the
                // picture is awaited.
                final int[] pending = {isShowSourceIcon ? 2 : 1};
                if (isShowSourceIcon) {
                    if (creator_level != 0) {
                        v_icon.setVisibility(View.VISIBLE);
                    } else {
                        v_icon.setVisibility(View.GONE);
                    }

                    user_icon.setVisibility(View.VISIBLE);
                    RoundCorners transformation = new RoundCorners(30);
                    RequestOptions options = new RequestOptions();
                    options = options.bitmapTransform(new GlideCircleBorderTransform(3,0xFF41C364));
                    ImageLoader.with(context)
                            .load(source_icon + HEAD_URL)
                            .apply(options)
                            .listener(avatarListener(pending, mapView, lkMapController, iconFactory, poiData, poiMarkerView))
                            .into(user_icon);
                } else {
                    user_icon.setVisibility(View.GONE);
                    v_icon.setVisibility(View.GONE);
                }

                if (isSubscribe) {
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.GONE);
                    }
                }

                if (_contentType == 2) {
                    if (playBtn != null) {
                        playBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (playBtn != null) {
                        playBtn.setVisibility(View.GONE);
                    }
                }

                // Picture for the left layout. Its callback shares pending with the avatar
                // listener created above, so the two can complete in either order.
                if (leftPic != null) {
                    ImageLoader.with(context)
                            .load(img+LAST_URL)
                            .listener(new ImageListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The decrement that reaches zero is the only one that posts.
                                    // Later calls push the count below zero and never match again,
                                    // so each marker view is scheduled at most once.
                                    if (--pending[0] == 0)
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            })
                            .into(leftPic);
                }

                //底部蒙版是否显示
                if (title != null && !"".equals(title)) {
                    titleViewTxt.setText(title);
                    titleViewTxt.setVisibility(View.VISIBLE);
                    // Title and mask visibility are set after both loads have started. They still
                    // show in the snapshot, because BitmapTask draws only after the 50 ms post.
                    bottomBg.setVisibility(View.VISIBLE);
                } else {
                    bottomBg.setVisibility(View.GONE);
                    titleViewTxt.setVisibility(View.GONE);
                }
                if (position_name != null && !"".equals(position_name)) {
                    positionNameTxt.setText(position_name);
                }
            } else if (isRight) {//中心点在照片左边
                // Right layout: the anchor sits to the left of the card, and the hot arrow points
                // left. This layout also has a container whose margins change when the avatar is
                // shown.
                View poiMarkerView = layoutInflater.inflate(R.layout.semap_poi_pic_right_view, null);

                ImageView poi_middle_point = poiMarkerView.findViewById(R.id.right_poi_middle_point);
                ImageView right_arrow = poiMarkerView.findViewById(R.id.right_poi_right_arrow);
                CustomRoundAngleImageView rightPic = poiMarkerView.findViewById(R.id.right_pic);
                TextView subScribeView  = poiMarkerView.findViewById(R.id.right_pic_care);
                ImageView playBtn = poiMarkerView.findViewById(R.id.right_poi_play_btn);
                View bottomBg = poiMarkerView.findViewById(R.id.right_bottom_bg);
                TextView positionNameTxt = poiMarkerView.findViewById(R.id.right_top_poi_title);
                TextView titleViewTxt = poiMarkerView.findViewById(R.id.right_poi_text);
                ImageView user_icon = poiMarkerView.findViewById(R.id.right_pic_user_icon);
                ImageView v_icon = poiMarkerView.findViewById(R.id.right_pic_v_icon);
                RelativeLayout container = poiMarkerView.findViewById(R.id.right_poi_right_container);
                final int[] pending = {isShowSourceIcon ? 2 : 1};

                if (hot_level == 5) {  //z字
                    // Left-pointing hot arrow, the mirror of the left layout's right-pointing one.
                    right_arrow.setImageResource(R.drawable.semap_z_arrow_left);
                    poi_middle_point.setImageResource(R.drawable.semap_hot_middle_point);
                }

                if (isSubscribe) {
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.GONE);
                    }
                }

                if (_contentType == 2) {
                    if (playBtn != null) {
                        playBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (playBtn != null) {
                        playBtn.setVisibility(View.GONE);
                    }
                }


                if (isShowSourceIcon) {
                    if (creator_level != 0) {
                        v_icon.setVisibility(View.VISIBLE);
                    } else {
                        v_icon.setVisibility(View.GONE);
                    }

                    user_icon.setVisibility(View.VISIBLE);

                    // When the avatar is shown, the right-side container is moved 5 dp from the
                    // left and 65 dp from the top. The params object is changed in place, and the
                    // new margins take effect when BitmapTask measures and lays out the view.
                    int left = (int)MathUtils.dp2px(context, 5);
                    int top = (int)MathUtils.dp2px(context, 65);
                    // The cast requires the container's layout params to be RelativeLayout params.
                    // Any other parent type makes this throw ClassCastException.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)container.getLayoutParams();
                    layoutParams.setMargins(left,top,0,0);
                    RoundCorners transformation = new RoundCorners(30);
                    RequestOptions options = new RequestOptions();
                    options = options.bitmapTransform(new GlideCircleBorderTransform(3,0xFF41C364));
                    ImageLoader.with(context)
                            .load(source_icon + HEAD_URL)
                            .apply(options)
                            .listener(avatarListener(pending, mapView, lkMapController, iconFactory, poiData, poiMarkerView))
                            .into(user_icon);
                } else {
                    user_icon.setVisibility(View.GONE);
                    v_icon.setVisibility(View.GONE);
                }


                // Right-layout picture, with the same countdown and delayed snapshot as the other
                // photo layouts.
                if (rightPic != null) {
                    ImageLoader.with(context)
                            .load(img+LAST_URL)
                            .listener(new ImageListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Fires BitmapTask only when this picture is the last awaited
                                    // load. If the avatar is still pending, the avatar listener
                                    // posts instead.
                                    if (--pending[0] == 0)
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            })
                            .into(rightPic);
                }

                //底部蒙版是否显示
                if (title != null && !"".equals(title)) {
                    // Same title and mask rule as the other photo layouts: both are shown together
                    // or hidden together.
                    titleViewTxt.setText(title);
                    titleViewTxt.setVisibility(View.VISIBLE);
                    bottomBg.setVisibility(View.VISIBLE);
                } else {
                    bottomBg.setVisibility(View.GONE);
                    titleViewTxt.setVisibility(View.GONE);
                }
                if (position_name != null && !"".equals(position_name)) {
                    positionNameTxt.setText(position_name);
                }

            } else if (isBottom) {//中心点在照片上方
                // Bottom layout: the anchor sits above the card, so hot POIs get the upward z
                // arrow.
                View poiMarkerView = layoutInflater.inflate(R.layout.semap_poi_pic_bottom_view, null);

                ImageView poi_middle_point = poiMarkerView.findViewById(R.id.bottom_poi_middle_point);
                ImageView bottom_arrow = poiMarkerView.findViewById(R.id.bottom_poi_bottom_arrow);
                CustomRoundAngleImageView bottomPic = poiMarkerView.findViewById(R.id.bottom_pic);
                TextView subScribeView  = poiMarkerView.findViewById(R.id.bottom_pic_care);
                ImageView playBtn = poiMarkerView.findViewById(R.id.bottom_poi_play_btn);
                View bottomBg = poiMarkerView.findViewById(R.id.bottom_bottom_bg);
                TextView positionNameTxt = poiMarkerView.findViewById(R.id.bottom_top_poi_title);
                TextView titleViewTxt = poiMarkerView.findViewById(R.id.bottom_poi_text);
                ImageView user_icon = poiMarkerView.findViewById(R.id.bottom_pic_user_icon);
                ImageView v_icon = poiMarkerView.findViewById(R.id.bottom_pic_v_icon);
                // Counter for the bottom layout, set before either load starts, so no callback can
                // run against a missing count.
                final int[] pending = {isShowSourceIcon ? 2 : 1};
                if (hot_level == 5) {  //z字
                    bottom_arrow.setImageResource(R.drawable.semap_z_arrow_top);
                    poi_middle_point.setImageResource(R.drawable.semap_hot_middle_point);
                }
                if (isSubscribe) {
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.GONE);
                    }
                }

                if (_contentType == 2) {
                    if (playBtn != null) {
                        playBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (playBtn != null) {
                        playBtn.setVisibility(View.GONE);
                    }
                }



                // Here the avatar is requested after subscribe and play visibility are set. The
                // order has no effect on the countdown, which only the callbacks change.
                if (isShowSourceIcon) {
                    if (creator_level != 0) {
                        v_icon.setVisibility(View.VISIBLE);
                    } else {
                        v_icon.setVisibility(View.GONE);
                    }

                    user_icon.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions();
                    options = options.bitmapTransform(new GlideCircleBorderTransform(3,0xFF41C364));
                    ImageLoader.with(context)
                            .load(source_icon + HEAD_URL)
                            .apply(options)
                            .listener(avatarListener(pending, mapView, lkMapController, iconFactory, poiData, poiMarkerView))
                            .into(user_icon);
                } else {
                    user_icon.setVisibility(View.GONE);
                    v_icon.setVisibility(View.GONE);
                }


                // Bottom-layout picture. Its completion, together with the avatar's, decides when
                // the snapshot is taken.
                if (bottomPic != null) {
                    ImageLoader.with(context)
                            .load(img+LAST_URL)
                            .listener(new ImageListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Same zero check as the other photo layouts. The snapshot
                                    // runs on the main thread after 50 ms.
                                    if (--pending[0] == 0)
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            })
                            .into(bottomPic);
                }
                //底部蒙版是否显示
                if (title != null && !"".equals(title)) {
                    // The bottom layout follows the same title and mask rule, so an empty title
                    // leaves the picture without a mask.
                    titleViewTxt.setText(title);
                    titleViewTxt.setVisibility(View.VISIBLE);
                    bottomBg.setVisibility(View.VISIBLE);
                } else {
                    bottomBg.setVisibility(View.GONE);
                    titleViewTxt.setVisibility(View.GONE);
                }
                if (position_name != null && !"".equals(position_name)) {
                    positionNameTxt.setText(position_name);
                }
            }
        } else {//纯文字
            // Text layouts never load a picture. Without an avatar the snapshot is posted straight
            // away; with one it is posted from the avatar's onResourceReady. A single pending load
            // needs no counter.
            if (isTop) {//上方有文字，无图片，并加载好
                View poiMarkerView = layoutInflater.inflate(R.layout.semap_poi_text_top_view, null);

                ImageView poi_middle_point = poiMarkerView.findViewById(R.id.t_poi_middle_point);
                ImageView top_arrow = poiMarkerView.findViewById(R.id.t_poi_top_arrow);
                TextView titleViewTxt = poiMarkerView.findViewById(R.id.t_poi_title);
                TextView positionNameTxt = poiMarkerView.findViewById(R.id.t_bottom_poi_title);

                ImageView user_icon = poiMarkerView.findViewById(R.id.t_text_user_icon);

                ImageView text_user_v_icon = poiMarkerView.findViewById(R.id.t_poi_txt_v_icon);
                TextView subScribeView = poiMarkerView.findViewById(R.id.t_care_text);
                ImageView subScribeBgView = poiMarkerView.findViewById(R.id.t_care_bg_icon);

                // Top text layout with a hot POI: the downward arrow and hot dot, the same
                // drawables as the top photo layout.
                if (hot_level == 5) {  //z字
                    top_arrow.setImageResource(R.drawable.semap_z_arrow_bottom);
                    poi_middle_point.setImageResource(R.drawable.semap_hot_middle_point);
                }
                RoundCorners transformation = new RoundCorners(30);
                RequestOptions options = new RequestOptions();
                // The avatar options are built before it is known whether an avatar will be
                // loaded. They are only used inside the isShowSourceIcon branch.
                options = options.bitmapTransform(new GlideCircleBorderTransform(3,0xFF41C364));


                // The title is set without an empty check. TextView.setText(null) shows an empty
                // label rather than failing.
                if (titleViewTxt != null) {
                    titleViewTxt.setText(title);
                }

                // The position name only overwrites the layout's text when it is non-empty.
                if (position_name != null && !"".equals(position_name)) {
                    positionNameTxt.setText(position_name);
                }

                // In text layouts the subscribe label and its background show only together with
                // the avatar. Without an avatar both are hidden whatever isSubscribe says.
                if (isShowSourceIcon) {
                    if (text_user_v_icon != null) {
                        if (creator_level != 0) {
                            text_user_v_icon.setVisibility(View.VISIBLE);
                        } else {
                            text_user_v_icon.setVisibility(View.GONE);
                        }
                    }

                    if (isSubscribe) {
                        if (subScribeBgView != null) {
                            subScribeBgView.setVisibility(View.VISIBLE);
                        }
                        if (subScribeView != null) {
                            subScribeView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (subScribeBgView != null) {
                            subScribeBgView.setVisibility(View.GONE);
                        }
                        if (subScribeView != null) {
                            subScribeView.setVisibility(View.GONE);
                        }
                    }


                    // For a text label with an avatar, the snapshot is scheduled only from
                    // onResourceReady. The avatar must be in the view before BitmapTask draws it.
                    ImageLoader.with(context)
                            .load(source_icon + HEAD_URL)
                            .listener(new ImageListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The 50 ms post lets the loader place the avatar drawable
                                    // into user_icon before the view is drawn.
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            })
                            .apply(options)
                            .into(user_icon);


                } else {
                    // Views set to GONE take no space when BitmapTask measures, so a label without
                    // an avatar produces a narrower bitmap.
                    if (user_icon != null) {
                        user_icon.setVisibility(View.GONE);
                    }
                    if (text_user_v_icon != null) {
                        text_user_v_icon.setVisibility(View.GONE);
                    }

                    if (subScribeBgView != null) {
                        subScribeBgView.setVisibility(View.GONE);
                    }
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.GONE);
                    }

                    // With no image to wait for, the snapshot is posted directly, using the same
                    // 50 ms delay as after an image load.
                    mapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                        }
                    }, 50);
                }
            } else if (isLeft) {//左点，文字在右方
                // Left text layout: the anchor is on the left and the text on the right, so the
                // hot arrow points right.
                View poiMarkerView = layoutInflater.inflate(R.layout.semap_poi_text_left_view, null);

                ImageView poi_middle_point = poiMarkerView.findViewById(R.id.l_poi_middle_point);
                ImageView left_arrow = poiMarkerView.findViewById(R.id.l_poi_left_arrow);
                TextView titleViewTxt = poiMarkerView.findViewById(R.id.l_poi_title);
                TextView positionNameTxt = poiMarkerView.findViewById(R.id.l_top_poi_title);

                ImageView user_icon = poiMarkerView.findViewById(R.id.l_text_user_icon);

                ImageView text_user_v_icon = poiMarkerView.findViewById(R.id.l_poi_txt_v_icon);
                TextView subScribeView = poiMarkerView.findViewById(R.id.l_care_text);
                ImageView subScribeBgView = poiMarkerView.findViewById(R.id.l_care_bg_icon);
                // The hot swap applies to the l_-prefixed arrow and dot only, so it does not touch
                // the other layouts' views.
                if (hot_level == 5) {  //z字
                    left_arrow.setImageResource(R.drawable.semap_z_arrow_right);
                    poi_middle_point.setImageResource(R.drawable.semap_hot_middle_point);
                }
                RoundCorners transformation = new RoundCorners(30);
                RequestOptions options = new RequestOptions();
                options = options.bitmapTransform(new GlideCircleBorderTransform(3,0xFF41C364));

                // Null-checked because the title view may be missing from this layout. The
                // position name view is not checked and must exist.
                if (titleViewTxt != null) {
                    titleViewTxt.setText(title);
                }

                if (position_name != null && !"".equals(position_name)) {
                    positionNameTxt.setText(position_name);
                }

                // The avatar, badge and subscribe views all share this one branch, so they appear
                // or disappear as a group.
                if (isShowSourceIcon) {

                    if (text_user_v_icon != null) {
                        if (creator_level != 0) {
                            text_user_v_icon.setVisibility(View.VISIBLE);
                        } else {
                            text_user_v_icon.setVisibility(View.GONE);
                        }
                    }

                    // The subscribe label and its background icon are switched together so that
                    // neither shows alone.
                    if (isSubscribe) {
                        if (subScribeBgView != null) {
                            subScribeBgView.setVisibility(View.VISIBLE);
                        }
                        if (subScribeView != null) {
                            subScribeView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (subScribeBgView != null) {
                            subScribeBgView.setVisibility(View.GONE);
                        }
                        if (subScribeView != null) {
                            subScribeView.setVisibility(View.GONE);
                        }
                    }

                    // The loaded avatar gets the circle-border options applied. Only a successful
                    // load schedules the snapshot for this label.
                    ImageLoader.with(context)
                            .load(source_icon + HEAD_URL)
                            .listener(new ImageListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            })
                            .apply(options)
                            .into(user_icon);


                } else {
                    // Hiding all four optional views keeps the measured size down to the title,
                    // position name, arrow and dot.
                    if (user_icon != null) {
                        user_icon.setVisibility(View.GONE);
                    }
                    if (text_user_v_icon != null) {
                        text_user_v_icon.setVisibility(View.GONE);
                    }

                    if (subScribeBgView != null) {
                        subScribeBgView.setVisibility(View.GONE);
                    }
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.GONE);
                    }


                    // Posted directly, as in the top text layout, because no load is pending.
                    mapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                        }
                    }, 50);
                }

            } else if (isRight) {//右点，文字在左方
                // Right text layout: the anchor is on the right and the text on the left, so the
                // hot arrow points left.
                View poiMarkerView = layoutInflater.inflate(R.layout.semap_poi_text_right_view, null);

                ImageView poi_middle_point = poiMarkerView.findViewById(R.id.r_poi_middle_point);
                ImageView right_arrow = poiMarkerView.findViewById(R.id.r_poi_right_arrow);
                TextView titleViewTxt = poiMarkerView.findViewById(R.id.r_poi_title);
                TextView positionNameTxt = poiMarkerView.findViewById(R.id.r_top_poi_title);

                ImageView user_icon = poiMarkerView.findViewById(R.id.r_text_user_icon);

                ImageView text_user_v_icon = poiMarkerView.findViewById(R.id.r_poi_txt_v_icon);
                TextView subScribeView = poiMarkerView.findViewById(R.id.r_care_text);
                ImageView subScribeBgView = poiMarkerView.findViewById(R.id.r_care_bg_icon);
                // Hot level 5 swaps in the left-pointing arrow and the hot dot.
                if (hot_level == 5) {  //z字
                    right_arrow.setImageResource(R.drawable.semap_z_arrow_left);
                    poi_middle_point.setImageResource(R.drawable.semap_hot_middle_point);
                }

                RoundCorners transformation = new RoundCorners(30);
                RequestOptions options = new RequestOptions();
                options = options.bitmapTransform(new GlideCircleBorderTransform(3,0xFF41C364));

                // The title may be null. The r_-prefixed title view is checked before use, the
                // position view is not.
                if (titleViewTxt != null) {
                    titleViewTxt.setText(title);
                }

                if (position_name != null && !"".equals(position_name)) {
                    positionNameTxt.setText(position_name);
                }

                // The avatar branch for the right text layout, with the same badge and subscribe
                // rules as the other text layouts.
                if (isShowSourceIcon) {

                    if (text_user_v_icon != null) {
                        if (creator_level != 0) {
                            text_user_v_icon.setVisibility(View.VISIBLE);
                        } else {
                            text_user_v_icon.setVisibility(View.GONE);
                        }
                    }
                     // Subscribe visibility is decided inside the avatar branch, so isSubscribe
                     // has no effect when no avatar is shown.
                     if (isSubscribe) {
                        if (subScribeBgView != null) {
                            subScribeBgView.setVisibility(View.VISIBLE);
                        }
                        if (subScribeView != null) {
                            subScribeView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (subScribeBgView != null) {
                            subScribeBgView.setVisibility(View.GONE);
                        }
                        if (subScribeView != null) {
                            subScribeView.setVisibility(View.GONE);
                        }
                    }

                    // The avatar URL again carries HEAD_URL. Its ready callback is the only place
                    // this label's snapshot is scheduled.
                    ImageLoader.with(context)
                            .load(source_icon+HEAD_URL)
                            .listener(new ImageListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            })
                            .apply(options)
                            .into(user_icon);
                } else {
                    // Without an avatar every optional view is hidden before the snapshot is
                    // posted below.
                    if (user_icon != null) {
                        user_icon.setVisibility(View.GONE);
                    }
                    if (text_user_v_icon != null) {
                        text_user_v_icon.setVisibility(View.GONE);
                    }

                    if (subScribeBgView != null) {
                        subScribeBgView.setVisibility(View.GONE);
                    }
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.GONE);
                    }


                    // Direct post, with no image load to wait for.
                    mapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                        }
                    }, 50);
                }

            } else if (isBottom) {//点在下方，文字在上方
                // Bottom text layout: the anchor is below and the text above it, so hot POIs get
                // the upward z arrow.
                View poiMarkerView = layoutInflater.inflate(R.layout.semap_poi_text_bottom_view, null);

                ImageView poi_middle_point = poiMarkerView.findViewById(R.id.b_poi_middle_point);
                ImageView bottom_arrow = poiMarkerView.findViewById(R.id.b_poi_bottom_arrow);
                TextView titleViewTxt = poiMarkerView.findViewById(R.id.b_poi_title);
                TextView positionNameTxt = poiMarkerView.findViewById(R.id.b_top_poi_title);

                ImageView user_icon = poiMarkerView.findViewById(R.id.b_text_user_icon);

                ImageView text_user_v_icon = poiMarkerView.findViewById(R.id.b_poi_txt_v_icon);
                TextView subScribeView = poiMarkerView.findViewById(R.id.b_care_text);
                ImageView subScribeBgView = poiMarkerView.findViewById(R.id.b_care_bg_icon);
                // b_-prefixed arrow and dot take the hot drawables for level 5.
                if (hot_level == 5) {  //z字
                    bottom_arrow.setImageResource(R.drawable.semap_z_arrow_top);
                    poi_middle_point.setImageResource(R.drawable.semap_hot_middle_point);
                }
                RoundCorners transformation = new RoundCorners(30);
                RequestOptions options = new RequestOptions();
                options = options.bitmapTransform(new GlideCircleBorderTransform(3,0xFF41C364));

                // The same unconditional title set as the other text layouts.
                if (titleViewTxt != null) {
                    titleViewTxt.setText(title);
                }

                if (position_name != null && !"".equals(position_name)) {
                    positionNameTxt.setText(position_name);
                }

                // The avatar branch for the bottom text layout. The badge follows creator_level,
                // and the subscribe views follow isSubscribe.
                if (isShowSourceIcon) {
                    if (text_user_v_icon != null) {
                        if (creator_level != 0) {
                            text_user_v_icon.setVisibility(View.VISIBLE);
                        } else {
                            text_user_v_icon.setVisibility(View.GONE);
                        }
                    }

                    if (isSubscribe) {
                        if (subScribeBgView != null) {
                            subScribeBgView.setVisibility(View.VISIBLE);
                        }
                        if (subScribeView != null) {
                            subScribeView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (subScribeBgView != null) {
                            subScribeBgView.setVisibility(View.GONE);
                        }
                        if (subScribeView != null) {
                            subScribeView.setVisibility(View.GONE);
                        }
                    }

                    // The snapshot waits on this single avatar load before drawing.
                    ImageLoader.with(context)
                            .load(source_icon + HEAD_URL)
                            .listener(new ImageListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mapView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                                        }
                                    }, 50);
                                    return false;
                                }
                            })
                            .apply(options)
                            .into(user_icon);
                } else {
                    // Each optional view is null-checked because a layout may omit it, and hidden
                    // so it takes no space in the bitmap.
                    if (user_icon != null) {
                        user_icon.setVisibility(View.GONE);
                    }
                    if (text_user_v_icon != null) {
                        text_user_v_icon.setVisibility(View.GONE);
                    }

                    if (subScribeBgView != null) {
                        subScribeBgView.setVisibility(View.GONE);
                    }
                    if (subScribeView != null) {
                        subScribeView.setVisibility(View.GONE);
                    }
                    // Last text case: the snapshot is posted 50 ms later with nothing to wait for.
                    mapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                        }
                    }, 50);
                }

            }
        }


    }

    /**
     * 渲染自景 Marker
     */
    public void createMarker(LKMapController lkMapController, Context context, MapView mapView, IconFactory iconFactory, PoiMarkerBean poiData) {
        // Like the POI layouts, this view is inflated with no parent and is sized by hand in
        // BitmapTask.
        View view = LayoutInflater.from(context).inflate(R.layout.semap_poi_train_view, null);

        ImageView bg_img = view.findViewById(R.id.poi_bg_img);
        int dayCount = mDayBgImgs.size();
        // nextInt(3) gives 0 to 2, so every day background can be picked, and a new Random is made
        // on each call. An empty list would make nextInt throw IllegalArgumentException, so the
        // static block must have filled it.
        int dayRan = new Random().nextInt(dayCount);
        bg_img.setImageResource(mDayBgImgs.get(dayRan).intValue());

        ImageView poi_img = view.findViewById(R.id.poi_img);
        // The marker is not created here. loadImg schedules it once the picture is ready.
        loadImg(lkMapController, context, mapView, iconFactory, poiData, view, poi_img);
    }

    /**
     * Loads only the first entry of poiData.imgs into the round picture. The list must hold at
     * least one element, or get(0) throws IndexOutOfBoundsException; a null list throws
     * NullPointerException.
     */
    private void loadImg(LKMapController lkMapController, Context context, MapView mapView, IconFactory iconFactory, PoiMarkerBean poiData, View view, ImageView poi_img) {
        RequestOptions displayImageOptions =  new RequestOptions();
        // Same circle-border transform arguments as the avatar requests in the other overload.
        displayImageOptions =  displayImageOptions.bitmapTransform(new GlideCircleBorderTransform(
                3,0xFF41C364));
        ImageLoader.with(context).load(poiData.imgs.get(0))
                .apply(displayImageOptions)
                .listener(new ImageListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // As with the POI layouts, the snapshot is posted 50 ms after the picture
                        // is ready, so the drawable can reach poi_img first.
                        mapView.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // BitmapTask needs a DataListBean, so a fresh one is built
                                // carrying only the coordinates. lat goes into Y and lng into X,
                                // matching how BitmapTask reads Y as latitude and X as longitude.
                                // All other fields keep their defaults.
                                PoiResponseBean.DataBean.DataListBean data = new PoiResponseBean.DataBean.DataListBean();
                                data.setY(poiData.lat);
                                data.setX(poiData.lng);
                                new BitmapTask(mapView, lkMapController, iconFactory, data).execute(view);
                            }
                        }, 50);
                        return false;
                    }
                })
                .into(poi_img);
    }

    /**
     * Listener for the source avatar of a photo marker. A finished avatar load, successful or
     * not, counts down the loads the snapshot waits for, and the last one schedules it.
     */
    private ImageListener<Drawable> avatarListener(final int[] pending, final MapView mapView, final LKMapController lkMapController, final IconFactory iconFactory, final PoiResponseBean.DataBean.DataListBean poiData, final View poiMarkerView) {
        // Each call returns a new listener bound to one marker's counter and view, so listeners
        // for different POIs never share a count.
        return new ImageListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable LoadError errorInfo, Object model, Target<Drawable> target, boolean isFirstResource) {
                countDown();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                countDown();
                return false;
            }

            private void countDown() {
                // Only the decrement from 1 to 0 posts the task. For example, 2 to 1 does nothing,
                // and any later call goes negative and also does nothing.
                if (--pending[0] == 0) {
                    mapView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new BitmapTask(mapView, lkMapController, iconFactory, poiData).execute(poiMarkerView);
                        }
                    }, 50);
                }
            }
        };
    }


    /**
     * 将 View 渲染为 Bitmap 并添加为 Marker
     **/
    public class BitmapTask extends AsyncTask<View, Void, Bitmap> {
        /**
         * Collaborators captured at construction and used only in onPostExecute, where the bitmap
         * becomes a marker.
         */
        private MapView mapView;
        private LKMapController lkMapController;
        private IconFactory iconFactory;
        private PoiResponseBean.DataBean.DataListBean poiData;
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask makes doInBackground's
         * writes visible to onPostExecute, so no extra synchronisation is needed.
         */
        private View markerView;

        /**
         * The view is not passed here but as the argument to execute. An AsyncTask can be executed
         * only once, so every caller creates a new task.
         */
        public BitmapTask(MapView _mapView, LKMapController _lkMapController, IconFactory _iconFactory, PoiResponseBean.DataBean.DataListBean _poiData) {
            this.mapView = _mapView;
            this.lkMapController = _lkMapController;
            this.iconFactory = _iconFactory;
            this.poiData = _poiData;
        }

        @Override
        protected Bitmap doInBackground(View... views) {
            // Only the first view passed to execute is rendered. It is drawn in onPostExecute, on
            // the main thread that also sets the loaded images into it.
            markerView = views[0];
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread, so the view is drawn and the marker is added
            // to the map from there.
            super.onPostExecute(bitmap);
            View view1 = markerView;

            // A zero size with UNSPECIFIED lets the view report its natural size, and the same
            // spec serves both axes. Laying out at (0, 0) then places the children so that draw
            // renders the whole card.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view1.measure(width, width);
            int measuredWidth = view1.getMeasuredWidth();
            int measuredHeight = view1.getMeasuredHeight();
            view1.layout(0, 0, measuredWidth, measuredHeight);

            // createBitmap throws IllegalArgumentException if either measured dimension is zero,
            // for instance when the view measures to nothing. The ARGB_8888 config keeps an alpha
            // channel for the transparent background.
            Bitmap mBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            // Clearing to fully transparent leaves any area the view does not paint transparent in
            // the icon, so only the drawn card shows on the map.
            mBitmap.eraseColor(Color.argb(0, 0, 0, 0));
            Canvas canvas1 = new Canvas(mBitmap);
            view1.draw(canvas1);
            bitmap = mBitmap;


            // Y is read as latitude and X as longitude, the same convention addRectToPoiData uses.
            LatLng latLng = new LatLng(poiData.getY(), poiData.getX());
            // The icon is built from the freshly drawn bitmap, so any view change made after this
            // point has no effect on the marker.
            Icon icon1 = iconFactory.fromBitmap(bitmap);
            MarkerOptions markerOptions = new MarkerOptions().icon(icon1).position(latLng);
            // The POI bean is attached to the marker that addMarker returns. For the PoiMarkerBean
            // path, that bean holds only the coordinates.
            lkMapController.addMarker(markerOptions).setPoiData(poiData);
        }
    }

}
