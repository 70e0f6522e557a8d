/*
 * Builds the Android views a map controller shows as markers and turns taps on those views into
 * calls back into that controller. getView picks a builder from the marker data's content type:
 * treasure box, red packet, user location and search location each inflate their own small layout
 * when show is 1, and any other type builds a point-of-interest card with an arrow, a picture or
 * text block and an optional position name placed on one of four sides. Each touchable part gets a
 * listener that stores the tapped marker and a click code in shared fields and leaves the event
 * unconsumed. The parameterless onSelect later reads those fields, calls the matching controller
 * method, clears them and drops a repeat tap on the same mid within 1000 ms. Picture and text
 * blocks are pooled in lists the controller holds under the keys "semap_poi_pic" and
 * "semap_poi_text", and a pooled view is reused only while it has no parent.
 */
package com.se.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.se.business.manager.MarkerStyleManager;
import com.se.business.markerview.PicMarkerView;
import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.R;
import com.se.semapsdk.bubbleview.CustomRoundAngleImageView;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.utils.MathUtils;
import com.se.semapsdk.utils.PoiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for PicMarkerView markers; the controller asks it for views through getView and reports
 * selection through the onSelect and onDeselect overrides.
 */
public class PoiMarkerAdapter extends LKMapController.MarkerViewAdapter<PicMarkerView> {

    /**
     * Query string appended to a creator avatar URL, but only when the URL contains one of three
     * listed host fragments; it carries thumbnail parameters width=40 and height=40.
     */
    private String HEAD_URL = "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80";
    /**
     * Query string appended in the same way to the main picture URL of a picture card; its
     * thumbnail parameters are width=150 and height=100.
     */
    private static final String LAST_URL = "?iopcmd=thumbnail&type=13&width=150&height=100|iopcmd=convert&dst=jpg&Q=80";

    private int typePic = 1;
    private LayoutInflater inflater;
    private Context context;
    private LKMapController lKMapController;
    /**
     * Marker whose view was touched most recently; set by the touch listeners, read and cleared by
     * onSelect().
     */
    private PicMarkerView markerView;
    /**
     * Which part was touched: 0 none, 1 position name, 2 picture or text block, 3 treasure box, 4
     * red packet, 5 user location, 6 search location; onSelect() uses it to choose the controller
     * call.
     */
    private int clickStatus = 0;
    /**
     * Camera zoom, read in the constructor and refreshed in getBoxView before each comparison.
     */
    private double zoom ;
    /**
     * Time in milliseconds of the previous onSelect() call, handled or not; it starts at 0, so the
     * first tap always sees an interval far above 1000.
     */
    private long firstTime;
    private MarkerStyleManager mMarkerStyleManager;
    /**
     * mid of the last tap onSelect() passed on to the controller; starts empty, so the first mid
     * always counts as new.
     */
    private String clickId = "";
    /**
     * Caches the child views of the semap_poi_view layout; it is stored as the root view's tag so
     * a recycled convertView skips the id lookups.
     */
    class ViewHolder{
        ImageView middlePoiIcon;
        ImageView leftArrowIcon;
        ImageView rightArrowIcon;
        ImageView topArrowIcon;
        ImageView bottomArrowIcon;
        RelativeLayout poiLeftContainer;
        RelativeLayout poiRightContainer;
        RelativeLayout poiTopContainer;
        RelativeLayout poiBottomContainer;
        RelativeLayout txtLeftContainer;
        RelativeLayout txtRightContainer;
        RelativeLayout txtTopContainer;
        RelativeLayout txtBottomContainer;
        TextView topPoiTitle;
        TextView bottomPoiTitle;
        ImageView trackIcon;


