/*
 * Lists trains on a station big screen in a RecyclerView and picks each row's holder from the
 * entity's type: 1 for a waiting row, 2 for an arriving row, both using one layout. The adapter
 * passes every row to ArrivingViewHolder.setData, which calls the overridable setItemData for the
 * text and then sets the highlight bar, the alternating background and the status color.
 * WaitingViewHolder overrides only the text, showing the destination and departure time instead of
 * the origin and arrival time. When the info text is cut off with an ellipsis, tapping it opens a
 * dialog with the full text.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.BigScreenInfoEntity;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.DateUtils;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class BigScreenInfoAdapter extends XGCRecyclerViewAdapter<BigScreenInfoEntity, XGCRecyclerViewHolder> {

    public BigScreenInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read from the entity at that position; setDatas drops null entries, so
        // there is always an item to read.
        return getItem(position).type;
    }

    @Override
    public void setDatas(List<BigScreenInfoEntity> nodeList) {
        // Null entries are filtered into a new list before it reaches the base class, and a null
        // input list becomes an empty one.
        List<BigScreenInfoEntity> newList = new ArrayList<>();
        if (nodeList != null) {
            for (BigScreenInfoEntity entity: nodeList) {
                if (entity != null)
                    newList.add(entity);
            }
        }
        super.setDatas(newList);
    }

    @Override
    public XGCRecyclerViewHolder createViewHolder(Context context, ViewGroup parent, int viewtype) {
        // Only types 1 and 2 get a holder; any other type returns null.
        switch (viewtype) {
            case 1: {
                final View view = LayoutInflater.from(context).inflate(R.layout.item_big_screen_info, parent, false);
                WaitingViewHolder holderIn = new WaitingViewHolder(context, this, parent, view, viewtype);
                return holderIn;
            }
            case 2: {
                final View view = LayoutInflater.from(context).inflate(R.layout.item_big_screen_info, parent, false);
                ArrivingViewHolder holderIn = new ArrivingViewHolder(context, this, parent, view, viewtype);
                return holderIn;
            }
        }
        return null;
    }

    /**
     * The cast holds for both view types because WaitingViewHolder extends ArrivingViewHolder, and
     * its own setItemData is reached through setData.
     */
    @Override
    public void setItemData(int position, XGCRecyclerViewHolder holder, BigScreenInfoEntity data, int itemViewType) {
        ((ArrivingViewHolder) holder).setData(data, position);
    }

    public static class WaitingViewHolder extends ArrivingViewHolder {
        public WaitingViewHolder(Context context, BigScreenInfoAdapter adapter, ViewGroup parent, View view, int viewType) {
            super(context, adapter, parent, view, viewType);
        }

        @Override
        public void setItemData(BigScreenInfoEntity data) {
            setInfo(data.stationTrainCode, data.arriveStation, data.startTime, data.getWaitingInfo(), getStatusText(data));
        }
    }

    public static class ArrivingViewHolder extends XGCRecyclerViewHolder<BigScreenInfoEntity, BigScreenInfoAdapter> {

        /**
         * Field initializers run after the super constructor returns, so these lookups happen once
         * the base holder has been built with its view.
         */
        public View layout = findViewById(R.id.layout);
        public View v_highlight = findViewById(R.id.v_highlight);
        public TextView tv_no = (TextView) findViewById(R.id.tv_no);
        public TextView tv_city = (TextView) findViewById(R.id.tv_city);
        public TextView tv_time = (TextView) findViewById(R.id.tv_time);
        public TextView tv_waiting_info = (TextView) findViewById(R.id.tv_waiting_info);
        public TextView tv_status = (TextView) findViewById(R.id.tv_status);

        public ArrivingViewHolder(Context context, BigScreenInfoAdapter adapter, ViewGroup parent, View view, int viewType) {
            super(context, adapter, parent, view, viewType);
        }

        @Override
        public void initWidgets() {


        }

        @Override
        public void setData(BigScreenInfoEntity data) { }

        /**
         * Status 2, 4 and 8 share one color, 3 and 6 share another, and 5 and 7 a third. A null
         * entity or any other status falls back to c_FF7A8599.
         */
        public int getStatusColor(BigScreenInfoEntity data){
            if(data==null)
                return ResUtil.getPluginColor(R.color.c_FF7A8599);
            switch (data.status) {
                case 2:
                case 4:
                case 8:
                    return ResUtil.getPluginColor(R.color.c_FF4FC480);

                case 3:
                    return ResUtil.getPluginColor(R.color.c_FFFF4E33);

                case 5:
                case 7:
                    return ResUtil.getPluginColor(R.color.c_FFFFCE40);

                case 6:
                    return ResUtil.getPluginColor(R.color.c_FFFF4E33);
            }
            return ResUtil.getPluginColor(R.color.c_FF7A8599);
        }

        public String getStatusText(BigScreenInfoEntity data){
            // "--" is shown when the entity or its message is null. A message starting with "晚点"
            // gets the prefix "预计", so "晚点10分" becomes "预计晚点10分". When the cloud switch
            // flatter_trip_delay_time_switch is on (it defaults to off), only "预计晚点" is shown and
            // the delay length is dropped. Other messages pass through unchanged.
            String statusText="--";
            if(data!=null&&data.statusMsg!=null){
               if(data.statusMsg.startsWith("晚点")){
                   if(CloudConfig.INSTANCE.getBool("flatter_trip_delay_time_switch", "", false)){
                       statusText="预计晚点";
                   }else{
                       statusText="预计"+data.statusMsg;
                   }
               }else
                   statusText=data.statusMsg;
            }
            return statusText;
        }


        public void setInfo(String stationTrainCode, String arriveStation, long startTime, final String waitingInfo, String statusText) {
            tv_no.setText(stationTrainCode);
            tv_city.setText(arriveStation);
            tv_time.setText(DateUtils.formartHHmm(startTime));
            tv_waiting_info.setText(waitingInfo);
            // The check is posted so that it runs after the TextView has laid out the new text;
            // before that, getLayout can return null and there is no ellipsis count to read.
            tv_waiting_info.post(new Runnable() {
                @Override
                public void run() {
                    //判断过长的时候点击弹框

                    Layout layout = tv_waiting_info.getLayout();
                    if(layout!=null&&layout.getLineCount()>0){

                        // A non-zero ellipsis count on the last line means the text was truncated.
                        // Only then, and only with an Activity context, does the click show the
                        // full text in a dialog titled with the train code.
                        int pos = layout.getEllipsisCount(layout.getLineCount() - 1);
                        if(pos>0){
                            if(mContext instanceof Activity){
                                tv_waiting_info.setFocusable(true);
                                tv_waiting_info.setClickable(true);
                                tv_waiting_info.setOnClickListener(new ClickStation(waitingInfo,mContext,stationTrainCode));
                            }
                        }else {
                            // Text that fits keeps the normal row behavior: the click goes to the
                            // item click listener with the holder's current adapter position.
                            tv_waiting_info.setOnClickListener(v -> mOnRVItemClickListener.onRVItemClick(mParentView, v, getAdapterPosition()));
                        }
                    }else {
                        tv_waiting_info.setOnClickListener(v -> mOnRVItemClickListener.onRVItemClick(mParentView, v, getAdapterPosition()));
                    }
                }
            });

            tv_status.setText(statusText);
        }

        public void setItemData(BigScreenInfoEntity data) {
            setInfo(data.stationTrainCode, data.startStation, data.arriveTime, data.getArrivingInfo(), getStatusText(data));
        }

        /**
         * Travel rows get the highlight bar and the same background at every position. Other rows
         * alternate by parity, so position 3 gets c_FF292C33 and position 4 gets c_FF25282E.
         */
        public void setData(BigScreenInfoEntity data, int position) {
            setItemData(data);
            //设置线
            if(data.isTravel()){
                v_highlight.setVisibility(View.VISIBLE);
            }else{
                v_highlight.setVisibility(View.GONE);
            }
            //背景设置
            if(position%2==0){
                if(data.isTravel()){
                    layout.setBackgroundColor(ResUtil.getPluginColor(R.color.c_FF252D3E));
                }else {
                    layout.setBackgroundColor(ResUtil.getPluginColor(R.color.c_FF25282E));
                }
            }else {
                if(data.isTravel()){
                    layout.setBackgroundColor(ResUtil.getPluginColor(R.color.c_FF252D3E));
                }else {
                    layout.setBackgroundColor(ResUtil.getPluginColor(R.color.c_FF292C33));
                }
            }
            tv_status.setTextColor(getStatusColor(data));
        }

    }

    public static class ClickStation implements View.OnClickListener {

        public String title;
        public String currentText;
        public Context context;

        /**
         * The content comes first and the title last, matching setInfo, which passes the info text
         * and then the train code.
         */
        public ClickStation(String currentText,Context context, String title ) {
            this.currentText=currentText;
            this.context=context;
            this.title= title;
        }

        @Override
        public void onClick(View v) {

            // Builds a one-button dialog with the train code as title, the full info text as
            // content and auto-dismiss turned on.
            new CRGTCommonDialogBuilder(context, 18)
                     .buildTitle(title)
                     .buildContent(currentText)
                     .buildOneButtonText("确定")
                     .buildAutoDismiss(true)
                     .createDialog().show();
        }
    }

}
