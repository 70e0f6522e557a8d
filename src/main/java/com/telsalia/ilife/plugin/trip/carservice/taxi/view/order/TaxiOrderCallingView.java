/*
 * Shows the screen for an order that is being called. It lists up to four calling cars with a load
 * more hint and runs a once-per-second elapsed timer since the order was created. It also offers
 * an add car entry that opens OrderAddCarDialog. setData fills the list, starts the timer through
 * mHandler and decides whether the add entry is visible. stopCalling stops the timer and closes
 * any open dialog. The cars picked in the dialog are passed on to the AddCarListener set with
 * setCallingViewOnAddCarListener.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.order;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.OrderDetailEntity;
import com.telsalia.ilife.common.service.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.TimeCountView;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.List;

import uilib.crgt.shadow.ShadowLinearLayout;

import unnamed.StatReporter;
import unnamed.ImageLoader;
import unnamed.ImageLoaderManager;

/**
 * 描述：呼叫中界面
 */
public class TaxiOrderCallingView extends LinearLayout {

    private TextView mTitleView;
    private TimeCountView timerView;
    private ShadowLinearLayout addCarView;
    private ListView listView;
    private View loadMoreView;
    private CarListAdapter adapter;

    /**
     * Copy of the order's calling cars that CarListAdapter reads. It is refilled in place on each
     * setData.
     */
    private List<OrderInfoEntity.CarInfo> carList = new ArrayList<>();
    private List<OrderInfoEntity.CarInfo> addCarList = new ArrayList<>();
    /**
     * Order creation time, read with System.currentTimeMillis to get seconds elapsed, so it must
     * come from the same millisecond clock.
     */
    private long mStartTime = 0;

    private ImageLoader imageLoader;

    private OrderAddCarDialog addCarDialog;

    private AddCarListener addCarListener;

    private OrderDetailEntity orderDetail;

    public TaxiOrderCallingView(Context context) {
        super(context);
        initView(context);
    }