        /**
         * Looks each child up by id in the inflated semap_poi_view root; the holder is only valid
         * for views inflated from that layout.
         */
        public ViewHolder(View itemView) {
            middlePoiIcon = (ImageView) itemView.findViewById(R.id.poi_middle_point);

            leftArrowIcon = (ImageView) itemView.findViewById(R.id.poi_left_arrow);
            rightArrowIcon = (ImageView) itemView.findViewById(R.id.poi_right_arrow);
            topArrowIcon = (ImageView) itemView.findViewById(R.id.poi_top_arrow);
            trackIcon = (ImageView) itemView.findViewById(R.id.track_icon);
            bottomArrowIcon = (ImageView) itemView.findViewById(R.id.poi_bottom_arrow);

            poiLeftContainer = (RelativeLayout) itemView.findViewById(R.id.poi_left_container);
            poiRightContainer = (RelativeLayout) itemView.findViewById(R.id.poi_right_container);
            poiTopContainer = (RelativeLayout) itemView.findViewById(R.id.poi_top_container);
            poiBottomContainer = (RelativeLayout) itemView.findViewById(R.id.poi_bottom_container);

            txtLeftContainer = (RelativeLayout) itemView.findViewById(R.id.poi_left_text_container);
            txtRightContainer = (RelativeLayout) itemView.findViewById(R.id.poi_right_text_container);
            txtTopContainer = (RelativeLayout) itemView.findViewById(R.id.poi_top_text_container);
            txtBottomContainer = (RelativeLayout) itemView.findViewById(R.id.poi_bottom_text_container);

            topPoiTitle = (TextView) itemView.findViewById(R.id.top_poi_title);
            bottomPoiTitle = (TextView) itemView.findViewById(R.id.bottom_poi_title);
        }
    }

    /**
     * Returns a recycled card to a blank state before getPoiMarkerView fills it, so that only the
     * sides chosen for the new data end up visible.
     */
    private void clearHolder(ViewHolder holder) {
        RelativeLayout[] containers = {holder.poiLeftContainer, holder.poiRightContainer,
                holder.poiTopContainer, holder.poiBottomContainer, holder.txtLeftContainer,
                holder.txtRightContainer, holder.txtTopContainer, holder.txtBottomContainer};
        for (RelativeLayout container : containers) {
            // Removing the children detaches the pooled picture or text view, so its getParent
            // becomes null and the pool lookup in getPoiMarkerView can hand it out again.
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        // trackIcon and middlePoiIcon are not in this list; getPoiMarkerView sets trackIcon's
        // visibility itself on every call.
        View[] others = {holder.leftArrowIcon, holder.rightArrowIcon, holder.topArrowIcon,
                holder.bottomArrowIcon, holder.topPoiTitle, holder.bottomPoiTitle};
        for (View other : others) {
            other.setVisibility(View.GONE);
        }
    }

    /**
     * Creating the adapter also attaches it to the controller, so one instance per controller is
     * enough and no separate registration call is needed.
     */
    public PoiMarkerAdapter(@NonNull Context context,
                            @NonNull LKMapController controller) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.lKMapController = controller;
        // From here on the controller calls getView and the onSelect overrides of this instance.
        this.lKMapController.setMarkerViewAdapter(this);
        // Starting zoom from the current camera; getBoxView reads the camera again, so this value
        // only matters until the first box marker is drawn.
        this.zoom = controller.getCameraPosition().zoom;
        this.mMarkerStyleManager = new MarkerStyleManager();
    }


    /**
     * 根据内容类型返回对应的 Marker 布局
     * 110   宝箱
     * 1000  红包
     * 2000  用户位置
     * 2001  查询位置
     * 其他  普通poi
     */
    @Nullable
    @Override
    public View getView(@NonNull PicMarkerView picMarkerView, @Nullable View convertView, @NonNull ViewGroup parent) {
        PoiResponseBean.DataBean.DataListBean poiData = picMarkerView.getPoiData();
        int content_type = poiData.getContent_type();
        int show = poiData.getShow();
        // Only the default branch is given convertView; the four special types inflate a fresh
        // view each time and return null when show is not 1, for example a red packet with show 0.
        switch (content_type){
            case 1000:
                return getRedPacketView(show, parent, picMarkerView, poiData);
            case 110:
                return getBoxView(show, parent, picMarkerView, poiData);

            case 2000:
                return getLocationView( show, parent, picMarkerView, poiData);
            case 2001:
                return getSearchView(show, parent, picMarkerView, poiData);
            default:
                // Every content type not listed above, including 101 and 2, gets the
                // point-of-interest card.
                return getPoiMarkerView(convertView, parent, picMarkerView, poiData);
        }
    }

    /**
     * 获取巡检或者围观的view
     */

