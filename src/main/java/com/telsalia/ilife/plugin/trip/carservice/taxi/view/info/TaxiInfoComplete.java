/*
 * Shows the finished or paying state of a taxi order: the header titles, the total price and
 * discount, a WeChat pay button with an optional countdown, a driver card, a prepay refund note, a
 * rating entry and a grid of order buttons. initView inflates the layout and caches the child
 * views. setData then reads an OrderDetailEntity and sets visibility and text from subOrderStatus
 * and exactOrderStatus. It also stores the order id and status that onClick and onCommentClick
 * read later. Pay clicks go to the host's OnJumpWXPayDetailListener, while bill and rating clicks
 * go to router pages. The CountDownTimer is cancelled when a new one starts, when status leaves
 * 105 to 108, and on detach.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.CommonUtils;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.DateUtils;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.PriceUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SpannableUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.CommentStarLayout;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.CommonDriverView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.adapter.TaxiOrderOptionAdapter;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.tencent.tmmp.plugin.carservice.R;

import java.text.DecimalFormat;
import java.util.List;

public class TaxiInfoComplete extends TaxiInfoBaseView {

    public static final String TAG = "TaxiInfoComplete";
    public TextView mPayTitle;
    public TextView mPayInfo;
    public CommonDriverView mDriverView;
    public TextView mPriceDiffer;
    public TextView mPriceTotal;
    public View mDetailGroup;
    public View mPriceView;
    public LinearLayout mPayedTitleView;
    public TextView mtvPayedTitle;
    public TextView mtvPayedSubTitle;

    public CommentStarLayout mCommentStarLayout;
    public TextView mWxScoreDesc;
    public TextView mWxPayTv;
    public View mWxPay;
    public View mGotoWxPayTv;
    public TextView mPrePayDesc;
    public View mCommentLayout;
    public TextView mCommentTitle;

    /**
     * Set only by setData when the entity has a non-empty id and a bizOrder. onClick and
     * onCommentClick log and skip navigation while it is empty.
     */
    public String mOrderId;
    public RecyclerView mPayOrderOption;
    public LinearLayout mCompleteView;
    /**
     * Time in milliseconds of the last accepted rating tap. onCommentClick ignores taps within
     * 3000 ms of it. setData resets it to 0 each time the rating entry is shown, so the first tap
     * after that always passes.
     */
    public long mCommentClickTime = 0L;
    /**
     * Bundle key under which onCommentClick passes mOrderId to the appraise page.
     */
    public static final String ORDER_ID = "orderId";

    /**
     * onClick checks this for null, so pay clicks before a listener is set only send their report
     * event.
     */
    public OnJumpWXPayDetailListener mOnListener;
    public CountDownTimer countDownTimer;
    /**
     * Last subOrderStatus seen by setData. onClick uses the value 107 to pick prePayConfirm over
     * gotoWXPay.
     */
    public int mOrderStatus = 0;
    /**
     * Replaced with a new adapter on every setPayOrderOption call.
     */
    public TaxiOrderOptionAdapter mAdapter;
    /**
     * Host callbacks for the pay button. onClick calls exactly one of them per click, chosen by
     * mGotoWxPayTv visibility and mOrderStatus.
     */
    public interface OnJumpWXPayDetailListener{
        void jumpWXPayDetail();
        void prePayConfirm();
        void gotoWXPay();
    }

    public void setOnJumpWXPayDetailListener(OnJumpWXPayDetailListener listener){
        this.mOnListener = listener;
    }

    public TaxiInfoComplete(Context context) {
        super(context);
    }

    public TaxiInfoComplete(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.view_taxi_info_complete, this);

        mCompleteView = findViewById(R.id.ll_complete_title);
        mPayTitle = findViewById(R.id.tv_paying_title);
        mPayTitle.getPaint().setFakeBoldText(true);
        mPayInfo = findViewById(R.id.tv_paying_info);

        mDriverView = findViewById(R.id.ll_common_driver_view);

        mPriceDiffer = findViewById(R.id.tv_paying_differ);
        mPriceTotal = findViewById(R.id.tv_paying_price);
        mDetailGroup = findViewById(R.id.ll_paying_detail);
        mDetailGroup.setOnClickListener(this);
        mPriceView = findViewById(R.id.ll_paying_price_detail);

        mPayedTitleView = findViewById(R.id.ll_payed_title_layout);
        mtvPayedTitle = findViewById(R.id.tv_payed_title);
        mtvPayedTitle.getPaint().setFakeBoldText(true);
        mtvPayedSubTitle = findViewById(R.id.tv_payed_sub_title_desc);

        mWxScoreDesc = findViewById(R.id.tv_wx_score_desc);
        mWxPay = findViewById(R.id.ll_paying_wxpay);
        mWxPay.setOnClickListener(this);
        mWxPayTv = findViewById(R.id.tv_wxpay);
        // Starting state before any setData: the pay label is shown and the go-to label is hidden.
        // A pay click at this point takes the gotoWXPay branch, because mOrderStatus is still 0.
        mWxPayTv.setVisibility(View.VISIBLE);
        mGotoWxPayTv = findViewById(R.id.tv_goto_wxpay);
        mGotoWxPayTv.setVisibility(View.GONE);

        mPrePayDesc = findViewById(R.id.tv_pre_pay_desc);

        mCommentLayout = findViewById(R.id.ll_paying_evaluate);
        mCommentTitle = findViewById(R.id.tv_commend_title);
        mCommentStarLayout = findViewById(R.id.ll_paying_evaluate_stars_group);
        mPayOrderOption = findViewById(R.id.rv_pay_order_option);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the bill row and the pay button are registered with this listener in initView. The
        // rating title and stars get their own lambdas in setCommentLayout.
        if (viewId == R.id.ll_paying_detail) {
            if (!TextUtils.isEmpty(mOrderId)) {
                // The order id is appended as a query parameter. setData disables this row when
                // the order has no price details, so the route is reached only when details exist.
                CRGTRouter.to(getContext(), "crgt://carservice.example/common/rn/CarhailingCommon/pages/carOrderCostDetail/index" + "?orderId=" + mOrderId, null);
            } else {
                CRGTLog.d(TAG, "order id empty!");
            }
        } else if (viewId == R.id.ll_paying_wxpay) {
            // The visible label decides the action. setGotoWXPayVisible shows the go-to label only
            // for subOrderStatus 106.
            if (mGotoWxPayTv.getVisibility() == View.VISIBLE) {
                if (mOnListener != null){
                    mOnListener.jumpWXPayDetail();
                }
                ReportUtil.report("c_click_business_42");
            } else {
                if (mOnListener != null){
                    if (mOrderStatus == 107) {//预付确认页
                        mOnListener.prePayConfirm();
                    }else{
                        mOnListener.gotoWXPay();
                    }
                }
                ReportUtil.report("542002");
            }
        }
    }

    public void setData(OrderDetailEntity detailEntity) {
        // If the entity, basicOrder, order id or bizOrder is missing, nothing is updated and the
        // view keeps its previous content.
        if (detailEntity != null && detailEntity.basicOrder != null && !TextUtils.isEmpty(detailEntity.basicOrder.orderId)) {
            if (detailEntity.orderInfo.bizOrder != null) {
                mOrderId = detailEntity.basicOrder.orderId;
                int orderStatus = detailEntity.basicOrder.subOrderStatus;
                int exactOrderStatus = detailEntity.orderInfo.bizOrder.exactOrderStatus;
                mOrderStatus = orderStatus;
                // A missing explainText gives an empty title and subtitle rather than stale text.
                String title = detailEntity.orderInfo.explainText == null ? "" : detailEntity.orderInfo.explainText.title;
                String text = detailEntity.orderInfo.explainText == null ? "" : detailEntity.orderInfo.explainText.subTitle;

                // Picks one header: 301 hides both headers, 302 shows the paid header, and any
                // other value shows the paying header with the same title and subtitle.
                if (exactOrderStatus == 301) {
                    mCompleteView.setVisibility(View.GONE);
                    mPayedTitleView.setVisibility(View.GONE);
                }else if (exactOrderStatus == 302){
                    mCompleteView.setVisibility(View.GONE);
                    mPayedTitleView.setVisibility(View.VISIBLE);
                    mtvPayedTitle.setText(title);
                    mtvPayedSubTitle.setText(text);
                }else {
                    mCompleteView.setVisibility(View.VISIBLE);
                    mPayedTitleView.setVisibility(View.GONE);
                    mPayTitle.setText(title);
                    mPayInfo.setText(text);
                }

                // Statuses 105 to 108 show the pay button and hide the driver card. All other
                // statuses do the reverse.
                if (orderStatus == 105 || orderStatus == 106 || orderStatus == 107 || orderStatus == 108) {
                    mWxPay.setVisibility(View.VISIBLE);
                    // Called before the countdown starts. The countdown's onTick later makes
                    // mWxScoreDesc visible again, even when this call hid it.
                    setGotoWXPayVisible(orderStatus == 106);
                    // payType is boxed here, so it is checked for null before the == 6 comparison
                    // unboxes it.
                    if (exactOrderStatus == 10702 && detailEntity.basicOrder.payType!=null && detailEntity.basicOrder.payType == 6){
                        mWxPayTv.setText(getResources().getString(R.string.taxi_order_confirm_fee));
                    }else {
                        // Statuses 105 and 106 set no label here and keep whatever text the label
                        // already had.
                        if (orderStatus == 107){
                            mWxPayTv.setText(getResources().getString(R.string.taxi_order_confirm_pay));
                        }else if (orderStatus == 108){
                            mWxPayTv.setText(getResources().getString(R.string.taxi_order_confirm_and_pay_fee));
                        }
                    }
                    // A countdown starts only when delayed deduction is flagged and the remaining
                    // time is positive. Otherwise any running timer is cancelled, so an old
                    // countdown cannot keep rewriting mWxScoreDesc.
                    if (detailEntity.operations.hasDelayDeduction == 1
                            && detailEntity.basicOrder.wxccDelayDecuationTime > 0) {
                        long leftWaitTimeMills = detailEntity.basicOrder.wxccDelayDecuationTime;
                        doTimerDeduction(leftWaitTimeMills);
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                    mDriverView.setVisibility(View.GONE);
                } else {
                    // Leaving the pay range also stops the timer, because onTick would otherwise
                    // keep showing the score description.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    mWxPay.setVisibility(View.GONE);
                    mWxScoreDesc.setVisibility(View.GONE);
                    if (detailEntity.orderInfo.driverInfo == null){
                        this.mDriverView.setVisibility(View.GONE);
                    }else{
                        this.mDriverView.setVisibility(View.VISIBLE);
                        mDriverView.setDriverInfo(detailEntity.orderInfo.driverInfo, detailEntity.orderInfo.bizOrder.carName);
                    }
                }

                // The price block is hidden together with the 302 paid header.
                mPriceView.setVisibility(exactOrderStatus == 302?View.GONE : View.VISIBLE);
                float totalPrice = detailEntity.basicOrder.realFee;
                // Example: realFee 50.00, prePaymentAmount 30.00, payType 6 and status 108 give a
                // displayed total of 20.00.
                if (detailEntity.basicOrder.payType!= null && detailEntity.basicOrder.payType == 6 && orderStatus == 108){//预付结算
                    totalPrice = detailEntity.basicOrder.realFee - detailEntity.basicOrder.prePaymentAmount;
                }
                // The pattern always gives two decimals, for example 5.5 becomes "5.50".
                String totalPriceStr = new DecimalFormat("0.00").format(totalPrice);
                String priceDiv = getResources().getString(R.string.taxi_order_price, totalPriceStr);
                Spannable spannable =  new SpannableString(priceDiv);
                // The true flag makes 16 a dip size rather than pixels.
                AbsoluteSizeSpan unitSpan = new AbsoluteSizeSpan(16, true);//￥字体缩小
                // Shrinks only the first character of the formatted resource string, which is
                // expected to be the currency sign.
                spannable.setSpan(unitSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mPriceTotal.setText(spannable);

                //费用状态展示
                if (exactOrderStatus == 10502 || exactOrderStatus == 10602 || exactOrderStatus == 205 || exactOrderStatus == 10702|| exactOrderStatus == 10802) {
                    mPriceDiffer.setText(R.string.taxi_order_cancel_differ);
                }else{
                    float difference = detailEntity.basicOrder.discountFee;
                    // The discount is shown only when it is positive. Zero or negative values
                    // clear any earlier text.
                    if (difference > 0) {
                        mPriceDiffer.setText(getResources().getString(R.string.taxi_order_differ, new DecimalFormat("0.00").format(difference)));
                    } else {
                        mPriceDiffer.setText("");
                    }
                }

                //priceInfo为空则不展示查看账单按钮
                List<OrderInfoEntity.PriceInfo.Detail>details = detailEntity.orderInfo.priceInfo.detail;
                if(details == null || details.isEmpty()){
                    // INVISIBLE keeps the row's space in the layout, and disabling it stops clicks
                    // from reaching the cost-detail route.
                    mDetailGroup.setVisibility(View.INVISIBLE);
                    mDetailGroup.setEnabled(false);
                }else{
                    mDetailGroup.setVisibility(View.VISIBLE);
                    mDetailGroup.setEnabled(true);
                }

                if (orderStatus == 107){
                    mPrePayDesc.setVisibility(View.VISIBLE);
                    float prepayment = detailEntity.basicOrder.prePaymentAmount;
                    // The refund is the prepayment minus the real fee. For example, 30.00 prepaid
                    // against 22.50 gives 7.50.
                    float refund = detailEntity.basicOrder.prePaymentAmount - detailEntity.basicOrder.realFee;
                    String prepaymentStr = "￥"+PriceUtil.formatPrice(prepayment);
                    String refundStr = "￥"+PriceUtil.formatPrice(refund);
                    String templateStr = getResources().getString(R.string.taxi_order_pre_pay_describe, prepaymentStr, refundStr);
                    SpannableString spannableStr = new SpannableString(templateStr);
                    // Both amounts are prefixed with the currency sign and passed to SpannableUtil
                    // with the template and the same color.
                    SpannableUtil.setSpannableString(spannableStr, templateStr, prepaymentStr, getResources().getColor(R.color.c_FF266EFF));
                    SpannableUtil.setSpannableString(spannableStr, templateStr, refundStr, getResources().getColor(R.color.c_FF266EFF));
                    mPrePayDesc.setText(spannableStr);
                } else {
                    mPrePayDesc.setVisibility(View.GONE);
                }

                //仅状态3且可评价时展示评价入口
                if (orderStatus == 3 && (detailEntity.basicOrder.commentStatus == 1 || (detailEntity.basicOrder.commentStatus == 2 && detailEntity.orderInfo.commentDetail != null))) {
                    mCommentLayout.setVisibility(View.VISIBLE);
                    // Falls back to 0 stars when no comment detail exists, which is the status 1
                    // case.
                    int grade = detailEntity.orderInfo.commentDetail != null ? detailEntity.orderInfo.commentDetail.grade : 0;
                    setCommentLayout(detailEntity.basicOrder.commentStatus, grade);
                    mCommentClickTime = 0L;
                } else {
                    mCommentLayout.setVisibility(View.GONE);
                }
                // The option grid is rebuilt on every setData call.
                setPayOrderOption(detailEntity.orderInfo);
                // Posted, so the height notification runs after this method returns and the
                // visibility changes above are applied.
                post(this::notifyHeightChange);
            }
        }
    }

    /**
     * Cancels any running timer first, so at most one countdown writes to mWxScoreDesc. Ticks come
     * every 1000 ms with the remaining milliseconds, formatted as minutes and seconds. For
     * example, 125000 shows about two minutes five seconds on the first tick. onFinish only swaps
     * the text and leaves the visibility set by the ticks.
     */
    private void doTimerDeduction(long mills) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final long started = mills;
        countDownTimer = new CountDownTimer(started, 1000) {
            public void onTick(long mills) {
                CRGTLog.d(TAG, "doTimerDeduction mills:" + mills);
                mWxScoreDesc.setVisibility(View.VISIBLE);
                mWxScoreDesc.setText(String.format(getResources().getString(R.string.taxi_order_wait_pay), DateUtils.formatMMSS(mills)));
            }

            public void onFinish() {
                mWxScoreDesc.setText(getResources().getString(R.string.taxi_order_paying_wechat_cridets_des));
            }
        };
        countDownTimer.start();
    }

    /**
     * Toggles the three pay views as one group. Each call with true also sends an exposure report,
     * so repeated setData calls report again.
     */
    private void setGotoWXPayVisible(boolean show) {
        if (show) {
            mWxScoreDesc.setVisibility(View.VISIBLE);
            mWxPayTv.setVisibility(View.GONE);
            mGotoWxPayTv.setVisibility(View.VISIBLE);
            ReportUtil.report("c_show_business_6");
        } else {
            mWxScoreDesc.setVisibility(View.GONE);
            mWxPayTv.setVisibility(View.VISIBLE);
            mGotoWxPayTv.setVisibility(View.GONE);
        }
    }

    /**
     * Status 1 gives an empty, tappable star row whose count opens the appraise page as type 1.
     * Status 2 shows the saved grade read-only and makes the title open the page as type 0.
     * setData passes only 1 or 2, and any other value changes nothing.
     */
    private void setCommentLayout(int acknowledgeStatus, int grade) {
        if (acknowledgeStatus == 1) {
            mCommentTitle.setText(getResources().getString(R.string.taxi_evaluate_write_tips));
            setDrawableRight(mCommentTitle,getResources().getDrawable(R.drawable.icon_anonymous));
            // The title is disabled in the writable state, so only the stars act as the entry.
            mCommentTitle.setEnabled(false);
            mCommentStarLayout.setStars(0);
            mCommentStarLayout.setStarClickable(true);
            mCommentStarLayout.setOnStarClickListener((count) -> onCommentClick(1, count));
        } else if (acknowledgeStatus == 2) {
            mCommentTitle.setText(getResources().getString(R.string.taxi_evaluate_anonymous));
            setDrawableRight(mCommentTitle, getResources().getDrawable(R.drawable.icon_black_arrow_right));
            mCommentTitle.setEnabled(true);
            mCommentTitle.setOnClickListener((view)-> onCommentClick(0, 0));
            mCommentStarLayout.setStars(grade);
            mCommentStarLayout.setStarClickable(false);
        }
    }

    /**
     * Example of the throttle: after a tap accepted at 10000 ms, a tap at 12000 is ignored because
     * 13000 is greater than 12000. A tap at 13000 is accepted and becomes the new reference.
     */
    private void onCommentClick(int type, int count) {
        if (TextUtils.isEmpty(mOrderId)) {
            CRGTLog.d(TAG, "TaxiInfoComplete order id empty!");
            return;
        }
        long nowTime = System.currentTimeMillis();
        if (mCommentClickTime + 3000 <= nowTime) {
            mCommentClickTime = nowTime;
        } else {
            return;
        }
        ParamBuilder paramBuilder = CRGTRouter.buildParams();
        Bundle bundle = paramBuilder.getBundle();
        bundle.putInt("type", type);
        // The star count is sent only for a new rating with a positive count. A type 0 open omits
        // it.
        if (type == 1 && count > 0) {
            bundle.putInt("count", count);
        }
        // The order id and options are put into the builder's bundle before the builder is handed
        // to the router.
        bundle.putString(ORDER_ID, mOrderId);
        bundle.putBoolean("noAnim", true);
        CRGTRouter.to(getContext(), "common/rn/CarhailingCommon/pages/appraise/index", paramBuilder);
    }

    private void setDrawableRight(TextView textView,Drawable drawable) {
        // setCompoundDrawables draws only drawables that already have bounds, so they are set here
        // from the intrinsic minimum size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable,null);
    }

    /**
     * Creates a new adapter and grid manager each call. The column count is derived from the
     * button list by CommonUtils.
     */
    private void setPayOrderOption(OrderInfoEntity orderInfoEntity){
        mPayOrderOption.setVisibility(VISIBLE);
        mAdapter = new TaxiOrderOptionAdapter(getContext());
        int spanCount = CommonUtils.getTaxiOptionSpanCount(orderInfoEntity.btnList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        mPayOrderOption.setLayoutManager(gridLayoutManager);
        mAdapter.setData(orderInfoEntity);
        mPayOrderOption.setAdapter(mAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
