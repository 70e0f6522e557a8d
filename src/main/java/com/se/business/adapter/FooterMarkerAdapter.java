/*
 * Builds the map marker views for footprint items and records which marker bubble the user
 * touched. getView fills a recycled holder with a place name chosen by the stored zoom and a
 * shortened point-of-interest name. When the item's info is visible, it also adds one content
 * bubble, whose layout viewType picks from the images, the type and the text. Touching a bubble
 * stores its marker and sets clickStatus to 1. The controller's no-argument onSelect() then
 * consumes that pair, hands the item to setTrackData and resets both.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.se.business.markerview.FooterMarkerView;
import com.se.business.model.FootMarkBean;
import com.se.semapsdk.R;
import com.se.semapsdk.bubbleview.BubbleRelativeLayout;
import com.se.semapsdk.bubbleview.CirCleTextView;
import com.se.semapsdk.maps.LKMapController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.SpannableTextUtils;

public class FooterMarkerAdapter extends LKMapController.MarkerViewAdapter<FooterMarkerView> {

    private LayoutInflater inflater;

    /**
     * The marker whose bubble was touched most recently; onSelect() clears it.
     */
    private FooterMarkerView markerView;
    private LKMapController lKMapController;
    /**
     * 1 means a bubble touch is waiting to be handled by onSelect(); 0 means none is.
     */
    private int clickStatus = 0;
    /**
     * Read once from the camera in the constructor. getView uses this stored value, not the
     * current camera zoom, to choose between city and area names.
     */
    private double zoom;
    /**
     * Appended to the first image URL so the image is requested as a thumbnail through query
     * commands.
     */
    private static final String LAST_URL = "?iopcmd=thumbnail&type=13&width=200&height=100|iopcmd=convert&dst=jpg&Q=80";
    public FooterMarkerAdapter(Context context, LKMapController lKMapController) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.lKMapController = lKMapController;
        // Registers this adapter with the controller, so constructing it is enough to make the map
        // use it.
        this.lKMapController.setMarkerViewAdapter(this);
        zoom = lKMapController.getCameraPosition().zoom;
    }

    @Nullable
    @Override
    public View getView(@NonNull FooterMarkerView marker, @Nullable View convertView, @NonNull ViewGroup parent) {

        FootMarkBean.ItemsBean itemsBean  = marker.getItemsBean();
        int clusterNum = marker.getClusterNum();
        boolean isArrowUp = itemsBean.isArrowUp();
        ViewHolder viewHolder = null;
        // A recycled view already carries its ViewHolder as its tag. A new one is inflated and
        // tagged once, so lookups by id happen only for fresh views.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.semap_view_custom_marker, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        String title = itemsBean.getTitle();
        int type = itemsBean.getType();
        List<String> imgs = itemsBean.getImages();
        long pub_time = itemsBean.getPub_time();
        int video_length = itemsBean.getVideo_length();
        String summary = itemsBean.getSummary();
        // A non-empty title replaces the summary as the bubble text, and a null summary becomes
        // "". For example, title "Lake" with summary "Walk" shows "Lake".
        if(title!=null && !"".equals(title)){
            summary = title;
        }else if(summary==null || "".equals(summary)){
            summary="";
        }

        String positionName = "";
        String name = "";
        // At zoom 9 or below the city name is shown, and above 9 the area name. Any text from the
        // first "(" on is cut, so "Haidian(North)" shows as "Haidian".
        if(zoom<=9){
            positionName = itemsBean.getPosition_city_name();
            if(positionName!=null&&positionName.contains("(")){
                name = positionName.substring(0, positionName.indexOf("("));
            }else{
                name = positionName;
            }
            viewHolder.positionName.setText(name);

        }else{
            positionName = itemsBean.getPosition_area_name();
            if(positionName!=null&&positionName.contains("(")){
                name = positionName.substring(0, positionName.indexOf("("));
            }else{
                name = positionName;
            }
            viewHolder.positionName.setText(name);
        }
        String newPositionName = "";

        FootMarkBean.ItemsBean.PositionData position_data = itemsBean.getPosition_data();
        if(position_data!=null){
            String position_name = position_data.getPosition_name();
            if(position_name!=null&&!"".equals(position_name) ){
                // Names longer than 10 characters are cut to their first 10 characters plus "...".
                // A 12-character name shows as 10 characters followed by "...". A missing or empty
                // name clears the view.
                if(position_name.length()>10){
                    newPositionName = position_name.substring(0, 10);
                    viewHolder.poiName.setText(newPositionName + "...");
                }else{
                    viewHolder.poiName.setText(position_name);
                }
            }else{
                viewHolder.poiName.setText("");
            }
        }else{
            viewHolder.poiName.setText("");
        }
        boolean infoVisible = itemsBean.isInfoVisible();
        if(infoVisible){
            viewHolder.containerUp.setVisibility(View.VISIBLE);
            viewHolder.containerDown.setVisibility(View.VISIBLE);
            // Both containers are emptied first because a recycled view may still hold the bubble
            // added for an earlier marker.
            viewHolder.containerUp.removeAllViews();
            viewHolder.containerDown.removeAllViews();
            String time = null;
            Date date = new Date(pub_time);
            // pub_time is read as milliseconds since the epoch and formatted as year, month and
            // day with Chinese unit characters.
            SimpleDateFormat simple = new SimpleDateFormat("yyyy年MM月dd日");
            time = simple.format(date);
            videoTime(video_length);
            // viewType is 0 when there is neither an image nor text. No branch below handles 0, so
            // both containers stay visible but empty.
            int viewType = viewType(imgs,type,summary);
            if(viewType==1){
                View markerView = null;
                // Each branch inflates an "up" or "down" variant of its bubble layout to match the
                // item's arrow direction.
                if(isArrowUp){
                    markerView = inflater.inflate(R.layout.semap_track_pic_text_up, null);
                }else{
                    markerView = inflater.inflate(R.layout.semap_track_pic_text_down, null);
                }
                BubbleRelativeLayout bubbleRelativeLayout = (BubbleRelativeLayout)markerView.findViewById(R.id.track_pt_bubble);
                TextView pubTime = (TextView)markerView.findViewById(R.id.pt_pub_time);
                ImageView playImg = (ImageView)markerView.findViewById(R.id.pt_play_icon);
                TextView titleView = (TextView)markerView.findViewById(R.id.track_pt_title);
                SimpleDraweeView mapUnitView = (SimpleDraweeView)markerView.findViewById(R.id.track_pt_img);
                CirCleTextView frontMark = (CirCleTextView)markerView.findViewById(R.id.pt_cluster_num);


                bubbleRelativeLayout.setArrowOffset("middle");
                // imgs.get(0) is reached only for viewType 1 to 4, and viewType returns those
                // values only when the list has at least one entry.
                mapUnitView.setImageURI(Uri.parse(imgs.get(0)+LAST_URL));
                // The cluster badge is hidden for a single item. For 2 or more it shows the count,
                // for example "3".
                if(clusterNum < 2){
                    frontMark.setVisibility(View.GONE);
                }else{
                    frontMark.setInText(""+clusterNum);
                }
                titleView.setText(SpannableTextUtils.buildSpanned(titleView.getContext(), summary,0.2f));
                pubTime.setText(time);
                playImg.setVisibility(View.GONE);
                // Returning false leaves the touch to the map, which lets the later onSelect()
                // call see clickStatus 1 and the stored marker.
                bubbleRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        FooterMarkerAdapter.this.markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });

                // An up arrow puts the bubble in the lower container and a down arrow puts it in
                // the upper one.
                if(isArrowUp){
                    viewHolder.containerDown.addView(markerView);
                }else{
                    viewHolder.containerUp.addView(markerView);
                }
            }else if(viewType==2){
                View markerView = null;
                if(isArrowUp){
                    markerView = inflater.inflate(R.layout.semap_track_pic_up, null);
                }else{
                    markerView = inflater.inflate(R.layout.semap_track_pic_down, null);
                }
                BubbleRelativeLayout bubbleRelativeLayout = (BubbleRelativeLayout)markerView.findViewById(R.id.track_p_bubble);
                TextView pubTime = (TextView)markerView.findViewById(R.id.p_pub_time);
                ImageView playImg = (ImageView)markerView.findViewById(R.id.p_play_icon);
                SimpleDraweeView mapUnitView = (SimpleDraweeView)markerView.findViewById(R.id.track_p_img);
                CirCleTextView frontMark1 = (CirCleTextView)markerView.findViewById(R.id.p_cluster_num);
                bubbleRelativeLayout.setArrowOffset("middle");
                mapUnitView.setImageURI(Uri.parse(imgs.get(0)+LAST_URL));
                if(clusterNum < 2){
                    frontMark1.setVisibility(View.GONE);
                }else{
                    frontMark1.setInText(""+clusterNum);
                }
                pubTime.setText(time);
                playImg.setVisibility(View.GONE);
                bubbleRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        FooterMarkerAdapter.this.markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });

                if(isArrowUp){
                    viewHolder.containerDown.addView(markerView);
                }else{
                    viewHolder.containerUp.addView(markerView);
                }
            }else if(viewType==3){
                View markerView = null;
                if(isArrowUp){
                    markerView = inflater.inflate(R.layout.semap_track_pic_text_up, null);
                }else{
                    markerView = inflater.inflate(R.layout.semap_track_pic_text_down, null);
                }

                BubbleRelativeLayout bubbleRelativeLayout = (BubbleRelativeLayout)markerView.findViewById(R.id.track_pt_bubble);
                TextView pubTime = (TextView)markerView.findViewById(R.id.pt_pub_time);
                ImageView playImg = (ImageView)markerView.findViewById(R.id.pt_play_icon);
                TextView titleView = (TextView)markerView.findViewById(R.id.track_pt_title);
                View bgTextView = markerView.findViewById(R.id.track_pt_bg);
                SimpleDraweeView mapUnitView = (SimpleDraweeView)markerView.findViewById(R.id.track_pt_img);
                CirCleTextView frontMark = (CirCleTextView)markerView.findViewById(R.id.pt_cluster_num);

                bubbleRelativeLayout.setArrowOffset("middle");
                mapUnitView.setImageURI(Uri.parse(imgs.get(0)+LAST_URL));
                if(clusterNum < 2){
                    frontMark.setVisibility(View.GONE);
                }else{
                    frontMark.setInText(""+clusterNum);
                }
                titleView.setText(SpannableTextUtils.buildSpanned(titleView.getContext(), summary,0.2f));
                pubTime.setText(time);
                playImg.setVisibility(View.VISIBLE);
                bgTextView.setVisibility(View.VISIBLE);
                bubbleRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        FooterMarkerAdapter.this.markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });

                if(isArrowUp){
                    viewHolder.containerDown.addView(markerView);
                }else{
                    viewHolder.containerUp.addView(markerView);
                }
            }else if(viewType==4){
                View markerView = null;
                if(isArrowUp){
                    markerView = inflater.inflate(R.layout.semap_track_pic_up, null);
                }else{
                    markerView = inflater.inflate(R.layout.semap_track_pic_down, null);
                }
                BubbleRelativeLayout bubbleRelativeLayout = (BubbleRelativeLayout)markerView.findViewById(R.id.track_p_bubble);
                TextView pubTime= (TextView)markerView.findViewById(R.id.p_pub_time);
                ImageView playImg= (ImageView)markerView.findViewById(R.id.p_play_icon);
                SimpleDraweeView mapUnitView = (SimpleDraweeView)markerView.findViewById(R.id.track_p_img);
                View bg= markerView.findViewById(R.id.track_p_bg);
                CirCleTextView frontMark = (CirCleTextView)markerView.findViewById(R.id.p_cluster_num);
                bubbleRelativeLayout.setArrowOffset("middle");
                mapUnitView.setImageURI(Uri.parse(imgs.get(0)+LAST_URL));
                if(clusterNum < 2){
                    frontMark.setVisibility(View.GONE);
                }else{
                    frontMark.setInText(""+clusterNum);
                }
                pubTime.setText(time);
                bg.setVisibility(View.VISIBLE);
                playImg.setVisibility(View.VISIBLE);
                bubbleRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        FooterMarkerAdapter.this.markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });

                if(isArrowUp){
                    viewHolder.containerDown.addView(markerView);
                }else{
                    viewHolder.containerUp.addView(markerView);
                }
            }else if(viewType==5){
                View markerView = null;
                if(isArrowUp){
                    markerView = inflater.inflate(R.layout.semap_track_single_text_up, null);
                }else{
                    markerView = inflater.inflate(R.layout.semap_track_single_text_down, null);
                }

                BubbleRelativeLayout bubbleRelativeLayout = (BubbleRelativeLayout)markerView.findViewById(R.id.track_t_bubble);
                TextView pubTime = (TextView)markerView.findViewById(R.id.t_pub_time);
                TextView titleView = (TextView)markerView.findViewById(R.id.track_t_title);
                CirCleTextView frontMark = (CirCleTextView)markerView.findViewById(R.id.t_cluster_num);
                bubbleRelativeLayout.setArrowOffset("middle");
                if(clusterNum < 2){
                    frontMark.setVisibility(View.GONE);
                }else{
                    frontMark.setInText(""+clusterNum);
                }
                titleView.setText(SpannableTextUtils.buildSpanned(titleView.getContext(), summary,0.2f));
                pubTime.setText(time);
                bubbleRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        FooterMarkerAdapter.this.markerView = marker;
                        clickStatus = 1;
                        return false;
                    }
                });

                if(isArrowUp){
                    viewHolder.containerDown.addView(markerView);
                }else{
                    viewHolder.containerUp.addView(markerView);
                }
            }
        }else{
            // With info hidden, both containers are hidden, but their earlier children are not
            // removed.
            viewHolder.containerDown.setVisibility(View.GONE);
            viewHolder.containerUp.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated marker view. It is stored as the view's tag and
     * reused when the map recycles the view.
     */
    class ViewHolder{

        ImageView middleIcon;
        TextView positionName;
        TextView poiName;
        FrameLayout containerUp;
        FrameLayout containerDown;

        public ViewHolder(View contentView){

            middleIcon = (ImageView) contentView.findViewById(R.id.middle_icon);
            positionName = (TextView) contentView.findViewById(R.id.position_name);
            poiName = (TextView) contentView.findViewById(R.id.poi_name);
            containerUp = (FrameLayout)contentView.findViewById(R.id.poi_content_up);
            containerDown = (FrameLayout)contentView.findViewById(R.id.poi_content_down);


        }
    }

    /**
     * Formats a length in seconds as minutes and seconds, each padded to two digits. 5 gives
     * "00:05", 75 gives "01:15" and 605 gives "10:05". Minutes are not capped, so 6000 gives
     * "100:00".
     */
    protected String videoTime(int time) {
        int second = time;
        String timeStr = null;
        int minute = 0;

        if (second < 60) {
            if (second < 10) {
                timeStr = "00:0" + second;
            } else {
                timeStr = "00:" + second;
            }
        } else {

            // For 75, minute = 75 / 60 = 1 and second = 75 % 60 = 15.
            minute = second / 60;
            second = second % 60;
            if (minute < 10) {
                if (second < 10) {
                    timeStr = "0" + minute + ":0" + second;
                } else {
                    timeStr = "0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    timeStr = minute + ":0" + second;
                } else {
                    timeStr = minute + ":" + second;
                }
            }
        }
        return timeStr;
    }

    // 根据类型、图片和文字选择气泡布局：1、3 图文，2、4 纯图（3、4 显示播放图标），5 纯文字，0 不显示
    private int viewType(List<String> imgs, int type,String summary) {
            // The starting value is always overwritten, because every branch below assigns
            // viewType. Type 1 maps to layouts 1 and 2; any other type maps to 3 and 4.
            int viewType  =1;
            if(type==1){
                if(imgs!=null&&imgs.size()>0){
                    if(summary!=null&&!"".equals(summary)){
                        viewType = 1;
                    }else{
                        viewType = 2;
                    }
                }else{
                    if(summary!=null&&!"".equals(summary)){
                        viewType = 5;
                    }else{
                        viewType = 0;
                    }
                }
            }else{
                if(imgs!=null&&imgs.size()>0){
                    if(summary!=null&&!"".equals(summary)){
                        viewType = 3;
                    }else{
                        viewType = 4;
                    }
                }else{
                    if(summary!=null&&!"".equals(summary)){
                        viewType = 5;
                    }else{
                        viewType = 0;
                    }
                }
            }
        return viewType;
    }

    @Override
    public boolean onSelect(@NonNull FooterMarkerView marker, @NonNull View convertView, boolean reselectionFromDeselect) {
        // Switches the marker view to a hardware layer and returns true, accepting the selection.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return true;
    }

    @Override
    public boolean onSelect() {
        boolean ishandle = false;
        // Acts only after a bubble touch. Every path inside clears clickStatus, and clears
        // markerView if one was set, so a touch is consumed by at most one call.
        if(clickStatus==1){
            if(markerView!=null){
                FootMarkBean.ItemsBean item = markerView.getItemsBean();
                if(lKMapController!=null){
                    if(item!=null){
                        ishandle = true;
                        // Returns true only when a touched marker, its item and the controller are
                        // all present; then the item is passed to setTrackData.
                        lKMapController.setTrackData(item);
                        markerView = null;
                        clickStatus = 0;
                    }else{
                        markerView = null;
                        clickStatus = 0;
                    }
                }else{
                    markerView = null;
                    clickStatus = 0;
                }
            }else{
                clickStatus = 0;
            }
        }
        return ishandle;
    }

    @Override
    public void onDeselect(@NonNull FooterMarkerView marker, @NonNull View convertView) {
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }


}
