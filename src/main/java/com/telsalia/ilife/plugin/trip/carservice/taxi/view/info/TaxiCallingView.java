/*
 * Shows the waiting-for-a-driver bottom sheet of a taxi order: a countdown, a looping list of the
 * called car names, and a list of extra cars the user can add. setData reads the order detail,
 * sets the start time and clock offset, picks the sheet state from elapsed seconds and starts a
 * once-per-second Handler loop. Each tick updates the countdown and can move the sheet from its
 * smallest state to the wait-tip state, then to an expandable state once cars can be added. Height
 * changes go through the base class's notifyHeightChange, and the timer and car loop pause
 * whenever the view is hidden or detached.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.annotation.SuppressLint;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.adapter.TaxiCarListAdapter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.bottomview.behavior.CRGTBottomSheetBehavior;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.listener.OrderAddCarListener;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.widget.CarLoopView;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.ScreenUtil2;

public class TaxiCallingView extends TaxiInfoBaseView {

    public Context mContext;
    /**
     * Order start in epoch milliseconds, taken from prePayTime or createTime; 0 means setData has
     * not run yet, which keeps onWindowVisibilityChanged from starting the timer.
     */
    public long mStartTime = 0;
    public LinearLayoutCompat mSheetLayout;
    public TextView mTvTimeCountDown;
    public TextView mTvCallingCount;
    public TextView mTvEndAddress;
    public TextView mTvWaiting;
    public CarLoopView mCarLoopView;
    public View mViewIndicator;
    public RecyclerView mRecyclerView;
    public TextView mTvAddCar;
    public CoordinatorLayout mCoordinatorLayout;
    public FrameLayout mFlAddCar;
    public TextView mTvTitle;
    public TaxiCarListAdapter mAdapter;
    public OrderAddCarListener mAddCarListener;
    public CRGTBottomSheetBehavior<LinearLayoutCompat> mSheetBehavior;
    /**
     * True when the order lists addable cars; it gates both the expandable state and the automatic
     * expansion.
     */
    public boolean hasAddableCar = false;
    // the car list may only scroll while the sheet is expanded
    public boolean mReyclerViewCanScroll = false;
    /**
     * Keeps startTimeCount from starting a second tick loop; pauseCalling clears it.
     */
    public boolean isTiming = false;
    /**
     * Cycled by the animator after the countdown reaches zero to draw one to three trailing dots.
     */
    public String[] dotText = {".", "..", "..."};
    // offset between server and local clock, in milliseconds
    public long mTimeMistake;
    /**
     * Countdown length in seconds, 15 until setData reads the order's peak info; mIsPeek equal to
     * 1 swaps the title when the countdown runs out.
     */
    public int mPeekPickSeconds = 15;
    public int mIsPeek = 0;
    public TextView mTvTipWait;
    // seconds elapsed since the order started
    public long mHasCostTime;
    /**
     * Elapsed-second thresholds: from 5 the wait tip replaces the smallest sheet, from 10 the
     * sheet becomes expandable if cars can be added.
     */
    public static final int TIME_AUTO_EXTEND = 10;
    public static final int TIME_SHOW_WAIT_TIP = 5;
    /**
     * Rounded price bounds of the called cars, filled by getSelectPriceSection and read by
     * updateCallingCount.
     */
    public int mMinPrice;
    public int mMaxPrice;
    public static final int START_TIMER = 1;
    public static final int LOOP_TIMER = 3;
    public ValueAnimator mValueAnim;
    /**
     * True while the sheet is in its draggable, expandable state; it stops autoExtendIfNeed from
     * expanding the sheet again.
     */
    public boolean hasAbilityExtend;

    // START_TIMER syncs the elapsed time, LOOP_TIMER then ticks once per second
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // LOOP_TIMER is only queued here, so mHasCostTime is resynced from the clock before
            // the first tick runs; this also corrects drift after a pause.
            if (msg.what == START_TIMER) {
                sendEmptyMessage(LOOP_TIMER);
                mHasCostTime = getOverTime();
            } else if (msg.what == LOOP_TIMER) {
                long overTime = getOverTime();
                showStatusWaitTipIfNeed(overTime);
                autoExtendIfNeed(overTime);
                // For example, with 15 countdown seconds and 12 elapsed, leftTime is 3 and the
                // label shows "3s".
                long leftTime = mPeekPickSeconds - mHasCostTime;
                if (leftTime <= 0) {
                    if (mIsPeek == 1) {
                        mTvTitle.setText(getResources().getString(R.string.taxi_peek_keep_calling));
                    }
                    if (mValueAnim == null) {
                        // Built once and reused; the values 0 to 3 repeat every second.
                        mValueAnim = ValueAnimator.ofInt(0, 3).setDuration(1000);
                        mValueAnim.setRepeatCount(ValueAnimator.INFINITE);
                        mValueAnim.addUpdateListener(animation -> {
                            int num = (int) animation.getAnimatedValue();
                            // The modulo maps the value 3 back to a single dot.
                            String text = getResources().getString(R.string.taxi_calling_count_down) + dotText[num % dotText.length];
                            mTvTimeCountDown.setText(text);
                        });
                    }
                    mValueAnim.start();
                    mTvWaiting.setVisibility(GONE);
                } else {
                    if (mValueAnim != null) {
                        mValueAnim.cancel();
                    }
                    mTvTimeCountDown.setText(leftTime + "s");
                    mTvWaiting.setVisibility(VISIBLE);
                }
                // The counter is advanced locally each tick instead of being reread from the
                // clock.
                mHasCostTime++;
                sendEmptyMessageDelayed(LOOP_TIMER, 1000);
            }
        }
    };

    /**
     * Runs on the first tick at or past 10 seconds while the sheet is collapsed, cars can be added
     * and it is not yet extendable; since hasAbilityExtend stays true afterwards, a sheet the user
     * collapses again is not reopened.
     */
    private void autoExtendIfNeed(long overTime) {
        // state 4 is collapsed, state 3 is expanded
        if (overTime >= TIME_AUTO_EXTEND && getBehavior().getState() == 4
                && hasAddableCar && !hasAbilityExtend) {
            setStatusCanExtend();
            getBehavior().setState(3);
            mFlAddCar.setVisibility(View.VISIBLE);
            ReportUtil.report("p_open_business_45");
        }
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        LinearLayout.inflate(context, R.layout.view_taxi_calling, this);
        mSheetLayout = findViewById(R.id.layout_sheet);
        mTvTimeCountDown = findViewById(R.id.tv_count_down);
        mTvTimeCountDown.getPaint().setFakeBoldText(true);
        mTvWaiting = findViewById(R.id.tv_has_waited);
        mCarLoopView = findViewById(R.id.view_car_loop);
        mTvTipWait = findViewById(R.id.tv_tip_wait);
        mTvTipWait.getPaint().setFakeBoldText(true);
        mTvCallingCount = findViewById(R.id.tv_call_count_tip);
        mTvCallingCount.getPaint().setFakeBoldText(true);
        mTvEndAddress = findViewById(R.id.tv_calling_subtitle);
        mTvTitle = findViewById(R.id.tv_calling_title);
        mTvTitle.getPaint().setFakeBoldText(true);
        mViewIndicator = findViewById(R.id.view_indicator);
        mCoordinatorLayout = findViewById(R.id.coordinator_layout);
        mFlAddCar = findViewById(R.id.fl_add_car);
        mTvAddCar = findViewById(R.id.tv_add_car);
        mTvAddCar.getPaint().setFakeBoldText(true);
        mTvAddCar.setOnClickListener(this::onClick);
        // Posted so the screen-based height is applied after the view is attached, then reported
        // to the height listener.
        mSheetLayout.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mSheetLayout.getLayoutParams();
                params.height = getSheetMaxHeight();
                mSheetLayout.setLayoutParams(params);
                notifyHeightChange();
            }
        });
        getBehavior().setBottomSheetCallback(new CRGTBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int state) {
                // Collapsing also scrolls the list back to the top and locks its scrolling.
                if (state == 4) {
                    // collapsed
                    mFlAddCar.setVisibility(View.GONE);
                    scrollRecyclerToPositionZero();
                    mReyclerViewCanScroll = false;
                } else if (state == 3) {
                    // expanded
                    mFlAddCar.setVisibility(View.VISIBLE);
                    mReyclerViewCanScroll = true;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float p1) {
                // Reports the height on every drag step so the listener can follow the moving
                // sheet.
                notifyHeightChange();
            }
        });
        initRecyclerView(context);
    }

    private void scrollRecyclerToPositionZero() {
        // Scrolls only when the list is not already at its top.
        if (mRecyclerView.canScrollVertically(-1)) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void initRecyclerView(Context context) {
        mRecyclerView = findViewById(R.id.rv_car_list);
        // Blocks vertical scrolling of the list unless mReyclerViewCanScroll is set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                if (!mReyclerViewCanScroll) {
                    return false;
                }
                return super.canScrollVertically();
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TaxiCarListAdapter(context, 18);
        mAdapter.setCountChangeListener(new TaxiCarListAdapter.CountChangeListener() {
            @Override
            public void onCountChange(int selectedCarCount, int callingTaxiCount) {
                // The add button is enabled only while at least one car is selected.
                updateAddButton(selectedCarCount);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Maximum sheet height: four fifths of the screen.
     */
    private int getSheetMaxHeight() {
        // For example, a 2000-pixel-high screen gives a 1600-pixel sheet.
        return ScreenUtil2.getScreenHeight(mContext) * 4 / 5;
    }

    /**
     * Peek heights in dp for the expandable, smallest and wait-tip states; showStatusWaitTipIfNeed
     * compares the current peek with the smallest one to tell which state the sheet is in.
     */
    private int getShowIndicatorPeekHeight() {
        return AndroidUtils.dipToPx(mContext, 243);
    }

    private int getSmallestSheetHeight() {
        return AndroidUtils.dipToPx(mContext, 232);
    }

    private int getWaitTipSheetHeight() {
        return AndroidUtils.dipToPx(mContext, 257);
    }


    /**
     * Picks the sheet state from the time elapsed since the order started.
     */
    private void updateStatus() {
        // For example, 7 elapsed seconds selects the wait tip, and 12 seconds selects the
        // expandable state only if hasAddableCar is already set.
        long overTime = getOverTime();
        if (overTime < TIME_SHOW_WAIT_TIP) {
            // 0s~5s
            setStatusSmallest();
        } else if (TIME_SHOW_WAIT_TIP <= overTime && overTime < TIME_AUTO_EXTEND) {
            // 5s~10s
            setStatusShowWaitTip();
        } else if (overTime >= TIME_AUTO_EXTEND) {
            if (hasAddableCar) {
                setStatusCanExtend();
            } else {
                setStatusShowWaitTip();
                getBehavior().setState(4);
            }
        }
    }

    /**
     * Only raises the peek height and allows dragging; expansion is left to autoExtendIfNeed or to
     * the user.
     */
    private void setStatusCanExtend() {
        hasAbilityExtend = true;
        mViewIndicator.setVisibility(View.VISIBLE);
        mTvTipWait.setVisibility(View.GONE);
        setPeekHeight(getShowIndicatorPeekHeight());
        setUserCanDrag();

    }

    /**
     * Both this state and the smallest one lock dragging, hide the add button and collapse the
     * sheet.
     */
    private void setStatusShowWaitTip() {
        hasAbilityExtend = false;
        setUserCanNotDrag();
        mTvTipWait.setVisibility(View.VISIBLE);
        mViewIndicator.setVisibility(View.GONE);
        setPeekHeight(getWaitTipSheetHeight());
        mFlAddCar.setVisibility(View.GONE);
        getBehavior().setState(4);
    }

    private void setStatusSmallest() {
        hasAbilityExtend = false;
        mTvTipWait.setVisibility(View.GONE);
        mViewIndicator.setVisibility(View.GONE);
        setUserCanNotDrag();
        setPeekHeight(getSmallestSheetHeight());
        getBehavior().setState(4);
        mFlAddCar.setVisibility(View.GONE);
    }

    /**
     * Every peek change is reported at once, since a collapsed sheet's visible height is its peek
     * height.
     */
    private void setPeekHeight(int height) {
        getBehavior().setPeekHeight(height);
        notifyHeightChange();
    }

    private void showStatusWaitTipIfNeed(long overTime) {
        // Acts only while the sheet still has the smallest peek height, so it fires once when the
        // 5-second mark is crossed.
        if (overTime >= TIME_SHOW_WAIT_TIP && overTime < TIME_AUTO_EXTEND // 5s~10s
                && getBehavior().getState() == 4
                && getBehavior().getPeekHeight() == getSmallestSheetHeight()) {
            setStatusShowWaitTip();
        }
    }

    /**
     * mContext is assigned only after the base constructor, and with it initView, has returned.
     */
    public TaxiCallingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TaxiCallingView(Context context) {
        this(context, null);
    }

    public void setUserCanDrag() {
        // Dragging and list scrolling are switched together so the list does not scroll while the
        // sheet cannot move.
        mReyclerViewCanScroll = true;
        getBehavior().setCanDrag(true);
    }

    public void setUserCanNotDrag() {
        mReyclerViewCanScroll = false;
        getBehavior().setCanDrag(false);
    }

    /**
     * Returns null for an empty addable list; each car starts unselected and marked as calling,
     * and tags are copied into a new list only when present.
     */
    private List<EstimatePriceEntity> convertOrderInfoToAddCarList(OrderDetailEntity info) {
        List<OrderInfoEntity.CarInfo> addableList = info.orderInfo.addableList;
        List<EstimatePriceEntity> carList = new ArrayList<>();
        if (CommonUtil.isListEmpty(addableList)) {
            return null;
        }
        for (int i = 0; i < addableList.size(); i++) {
            EstimatePriceEntity carInfo = new EstimatePriceEntity();
            OrderInfoEntity.CarInfo item = addableList.get(i);
            carInfo.isSelected = false;
            carInfo.price = item.price;
            carInfo.requireLevelName = item.requireLevelName;
            carInfo.requireLevel = item.requireLevel;
            carInfo.carId = item.carId;
            carInfo.carName = item.carName;
            carInfo.isCalling = true;
            carInfo.merchantId = item.merchantId;
            carInfo.merchantImg = item.merchantImg;
            carInfo.merchantName = item.merchantName;
            carInfo.originPrice = item.originPrice;
            carInfo.preferentialField = item.preferentialField;
            List<String> tags = item.tags;
            if (tags != null && tags.size() > 0) {
                carInfo.tags = new ArrayList<>();
                carInfo.tags.addAll(item.tags);
            }
            carList.add(carInfo);
        }
        return carList;
    }

    private List<String> convertOrderInfoToLoopCarList(OrderDetailEntity info) {
        List<OrderInfoEntity.CarInfo> carList = info.orderInfo.carList;
        List<String> carNames = new ArrayList<>();
        // Returns null when the order has no cars.
        if (CommonUtil.isListEmpty(carList)) {
            return null;
        }
        for (int i = 0; i < carList.size(); i++) {
            OrderInfoEntity.CarInfo item = carList.get(i);
            carNames.add(item.carName);
        }
        return carNames;
    }

    /**
     * Created lazily from mSheetLayout and cached, so it needs mSheetLayout to have been found in
     * initView first.
     */
    private CRGTBottomSheetBehavior<LinearLayoutCompat> getBehavior() {
        if (mSheetBehavior == null) {
            mSheetBehavior = CRGTBottomSheetBehavior.from(mSheetLayout);
        }
        return mSheetBehavior;
    }

    private long getOverTime() {
        // Shifts the local clock by the server offset, then divides to whole seconds; for example,
        // now 100000, offset 2000 and start 95000 give 7.
        return (System.currentTimeMillis() + mTimeMistake - mStartTime) / 1000;
    }

    @Override
    public int getVisibleHeight() {
        // A collapsed sheet shows just its peek height; otherwise the visible part is the span
        // from the sheet's top to the coordinator's bottom.
        if (getBehavior().getState() == 4) {
            return getBehavior().getPeekHeight();
        }
        return mCoordinatorLayout.getBottom() - mSheetLayout.getTop();
    }

    public void setData(OrderDetailEntity info) {
        // Returns without changing anything if the order, its car list or its explain text is
        // missing.
        if (info == null || info.orderInfo == null) {
            return;
        }
        if (info.orderInfo.carList == null || info.orderInfo.carList.isEmpty()) {
            return;
        }
        if (info.orderInfo.explainText == null) {
            return;
        }
        // A nonzero prepay time takes precedence over the creation time as the countdown start.
        if (info.basicOrder.prePayTime != 0) {
            mStartTime = info.basicOrder.prePayTime;
        } else {
            mStartTime = info.basicOrder.createTime;
        }
        mTimeMistake = info.orderInfo.timeMistake;
        OrderInfoEntity.Peak peak = info.orderInfo.peak;
        if (peak != null) {
            mIsPeek = peak.isPeak;
            mPeekPickSeconds = peak.peakPickSeconds;
        }
        mTvTitle.setText(info.orderInfo.explainText.title);
        mTvEndAddress.setText(info.orderInfo.explainText.subTitle);
        // Must be set before updateStatus, which reads it to choose the expandable state.
        hasAddableCar = !CommonUtil.isListEmpty(info.orderInfo.addableList);
        updateStatus();
        List<EstimatePriceEntity> addCarList = convertOrderInfoToAddCarList(info);
        mAdapter.setData(addCarList);
        mCarLoopView.setCarList(convertOrderInfoToLoopCarList(info));
        // Fills the price bounds that updateCallingCount reads next.
        getSelectPriceSection(info.orderInfo.carList);
        updateCallingCount(info.orderInfo.carList.size());
        updateAddButton(mAdapter.getSelectedCarCount());
        // Does nothing if the loop is already running, so repeated setData calls keep one timer.
        startTimeCount();
        // Posted so the height is read after the new content has been laid out.
        mSheetLayout.post(new Runnable() {
            @Override
            public void run() {
                notifyHeightChange();
            }
        });
    }

    /**
     * Computes the rounded minimum and maximum price of the given cars.
     */
    public void getSelectPriceSection(List<OrderInfoEntity.CarInfo> carList) {
        // setData rejects an empty car list, so the bounds always get real values there.
        mMinPrice = Integer.MAX_VALUE;
        mMaxPrice = Integer.MIN_VALUE;
        for (OrderInfoEntity.CarInfo item : carList) {
            // Adds 0.5 and truncates, so 23.5 becomes 24 and 23.4 becomes 23.
            int price = (int) (item.price + 0.5);
            if (mMinPrice > price) {
                mMinPrice = price;
            }
            if (mMaxPrice < price) {
                mMaxPrice = price;
            }
        }
    }

    public void startTimeCount() {
        if (isTiming) {
            return;
        }
        isTiming = true;
        mHandler.sendEmptyMessage(START_TIMER);
    }

    private void updateAddButton(int count) {
        if (count == 0) {
            setAddCarUnEnable();
        } else {
            setAddCarEnable();
        }
    }

    private void updateCallingCount(int count) {
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getResources().getString(R.string.taxi_order_calling_one_car, count));
        // Equal bounds show one price; otherwise a min-to-max range is shown.
        if (mMinPrice == mMaxPrice) {
            sb.append(mContext.getResources().getString(R.string.taxi_select_car_price_single, String.valueOf(mMinPrice)));
        } else {
            sb.append(mContext.getResources().
                    getString(R.string.taxi_select_car_price_section, String.valueOf(mMinPrice), String.valueOf(mMaxPrice)));
        }
        mTvCallingCount.setText(sb.toString());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_car) {
            // Ignores taps when no car is selected.
            if (CommonUtil.isListEmpty(mAdapter.getSelectCarIdList())) {
                return;
            }
            ReportUtil.report("c_click_business_62");
            // Disabled before the listener is called so the same selection cannot be sent twice.
            setAddCarUnEnable();
            if (mAddCarListener != null) {
                mAddCarListener.onAddCar(mAdapter.getSelectCarIdList());
            }
        }
    }


    public void setAddCarListener(OrderAddCarListener addCarListener) {
        mAddCarListener = addCarListener;
    }

    public void setAddCarEnable() {
        mTvAddCar.setEnabled(true);
        mTvAddCar.setBackgroundResource(R.drawable.selector_btn_blue_shape_2);
    }

    private void setAddCarUnEnable() {
        mTvAddCar.setEnabled(false);
        mTvAddCar.setBackgroundResource(R.drawable.bg_blue_shape_2_disable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseCalling();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            if (isShown()) {
                // The timer restarts only after setData has set a start time.
                if (mStartTime != 0) {
                    startTimeCount();
                }
                mCarLoopView.continueLooper();
            }
        } else {
            pauseCalling();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ignores visibility changes of ancestors and reacts only when this view itself is hidden.
        if (changedView instanceof TaxiCallingView) {
            if (visibility != VISIBLE) {
                pauseCalling();
                scrollRecyclerToPositionZero();
            }
        }
    }

    public void pauseCalling() {
        // Clears every pending tick; resetting isTiming lets startTimeCount resume later,
        // resyncing from the clock.
        mHandler.removeCallbacksAndMessages(null);
        if (mValueAnim != null) {
            mValueAnim.cancel();
        }
        isTiming = false;
        mCarLoopView.stopLooper();
    }

}