    private View getPoiMarkerView(@Nullable View convertView, @NonNull ViewGroup parent, PicMarkerView picMarkerView
            , PoiResponseBean.DataBean.DataListBean poiData) {
        // Value of PoiUtils.viewType that selects the picture block; any other value selects the
        // text block.
        int vType = 2;
        //判断并获取当前的poi基本信息
        int content_type = poiData.getContent_type();
        boolean isLeft = poiData.isLeft();
        boolean isTop = poiData.isTop();
        boolean isRight = poiData.isRight();
        boolean isBottom = poiData.isBottom();
        // Which side the card occupies comes from the data; if none of the four flags is set the
        // method returns null and the marker is not marked as displayed.
        if (isTop || isLeft || isRight || isBottom) {
            ViewHolder viewHolder;
            //如果还没有被过滤隐藏，就需要要绘制view
            if (convertView == null) {
                //绘制根布局
                convertView = inflater.inflate(R.layout.semap_poi_view, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                clearHolder(viewHolder);
            }

            //标记为已显示
            poiData.setDisplayed(true);

            if (content_type == 101) {
                viewHolder.trackIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.trackIcon.setVisibility(View.GONE);
            }
            //绘制多种图片的流展示
            String img = poiData.getImg();//src
            String title = poiData.getTitle();
            String position_name = poiData.getPosition_name();//地址
            int hot_level = poiData.getHot_level();
            int creator_level = poiData.getCreator_level();//认证等级
            boolean isSubscribe = poiData.isIs_subscribe();
            int source_type = poiData.getSource_type();
            String source_icon = poiData.getSource_icon();
            boolean showIcon = false;
            // The avatar and verification mark appear only for content type 101 or source type 3
            // or 20, and only when source_icon is a non-empty string; example: source type 20 with
            // an empty icon gives showIcon false.
            if ((content_type == 101 || source_type == 3 || source_type == 20) && source_icon != null && !"".equals(source_icon)) {
                showIcon = true;
            }
            // k decides between the picture block and the text block; with k equal to 2 the
            // picture layout is used.
            int k = PoiUtils.viewType(poiData);
            View bottomContainer = null;
            if (k == vType) {
                // The pool list is kept by the controller, so it is shared by every marker this
                // adapter builds.
                List<View> bottomPicViewList = lKMapController.getView("semap_poi_pic");
                View bottomPicView = null;

                if (bottomPicViewList != null) {
                    //寻找尚未挂载到父布局的可复用view
                    for (int i = 0; i < bottomPicViewList.size(); i++) {
                        View candidate = bottomPicViewList.get(i);
                        // A view with a parent is still shown inside another card; only detached
                        // ones may be reused.
                        if (candidate.getParent() == null) {
                            bottomPicView = candidate;
                            break;
                        }
                    }
                } else {
                    // First use of the key: the list is created, registered with the controller
                    // and seeded with a newly inflated view, which is then used directly.
                    bottomPicViewList = new ArrayList<View>();
                    lKMapController.putView("semap_poi_pic", bottomPicViewList);
                    bottomPicView = inflater.inflate(R.layout.semap_poi_pic_view, null);
                    bottomPicViewList.add(bottomPicView);
                }
                // Every pooled view is attached somewhere, so a new one is inflated and appended
                // to the same registered list, growing the pool by one.
                if (bottomPicView == null) {
                    bottomPicView = inflater.inflate(R.layout.semap_poi_pic_view, null);
                    List<View> viewList = bottomPicViewList;
                    if (viewList == null) {
                        viewList = new ArrayList<View>();
                    }
                    viewList.add(bottomPicView);
                }
                bottomContainer = bottomPicView;
                ImageView pic_v_icon = (ImageView) bottomPicView.findViewById(R.id.pic_v_icon);
                ImageView poi_play_btn = (ImageView) bottomPicView.findViewById(R.id.poi_play_btn);
                CustomRoundAngleImageView pic = (CustomRoundAngleImageView) bottomPicView.findViewById(R.id.pic);
                SimpleDraweeView pic_user_icon = (SimpleDraweeView) bottomPicView.findViewById(R.id.pic_user_icon);
                TextView poi_text = (TextView) bottomPicView.findViewById(R.id.poi_text);
                TextView pic_care = (TextView) bottomPicView.findViewById(R.id.pic_care);
                View bottomBg = bottomPicView.findViewById(R.id.bottom_bg);

                // With showIcon the verification mark follows creator_level (any non-zero value
                // shows it) and the avatar is loaded; without it both are hidden, since a reused
                // view may still show them.
                if (showIcon) {
                    if (pic_v_icon != null) {
                        if (creator_level != 0) {
                            pic_v_icon.setVisibility(View.VISIBLE);
                        }else {
                            pic_v_icon.setVisibility(View.GONE);
                        }

                    }
                    if (pic_user_icon != null) {
                        String url = null;
                        //图片服务器支持缩略图参数
                        if(source_icon.contains("img-host.example") || source_icon.contains("ufileos.com") || source_icon.contains("ucloud.cn")) {
                            url = source_icon+HEAD_URL;
                        }else {
                            url = source_icon;
                        }
                        pic_user_icon.setVisibility(View.VISIBLE);
                        pic_user_icon.setImageURI(url);
                    }
                } else {
                    if (pic_user_icon != null) {
                        pic_user_icon.setVisibility(View.GONE);
                    }
                    if (pic_v_icon != null) {
                        pic_v_icon.setVisibility(View.GONE);
                    }
                }

                // In the picture layout the subscription mark depends on isSubscribe alone,
                // whether or not showIcon is set.
                if (isSubscribe) {
                    if (pic_care != null) {
                        pic_care.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (pic_care != null) {
                        pic_care.setVisibility(View.GONE);
                    }
                }

                //视频的话，播放按钮
                if (content_type != 2) {
                    // Content type 2 is the only one that shows the play button; every other type
                    // hides it on this branch.
                    if (poi_play_btn != null) {
                        poi_play_btn.setVisibility(View.GONE);
                    }
                } else {
                    if (poi_play_btn != null) {
                        poi_play_btn.setVisibility(View.VISIBLE);
                    }
                }

                //要判断title是否为空，为空的时候，poi_text隐藏掉， bottom_bg隐藏掉
                if(title != null && !"".equals(title)) {

                    // With a non-empty title the caption and its background are shown; a null or
                    // empty title hides both.
                    if(poi_text != null) {
                        poi_text.setText(title);
                        poi_text.setVisibility(View.VISIBLE);
                    }
                    if(bottomBg != null) {
                        bottomBg.setVisibility(View.VISIBLE);
                    }

                }else {
                    if(bottomBg != null) {
                        bottomBg.setVisibility(View.GONE);
                    }
                    if(poi_text != null) {
                        poi_text.setVisibility(View.GONE);
                    }
                }

                // The main picture gets LAST_URL under the same host rule as the avatar, and Glide
                // loads it into the view without blocking.
                if(pic != null) {
                    String pic_url = null;
                    if(img.contains("img-host.example") || img.contains("ufileos.com") || img.contains("ucloud.cn")) {
                        pic_url = img+LAST_URL;
                    }else {
                        pic_url = img;
                    }
                    //为了异步设置到imageview上
                    Glide.with(context).load(pic_url).into(pic);
                }

            } else {
                // Same pooling steps as for the picture block, under the key "semap_poi_text" and
                // the semap_poi_text_view layout.
                List<View> bottomTextViewList = lKMapController.getView("semap_poi_text");
                View bottomTextView = null;

                if (bottomTextViewList != null) {
                    //寻找尚未挂载到父布局的可复用view
                    for (int i = 0; i < bottomTextViewList.size(); i++) {
                        View candidate = bottomTextViewList.get(i);
                        if (candidate.getParent() == null) {
                            bottomTextView = candidate;
                            break;
                        }
                    }
                } else {
                    bottomTextViewList = new ArrayList<View>();
                    lKMapController.putView("semap_poi_text", bottomTextViewList);
                    bottomTextView = inflater.inflate(R.layout.semap_poi_text_view, null);
                    bottomTextViewList.add(bottomTextView);
                }
                if (bottomTextView == null) {
                    bottomTextView = inflater.inflate(R.layout.semap_poi_text_view, null);
                    List<View> viewList = bottomTextViewList;
                    if (viewList == null) {
                        viewList = new ArrayList<View>();
                    }
                    viewList.add(bottomTextView);
                }
                bottomContainer = bottomTextView;//用于添加到容器中
                ImageView poi_txt_v_icon = (ImageView) bottomTextView.findViewById(R.id.poi_txt_v_icon);
                SimpleDraweeView text_user_icon = (SimpleDraweeView) bottomTextView.findViewById(R.id.text_user_icon);
                TextView poi_title = (TextView) bottomTextView.findViewById(R.id.poi_title);
                TextView care_text = (TextView) bottomTextView.findViewById(R.id.care_text);
                ImageView care_bg_icon = (ImageView) bottomTextView.findViewById(R.id.care_bg_icon);

                // The title is set even when null or empty; the text layout has no branch that
                // hides it.
                if (poi_title != null) {
                    poi_title.setText(title);
                }

                // Unlike the picture layout, here the subscription marks are shown only when
                // showIcon is also true; without showIcon all four extras are hidden.
                if (showIcon) {

                    if (text_user_icon != null) {
                        text_user_icon.setVisibility(View.VISIBLE);
                        // As in the picture layout, HEAD_URL is appended only for hosts that accept it.
                        if(source_icon.contains("img-host.example") || source_icon.contains("ufileos.com") || source_icon.contains("ucloud.cn")) {
                            text_user_icon.setImageURI(source_icon+HEAD_URL);
                        }else {
                            text_user_icon.setImageURI(source_icon);
                        }
                    }

                    if(poi_txt_v_icon != null) {
                        if(creator_level != 0) {
                            poi_txt_v_icon.setVisibility(View.VISIBLE);
                        }else {
                            poi_txt_v_icon.setVisibility(View.GONE);
                        }
                    }

                    if(isSubscribe) {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.VISIBLE);
                        }
                        if(care_text != null) {
                            care_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (care_bg_icon != null) {
                            care_bg_icon.setVisibility(View.GONE);
                        }
                        if(care_text != null) {
                            care_text.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (text_user_icon != null) {
                        text_user_icon.setVisibility(View.GONE);
                    }
                    if(poi_txt_v_icon != null) {
                        poi_txt_v_icon.setVisibility(View.GONE);
                    }
                    if (care_bg_icon != null) {
                        care_bg_icon.setVisibility(View.GONE);
                    }
                    if(care_text != null) {
                        care_text.setVisibility(View.GONE);
                    }
                }
            }
            // Only one side is drawn, checked in the order top, left, right, bottom; data with
            // both isTop and isLeft set gets the top layout only.
            if (isTop) {
                viewHolder.topArrowIcon.setVisibility(View.VISIBLE);
                // Heat level exactly 5 swaps in the hot arrow and centre point images; other
                // levels keep whatever images the layout or a previous use left.
                if (hot_level == 5) {
                    //判断热度值高　要修改相应图片
                    viewHolder.topArrowIcon.setImageResource(R.drawable.semap_z_arrow_bottom);
                    viewHolder.middlePoiIcon.setImageResource(R.drawable.semap_hot_middle_point);
                }

                // The picture block goes into the poi container of this side and the text block
                // into the text container of the same side.
                if (k == vType) {
                    viewHolder.poiTopContainer.setVisibility(View.VISIBLE);
                    viewHolder.poiTopContainer.addView(bottomContainer);
                    // Touching the block records code 2 for this marker; returning false leaves
                    // the event unconsumed, and onSelect() later acts on the recorded values.
                    viewHolder.poiTopContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 2;
                            return false;
                        }
                    });
                } else {
                    viewHolder.txtTopContainer.setVisibility(View.VISIBLE);
                    viewHolder.txtTopContainer.addView(bottomContainer);
                    viewHolder.txtTopContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 2;
                            return false;
                        }
                    });
                }

