/*
 * Shows a list of orders in a top-anchored dialog and reports the order id of a tapped row to
 * OnItemClickListener. Callers should call setData and setBaseLineHight before the dialog is first
 * created, because onCreate reads them once: initView sizes the top padding from the base line and
 * the number of orders. The inner adapter reads the orders list and the listener fields each time
 * it binds a row, and each row click dismisses the dialog.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.service.entities.SimpleOrderEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.DateUtils;
import com.telsalia.ilife.view.recycleview.decotation.LinearPaddingItemDecoration;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.telsalia.util.DensityUtil;
import com.tencent.tmmp.plugin.carservice.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ScreenUtil2;

public class OrderListDialog extends CRGTBaseDialog {

    /**
     * Vertical position the list is laid out against, in the same units as the dip2px values and
     * on-screen location it is combined with in initView. It is read only there, so it must be set
     * before onCreate.
     */
    public int mBaseLineHight;
    /**
     * Starts as an empty list rather than null, so getItemCount and the padding calculation still
     * work when setData is never called.
     */
    public List<SimpleOrderEntity> orders = new ArrayList<>();
    public OnItemClickListener listener;
    public OrderListDialog(@NonNull Context context) {
        super(context);
    }


    private void initView(View root) {
        RecyclerView listView = root.findViewById(R.id.rv_order_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new LinearPaddingItemDecoration(0 ,0 , DensityUtil.dip2px(getContext(),10)));
        OrderListAdapter adapter = new OrderListAdapter();
        listView.setAdapter(adapter);
        root.findViewById(R.id.iv_order_list_close).setOnClickListener(v->dismiss());
        int[] location = new int[2] ;
        root.getLocationOnScreen(location) ;
        int oneItemHeight = DensityUtil.dip2px(getContext() , 80);
        int height = DensityUtil.dip2px(getContext(),20);
        root.setPadding(0,mBaseLineHight-oneItemHeight*orders.size() * 2/3 - height-location[1],0,0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //调用父类
        super.onCreate(savedInstanceState);
        setWindowAttributes(android.view.Gravity.TOP);
        View v = getLayoutInflater().inflate(R.layout.dialog_order_list, null);
        initView(v);
        /**
         * 设置内容显示
         */
        super.setContentView(v, new LinearLayout.LayoutParams(ScreenUtil2.screenWidth, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setBaseLineHight(int mBaseLineHight) {
        this.mBaseLineHight = mBaseLineHight;
    }

    /**
     * Null or empty input leaves a fresh empty list. Otherwise the caller's list itself is kept,
     * not copied, so later changes the caller makes to it are seen by the adapter.
     */
    public void setData(List<SimpleOrderEntity> orders) {
        this.orders = new ArrayList<>();
        if (orders == null || orders.isEmpty()) {
            return;
        }
        this.orders = orders;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class OrderListAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return orders.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SimpleOrderEntity order = orders.get(position);
            SimpleOrderEntity.BizOrderEntity biz = order.bizOrder;

            long time = biz.departureTime;
            String start = biz.startName;
            String end = biz.endName;
            String status = order.basicOrder.subOrderStatusStr;
            // Status codes 105 and 106 select the first color resource below; every other status
            // uses the second.
            boolean isCanceled = order.basicOrder.subOrderStatus == 105 || order.basicOrder.subOrderStatus == 106;
            String day = DateUtils.getDaysOverString(time);
            // The leading space in the pattern separates the clock time from the day label it is
            // appended to. The default locale and time zone apply.
            SimpleDateFormat dateFormat = new SimpleDateFormat(" HH:mm");
            String dateStr = dateFormat.format(new Date(time));
            holder.mTime.setText(day + dateStr);
            holder.mStart.setText(start);
            holder.mEnd.setText(end);
            holder.mStatus.setText(status);
            Resources resources = getContext().getResources();
            holder.mStatus.setTextColor(isCanceled ? resources.getColor(R.color.c_FFFFF7640) : resources.getColor(R.color.c_FF4FC480));
            // The order id is taken from the bound order when the row is tapped. The dialog is
            // dismissed whether or not a listener is set.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(order.basicOrder.orderId);
                }
                dismiss();
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_order_list_dialog, parent, false);
            return new ViewHolder(root);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTime;
        public TextView mStart;
        public TextView mEnd;
        public TextView mStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.tv_item_order_list_time);
            mStart = itemView.findViewById(R.id.tv_item_order_list_start);
            mEnd = itemView.findViewById(R.id.tv_item_order_list_end);
            mStatus = itemView.findViewById(R.id.tv_item_order_list_status);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }
}