    public TaxiOrderCallingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.view_taxi_order_calling, this);
        mTitleView = (TextView) findViewById(R.id.tv_order_calling_title);
        timerView = (TimeCountView) findViewById(R.id.v_order_calling_timer);
        // Starts at zero progress until setData starts the timer.
        timerView.setData("0s", 0);

        listView = (ListView) findViewById(R.id.lv_order_calling_list);
        adapter = new CarListAdapter();
        listView.setAdapter(adapter);

        loadMoreView = findViewById(R.id.ll_load_more);

        addCarView = (ShadowLinearLayout) findViewById(R.id.ll_add_car);
        addCarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddCarDialog();
                StatReporter.report("570013");
            }
        });
    }

    /**
     * 设置UI数据
     */
    public void setData(OrderDetailEntity info) {
        // An order with no calling cars is ignored, and the previous data stays on screen.
        if (info == null || info.orderInfo == null ||
                info.orderInfo.carList == null || info.orderInfo.carList.isEmpty()) {
            return;
        }
        orderDetail = info;
        carList.clear();
        carList.addAll(info.orderInfo.carList);
        mStartTime = info.basicOrder.createTime;
        if (carList.size() == 1) {
            mTitleView.setText(R.string.taxi_calling_title_one);
        } else {
            mTitleView.setText(getResources().getString(R.string.taxi_call_3, String.valueOf(carList.size())));
        }

        adapter.notifyDataSetChanged();
        //最多显示大4个
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list is capped at four rows, e.g. 6 cars with a 60 px item height gives 240 px, and
        // the load more view appears.
        params.height = getResources().getDimensionPixelOffset(R.dimen.item_order_calling_height) * Math.min(carList.size(), 4);
        listView.setLayoutParams(params);
        if (carList.size() > 4) {
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            loadMoreView.setVisibility(View.GONE);
        }

        startCalling();

        setAddCarView(info);
    }

    /**
     * The entry is hidden when the order has no addable cars.
     */
    private void setAddCarView(OrderDetailEntity info) {
        addCarList.clear();
        if (info == null || info.orderInfo == null ||
                info.orderInfo.cars == null || info.orderInfo.cars.isEmpty()) {
            addCarView.setVisibility(View.GONE);
            return;
        }
        addCarList.addAll(info.orderInfo.cars);
        if (addCarList != null && addCarList.size() > 0) {
            addCarView.setVisibility(View.VISIBLE);
            StatReporter.report("380016");
        } else {
            addCarView.setVisibility(View.GONE);
        }
    }

    private void showAddCarDialog() {
        // A new dialog is built each time from the latest order detail, and its confirm is passed
        // to addCarListener.
        addCarDialog = new OrderAddCarDialog(getContext(), orderDetail);
        addCarDialog.setListener((new OrderAddCarDialog.CarSelectListener() {
            @Override
            public void onCarsConfirmed(OrderDetailEntity orderDetail, List<String> carIds) {
                addCarListener.onAddCarConfirmed(orderDetail, carIds);
            }
        }));
        addCarDialog.show();
    }

    public void startCalling() {
        // Message 1 starts the chain of per-second tick messages in mHandler.
        mHandler.sendEmptyMessage(1);
    }

    public void stopCalling() {
        // Message 2 removes the pending start and tick messages, which stops the timer.
        mHandler.sendEmptyMessage(2);
        if(addCarDialog != null) {
            addCarDialog.dismiss();
            // Closes the dialog when calling ends, so no more cars can be added to an order that
            // is no longer calling.
            addCarDialog = null;
        }
    }

    class CarListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return carList == null ? 0 : carList.size();
        }

        @Override
        public Object getItem(int position) {
            return getCarInfo(position);
        }

        public OrderInfoEntity.CarInfo getCarInfo(int position) {
            // Returns null for an empty list, and getView then returns no row.
            if (carList.size() == 0) {
                return null;
            }
            OrderInfoEntity.CarInfo model = carList.get(position);
            return model;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderInfoEntity.CarInfo info = getCarInfo(position);
            if (info == null) {
                return null;
            }
            if (convertView == null) {
                // Each new row is fixed at the same item height used to size the list, so the
                // four-row cap fits exactly.
                convertView = inflate(getContext(),R.layout.item_order_calling,null);
                int height = getResources().getDimensionPixelOffset(R.dimen.item_order_calling_height);
                convertView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }

            ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_item_order_calling_icon);
            TextView textView = (TextView) convertView.findViewById(R.id.iv_item_order_calling_text);
            textView.setText(info.carName);
            // The loader is created on first use and reused for all rows.
            if (imageLoader == null) {
                imageLoader = ImageLoaderManager.getInstance().with(getContext());
            }
            if (!TextUtils.isEmpty(info.merchantImg)) {
                imageLoader.load(info.merchantImg).into(iconView);
            }
            return convertView;
        }
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1) {
                sendEmptyMessage(3);
            } else if (what == 2) {
                removeMessages(1);
                removeMessages(3);
            } else if (what == 3) {
                // Each tick (message 3) recomputes the elapsed seconds from the creation time
                // instead of counting ticks, then posts itself again after one second.
                long time = (System.currentTimeMillis() - mStartTime) / 1000;
                String titleStr = String.valueOf(time) + "s";
                // The progress is seconds over 180, e.g. 90 s gives 0.5.
                timerView.setData(titleStr, time / 180f);
                sendEmptyMessageDelayed(3, 1000);
            }
        }
    };

    public void setCallingViewOnAddCarListener(AddCarListener addCarListener) {
        this.addCarListener = addCarListener;
    }

    public interface AddCarListener {
        /**
         * 点击确认继续呼叫的接口
         */
        void onAddCarConfirmed(OrderDetailEntity orderDetail, List<String> initCarIds);
    }
}