                // When the card sits on top, the position name goes in the lower title; a touch on
                // it records code 1, which onSelect() turns into setPoiList.
                if (position_name != null && !"".equals(position_name)) {
                    viewHolder.bottomPoiTitle.setVisibility(View.VISIBLE);
                    viewHolder.bottomPoiTitle.setText(position_name);
                    viewHolder.bottomPoiTitle.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 1;
                            return false;
                        }
                    });
                }
            } else if (isLeft) {
                viewHolder.leftArrowIcon.setVisibility(View.VISIBLE);

                if (hot_level == 5) {
                    //判断热度值高　要修改相应图片
                    viewHolder.leftArrowIcon.setImageResource(R.drawable.semap_z_arrow_right);
                    viewHolder.middlePoiIcon.setImageResource(R.drawable.semap_hot_middle_point);
                }

                if (k == vType) {
                    viewHolder.poiLeftContainer.setVisibility(View.VISIBLE);
                    viewHolder.poiLeftContainer.addView(bottomContainer);
                    viewHolder.poiLeftContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 2;
                            return false;
                        }
                    });
                } else {
                    viewHolder.txtLeftContainer.setVisibility(View.VISIBLE);
                    viewHolder.txtLeftContainer.addView(bottomContainer);
                    viewHolder.txtLeftContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 2;
                            return false;
                        }
                    });
                }

                if (position_name != null && !"".equals(position_name)) {

                    // Beside a text block the side title is limited to 3 lines at 38 dp wide;
                    // beside a picture block it keeps the layout's own size.
                    if(k != vType){
                        viewHolder.topPoiTitle.setMaxLines(3);
                        ViewGroup.LayoutParams layoutParams = viewHolder.topPoiTitle.getLayoutParams();
                        layoutParams.width = (int) MathUtils.dp2px(context,38);
                        viewHolder.topPoiTitle.setLayoutParams(layoutParams);
                    }

                    viewHolder.topPoiTitle.setVisibility(View.VISIBLE);
                    viewHolder.topPoiTitle.setText(position_name);
                    viewHolder.topPoiTitle.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 1;
                            return false;
                        }
                    });

                }
            } else if (isRight) {
                viewHolder.rightArrowIcon.setVisibility(View.VISIBLE);
                if (hot_level == 5) {
                    //判断热度值高　要修改相应图片
                    viewHolder.rightArrowIcon.setImageResource(R.drawable.semap_z_arrow_left);
                    viewHolder.middlePoiIcon.setImageResource(R.drawable.semap_hot_middle_point);
                }

                if (k == vType) {
                    viewHolder.poiRightContainer.setVisibility(View.VISIBLE);

                    // Without the avatar the right-hand picture container gets margins of 13 dp on
                    // the left and minus 6 dp on top, moving it right and upward.
                    if(!showIcon) {
                        int left = (int) MathUtils.dp2px(context,13);
                        int top = (int) MathUtils.dp2px(context,6);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.poiRightContainer.getLayoutParams();
                        layoutParams.setMargins(left, -top, 0, 0);
                    }

                    viewHolder.poiRightContainer.addView(bottomContainer);
                    viewHolder.poiRightContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 2;
                            return false;
                        }
                    });
                } else {
                    viewHolder.txtRightContainer.setVisibility(View.VISIBLE);
                    viewHolder.txtRightContainer.addView(bottomContainer);
                    viewHolder.txtRightContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 2;
                            return false;
                        }
                    });
                }

                // Same title rules as on the left side: capped to 3 lines and 38 dp only next to a
                // text block.
                if (position_name != null && !"".equals(position_name)) {
                    if(k != vType) {
                        viewHolder.topPoiTitle.setMaxLines(3);
                        ViewGroup.LayoutParams layoutParams = viewHolder.topPoiTitle.getLayoutParams();
                        layoutParams.width = (int) MathUtils.dp2px(context,38);
                        viewHolder.topPoiTitle.setLayoutParams(layoutParams);
                    }

                    viewHolder.topPoiTitle.setVisibility(View.VISIBLE);
                    viewHolder.topPoiTitle.setText(position_name);
                    viewHolder.topPoiTitle.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 1;
                            return false;
                        }
                    });

                }

            }else if(isBottom) {
                // Bottom placement: arrow, container and heat images are chosen as on the other
                // sides, with the position name in the upper title.
                viewHolder.bottomArrowIcon.setVisibility(View.VISIBLE);

                if (hot_level == 5) {
                    //判断热度值高　要修改相应图片
                    viewHolder.bottomArrowIcon.setImageResource(R.drawable.semap_z_arrow_top);
                    viewHolder.middlePoiIcon.setImageResource(R.drawable.semap_hot_middle_point);
                }

                if (k == vType) {
                    viewHolder.poiBottomContainer.setVisibility(View.VISIBLE);
                    viewHolder.poiBottomContainer.addView(bottomContainer);
                    viewHolder.poiBottomContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 2;
                            return false;
                        }
                    });
                } else {
                    viewHolder.txtBottomContainer.setVisibility(View.VISIBLE);
                    viewHolder.txtBottomContainer.addView(bottomContainer);
                    viewHolder.txtBottomContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 2;
                            return false;
                        }
                    });
                }

                // For the bottom side the upper title is shown without the line and width limit
                // that the left and right sides apply.
                if (position_name != null && !"".equals(position_name)) {
                    viewHolder.topPoiTitle.setVisibility(View.VISIBLE);
                    viewHolder.topPoiTitle.setText(position_name);
                    viewHolder.topPoiTitle.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            markerView = picMarkerView;
                            clickStatus = 1;
                            return false;
                        }
                    });

                }

            }
        } else {
            // Returning null tells the controller there is nothing to draw for this marker.
            convertView = null;
        }
        return convertView;
    }
    /**
     * 宝箱的view，缩放级别足够且需要显示时才绘制
     */
   private View getBoxView(int show, @NonNull ViewGroup parent,PicMarkerView picMarkerView,
                           PoiResponseBean.DataBean.DataListBean poiData) {
       // Zoom is read again on every call, so a box appears or disappears as the camera zooms;
       // example: zoom 14.9 with show 1 returns null, zoom 15.0 returns the view.
       View view = null;
       zoom = lKMapController.getCameraPosition().zoom;
       if(zoom >= 15.0 && show == 1){
           //绘制view
           view = inflater.inflate(R.layout.semap_gift_marker_view,parent,false);
           SimpleDraweeView giftImg = (SimpleDraweeView) view.findViewById(R.id.gift_img);
           // The image URL is given to the drawee view as a parsed Uri, without the host thumbnail
           // suffix used for cards.
           giftImg.setImageURI(Uri.parse(poiData.getImg()));

           // Touching the box image records code 3; onSelect() passes the data to setPoi.
           giftImg.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View view, MotionEvent motionEvent) {
                   markerView = picMarkerView;
                   clickStatus = 3;
                   return false;
               }
           });
       }
       return view;
    }


    /**
     * 红包的view
     */
    private View getRedPacketView(int show, @NonNull ViewGroup parent,PicMarkerView picMarkerView,
                                  PoiResponseBean.DataBean.DataListBean poiData) {
        // A red packet is drawn whenever show is 1, at any zoom.
        View view = null;
        if(show == 1){
            //绘制view
            view = inflater.inflate(R.layout.semap_red_packet_view,parent,false);
            ImageView packetImg = (ImageView) view.findViewById(R.id.red_packet);
            String img = poiData.getImg();
            // An empty or null image leaves the layout's own image in place instead of loading.
            if(img != null && !"".equals(img)) {
                Glide.with(context).load(img).into(packetImg);
            }

            // Code 4 leads onSelect() to setRedPacketData.
            packetImg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    markerView = picMarkerView;
                    clickStatus = 4;
                    return false;
                }
            });
        }
        return view;
    }

    /**
     * 用户位置的view
     */
    private View getLocationView(int show, @NonNull ViewGroup parent,PicMarkerView picMarkerView,
                                 PoiResponseBean.DataBean.DataListBean poiData) {
        // The user location marker takes its size in pixels from the data's w and h strings when
        // both are present.
        View view = null;
        if(show == 1){
            //绘制view
            view = inflater.inflate(R.layout.semap_location_view,parent,false);
            ImageView locationImg = (ImageView) view.findViewById(R.id.user_location);
            //通过代码宽高

            String h = poiData.getH();
            String w = poiData.getW();

            MathUtils.dp2px(context,20);

            // Both strings are parsed as floats and cut to whole pixels, e.g. "36.8" and "40" give
            // 36 by 40; a value that fails to parse is ignored and the layout size stays.
            if(w != null && !"".equals(w) && h != null && !"".equals(h)) {
                try {
                    float width = Float.valueOf(w);
                    float height = Float.valueOf(h);
                    ViewGroup.LayoutParams layoutParams = locationImg.getLayoutParams();
                    layoutParams.width = (int) (width);
                    layoutParams.height = (int) (height);
                    locationImg.setLayoutParams(layoutParams);

                }catch (Exception ignored){

                }
            }

            String img = poiData.getImg();
            if(img != null && !"".equals(img)) {
                Glide.with(context).load(img).into(locationImg);
            }

            // Code 5 leads onSelect() to setUserLocationData.
            locationImg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    markerView = picMarkerView;
                    clickStatus = 5;
                    return false;
                }
            });
        }
        return view;
    }

    /**
     *  地图上的查询状态
     */
    private View getSearchView(int show, @NonNull ViewGroup parent,PicMarkerView picMarkerView,
                               PoiResponseBean.DataBean.DataListBean poiData) {
        // The search location marker uses a fixed icon and shows the data's position name next to
        // it.
        View view = null;
        if(show == 1){
            //绘制view
            view = inflater.inflate(R.layout.semap_position_location_view,parent,false);
            ImageView locationImg = (ImageView) view.findViewById(R.id.user_location);
            locationImg.setImageResource(R.drawable.map_icon_location);
            TextView locationNameView = (TextView) view.findViewById(R.id.tv_user_location_name);
            String position_name = poiData.getPosition_name();
            locationNameView.setText(position_name);

            // Only the icon is touchable; code 6 leads onSelect() to setSearchLocationData.
            locationImg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    markerView = picMarkerView;
                    clickStatus = 6;
                    return false;
                }
            });

        }
        return view;
    }

    /**
     * 当点击事件发生时候，会触发这个方法
     * @param picMarkerView 点击的poiview
     */
    @Override
    public boolean onSelect(@NonNull PicMarkerView picMarkerView, @NonNull View view, boolean adjusted) {
        // 添加硬件属性，在onSelect和onDeselect中设置
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Always reports the selection as accepted; which action follows is decided in the
        // parameterless onSelect() from the fields set by the touch listeners.
        return true;
    }
    /**
     * 取消选择
     */

    @Override
    public void onDeselect(@NonNull PicMarkerView marker, @NonNull View view) {
        // The view is left on a hardware layer, the same layer type onSelect sets, so deselecting
        // changes nothing else.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


    /**
     * Routes the last recorded tap to the controller: each code reads its data, and a call goes
     * through when at least 1000 ms have passed since the previous call or when the mid differs
     * from clickId; after a handled tap markerView, clickStatus, clickId and firstTime are all
     * updated and true is returned.
     */
    @Override
    public boolean onSelect() {

        long currentTime = System.currentTimeMillis();
        // Measured against the previous onSelect() call, not against the previous handled tap.
        long timeInterval = currentTime - firstTime;
        if(markerView != null) {
            // Code 1 sends the marker's whole flagRes list and uses the mid of its first element
            // for the repeat check; a null or empty list falls through and returns false.
            if(clickStatus == 1) {
                List<PoiResponseBean.DataBean.DataListBean> flagRes = markerView.getFlagRes();
                if (lKMapController != null && flagRes != null && flagRes.size() > 0) {
                    String mid = flagRes.get(0).getMid();
                    // Within 1000 ms only a different mid passes; example: mid "a" handled at 0
                    // ms, tap on "b" at 400 ms is handled, tap on "b" again at 700 ms is dropped.
                    if(timeInterval < 1000 && !clickId.equals(mid)) {
                        lKMapController.setPoiList(flagRes);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }else if(timeInterval >= 1000) {
                        lKMapController.setPoiList(flagRes);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }
                }
            }else if(clickStatus == 2) {
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();

                    if(timeInterval < 1000 && !clickId.equals(mid)) {
                        // Content type 101 goes to setPoiTrackData, every other type to setPoi.
                        if (poiData.getContent_type() == 101) {
                            lKMapController.setPoiTrackData(poiData);
                        }else {
                        lKMapController.setPoi(poiData);
                        }
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }else if(timeInterval >= 1000) {
                        if (poiData.getContent_type() == 101) {
                            lKMapController.setPoiTrackData(poiData);
                        }else {
                        lKMapController.setPoi(poiData);
                        }
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }


                }
            }else if(clickStatus == 3 ) {
                // Code 3, the treasure box, is sent to setPoi with the same repeat rules.
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();

                    if(timeInterval < 1000 && !clickId.equals(mid)) {
                        lKMapController.setPoi(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }else if(timeInterval >= 1000) {
                        lKMapController.setPoi(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }

                }
            }else if(clickStatus == 4) {
                // Code 4, the red packet, goes to setRedPacketData.
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();

                    if(timeInterval < 1000 && !clickId.equals(mid)) {
                        lKMapController.setRedPacketData(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }else if(timeInterval >= 1000) {
                        lKMapController.setRedPacketData(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }

                }
            }else if(clickStatus == 5) {
                // Code 5, the user location, goes to setUserLocationData.
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();

                    if(timeInterval < 1000 && !clickId.equals(mid)) {
                        lKMapController.setUserLocationData(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }else if(timeInterval >= 1000) {
                        lKMapController.setUserLocationData(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }

                }
            } else if(clickStatus == 6) {
                // Code 6, the search location, goes to setSearchLocationData.
                PoiResponseBean.DataBean.DataListBean poiData = markerView.getPoiData();
                if (lKMapController != null && poiData != null) {
                    String mid = poiData.getMid();

                    if(timeInterval < 1000 && !clickId.equals(mid)) {
                        lKMapController.setSearchLocationData(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }else if(timeInterval >= 1000) {
                        lKMapController.setSearchLocationData(poiData);
                        markerView = null;
                        clickStatus = 0;
                        clickId = mid;
                        firstTime = currentTime;
                        return true;
                    }

                }
            }


            // Reached when a tap was dropped or lacked data: the record is cleared so it cannot
            // fire on a later call, and firstTime still moves to now, so repeated taps keep the
            // window open; e.g. same mid at 0, 800 and 1500 ms: the last is dropped because only
            // 700 ms passed since 800.
            markerView = null;
            clickStatus = 0;
        }


        //设置时间 多次点击可能造成两次方法调用，因此需要判断后动态置空
        firstTime = currentTime;
        // False means no tap was passed to the controller, including when no marker was touched at
        // all.
        return false;
    }
}
