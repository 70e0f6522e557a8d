/*
 * Shows a bottom sheet that lists a taxi order's car types grouped under level headers, so the
 * user can pick extra cars to call. buildCarItems merges the cars already being called with the
 * cars still available and sorts them by require level, then by car order. addLevelHeaders turns
 * the sorted list into the single flat list that both the grid's span lookup and AddCarAdapter
 * read. Each adapter update recounts the new selections for the confirm button. Confirm passes
 * only the newly selected car ids to CarSelectListener, so setListener must be called before the
 * user can press confirm.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.order;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.OrderDetailEntity;
import com.telsalia.ilife.common.service.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CarTypeEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uilib.components.QBaseDialog;

import unnamed.AddCarAdapter;
import unnamed.CarSortComparator;
import unnamed.EventReporter;
import unnamed.RequireLevelComparator;
import unnamed.ScreenInfo;

/**
 * 描述：支持再呼叫的专车列表弹窗
 */
public class OrderAddCarDialog extends QBaseDialog implements View.OnClickListener, AddCarAdapter.UpdateListener {

    private Context mContext;

    private ImageView cancelView;
    private RecyclerView mRecyclerView;
    private TextView confirmView;
    private AddCarAdapter carAdapter;

    private OrderDetailEntity orderDetail;
    /**
     * Flat list of CarTypeEntity headers and EstimatePriceEntity rows, built once in initViews and
     * shared by the span lookup, the adapter, onClick and refreshConfirmButton. It is null when
     * the order has nothing to offer.
     */
    private ArrayList<Parcelable> carItems;

    /**
     * Reused across confirm presses and cleared each time, so every callback gets only the current
     * selection.
     */
    private List<String> selectedCarIds;

    private CarSelectListener listener;

    public OrderAddCarDialog(Context context, OrderDetailEntity detailEntity) {
        super(context);
        this.mContext = context;
        this.orderDetail = detailEntity;
    }

    public void setListener(CarSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the sheet to the full screen width and two thirds of the height, e.g. a 1920 px
        // screen gives 1280 px.
        applyWindowParams(Gravity.BOTTOM);
        View view = getLayoutInflater().inflate(R.layout.layout_add_car, null);
        initViews(view);
        super.setContentView(view, new LinearLayout.LayoutParams(ScreenInfo.mScreenWidth, ScreenInfo.mScreenHeight * 2 / 3));
    }

    private void initViews(View view) {
        cancelView = (ImageView) view.findViewById(R.id.iv_add_car_cancel);
        cancelView.setOnClickListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_add_car);
        // Must be built before the span lookup and the adapter are set up, because both read
        // carItems by position.
        carItems = buildCarItems(orderDetail);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers span all 3 columns and price cells take 1, so items [header, p, p, p, p]
                // lay out as a title row, then three cars, then one car on a new row.
                int spanSize = 1;
                if (carItems != null && carItems.size() > 0) {
                    Parcelable item = carItems.get(position);
                    if (item instanceof CarTypeEntity) {
                        spanSize = 3;
                    } else if (item instanceof EstimatePriceEntity) {
                        spanSize = 1;
                    }
                }
                return spanSize;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        carAdapter = new AddCarAdapter(mContext);
        carAdapter.setData(carItems);
        carAdapter.setUpdateListener(this);
        mRecyclerView.setAdapter(carAdapter);

        confirmView = (TextView) view.findViewById(R.id.tv_add_car_confirm);
        confirmView.setOnClickListener(this);
        // Sets the initial text and enabled state, since no car from the add list starts out
        // selected.
        refreshConfirmButton();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add_car_cancel) {
            dismiss();
        } else if (id == R.id.tv_add_car_confirm) {
            // With no items nothing can be selected, so confirm does nothing.
            if (carItems == null || carItems.isEmpty()) {
                return;
            }
            if (selectedCarIds == null) {
                selectedCarIds = new ArrayList<>();
            } else {
                selectedCarIds.clear();
            }
            for (Parcelable object : carItems) {
                if (object instanceof EstimatePriceEntity) {
                    EstimatePriceEntity price = (EstimatePriceEntity) object;
                    // 被叫过的车型不需要添加
                    if (!price.hasCalled && price.isSelected) {
                        selectedCarIds.add(price.carId);
                    }
                }
            }
            // 继续呼叫
            listener.onCarsConfirmed(orderDetail, selectedCarIds);
            EventReporter.report("570014");
            dismiss();
        }
    }

    private ArrayList<Parcelable> buildCarItems(OrderDetailEntity info) {
        ArrayList<Parcelable> items = null;
        // Items are only built when both the calling list and the addable list are non-empty;
        // otherwise carItems stays null and the confirm button stays disabled.
        if (info != null && info.orderInfo != null && info.orderInfo.carList != null && !info.orderInfo.carList.isEmpty() &&
                info.orderInfo.cars != null && !info.orderInfo.cars.isEmpty()) {
            List<EstimatePriceEntity> estimatePrices = new ArrayList<>();
            for (OrderInfoEntity.CarInfo carInfo : info.orderInfo.carList) {
                // The flag marks these cars as already called and preselected; cars from the
                // addable list start unselected.
                estimatePrices.add(toEstimatePrice(carInfo, true));
            }
            for (OrderInfoEntity.CarInfo carInfo : info.orderInfo.cars) {
                estimatePrices.add(toEstimatePrice(carInfo, false));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(estimatePrices, new RequireLevelComparator().thenComparing(new CarSortComparator()));
            } else {
                // Collections.sort is stable, so sorting by car order first and then by level
                // gives the same order as the chained comparator used from API 24 on.
                Collections.sort(estimatePrices, new CarSortComparator());
                Collections.sort(estimatePrices, new RequireLevelComparator());
            }
            items = addLevelHeaders(estimatePrices);
        }

        return items;
    }

    private EstimatePriceEntity toEstimatePrice(OrderInfoEntity.CarInfo carInfo, boolean isCalling) {
        EstimatePriceEntity price = new EstimatePriceEntity();
        price.carId = carInfo.carId;
        price.requireLevel = carInfo.requireLevel;
        price.requireLevelName = carInfo.requireLevelName;
        price.carName = carInfo.carName;
        // 价格
        price.estimatePrice = carInfo.price;
        price.originPrice = carInfo.originPrice;

        price.merchantName = carInfo.merchantName;
        price.merchantId = carInfo.merchantId;

        price.merchantImg = carInfo.merchantImg;
        price.isSelected = isCalling;
        //乘车优惠
        price.preferentialField = carInfo.preferentialField;
        // The same flag drives both fields, so a car is either already called and selected, or new
        // and unselected.
        price.hasCalled = isCalling;
        return price;
    }

    private ArrayList<Parcelable> addLevelHeaders(List<EstimatePriceEntity> prices) {
        if (prices == null || prices.size() == 0) {
            return null;
        }

        ArrayList<Parcelable> itemList = new ArrayList<>();

        // The MIN_VALUE start makes the first price differ, so it always gets a header. Levels [1,
        // 1, 2] give [H1, p, p, H2, p]. This only groups correctly because the list is sorted by
        // level.
        int newRequireLevel = Integer.MIN_VALUE;
        for (EstimatePriceEntity price : prices) {
            if (newRequireLevel != price.requireLevel) {
                newRequireLevel = price.requireLevel;
                CarTypeEntity carTypeModel = new CarTypeEntity();
                carTypeModel.requireLevel = price.requireLevel;
                carTypeModel.requireLevelName = price.requireLevelName;
                itemList.add(carTypeModel);
            }
            itemList.add(price);
        }
        return itemList;
    }

    @Override
    public void updateView() {
        refreshConfirmButton();
    }

    private void refreshConfirmButton() {
        // Counts only new selections, with the same filter that onClick uses, so the number shown
        // matches the ids sent.
        int selected = 0;
        if (carItems != null && !carItems.isEmpty()) {
            for (Parcelable object : carItems) {
                if (object instanceof EstimatePriceEntity) {
                    EstimatePriceEntity price = (EstimatePriceEntity) object;
                    // 被叫过的车型不需要添加
                    if (!price.hasCalled && price.isSelected) {
                        selected++;
                    }
                }
            }
        }
        if (selected == 0) {
            confirmView.setEnabled(false);
            confirmView.setText(R.string.taxi_add_call_none);
        } else {
            confirmView.setEnabled(true);
            // Example: two new cars selected puts "2" into the taxi_add_call text and enables the
            // button.
            confirmView.setText(mContext.getResources().getString(R.string.taxi_add_call, String.valueOf(selected)));
        }
    }

    public interface CarSelectListener {
        /**
         * 确认呼叫的回调
         */
        void onCarsConfirmed(OrderDetailEntity orderDetail, List<String> carIds);
    }
}
