/*
 * Renders a trip card for one train ticket. onCreateView inflates the subclass layout and caches
 * its views, and setData then fills them. setData sets the title and subtitle either from the
 * trip's own stop texts or from a header state returned by the trip service. It then fills, in
 * order, the passenger and seat row, the checking-window label, the holiday skin, the ticket-check
 * animation and the holiday title colour. These steps pass state through fields: the header state
 * and mWaitDepartDelay decide whether the seat replaces the title, isRunning drives the label
 * colour, and isRadding drives the title colour.
 */
package com.telsalia.trip.tripcard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.TripHeaderInfo;
import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.ServiceManager;
import com.telsalia.trip.tripcard.util.DateUtil;
import com.telsalia.trip.tripcard.util.TripUtils;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses only supply the layout. That layout must contain every id looked up in onCreateView,
 * because the results are used later without null checks.
 */
public abstract class BaseTripCardNormalView extends AbsTripCardView implements View.OnClickListener, SkinHoliday {
    public static final String TAG = "TripCardTicketView";

    //status
    public TripHeaderInfo mHeaderInfo;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public ImageView mCheckingAnim;
    public View mCardContainer;

    //ticket_view
    public View mTicketContainer;
    public TextView tvSeat1;
    public TextView tvSeat2;
    public TextView tvSeat3;
    /**
     * Reused buffer of at most three seat strings: name, carriage or seat, and seat type.
     * updateRidingView rebuilds it on each setData, and its size decides which seat views are
     * shown.
     */
    public List<String> mSeats = new ArrayList<>();
    /**
     * True when the card shows a departure delay. setData clears it at the start of each call, and
     * while it is true setSeatWhenStatusCheckEnd leaves the title alone.
     */
    public boolean mWaitDepartDelay;
    /**
     * checkingAnimation sets this when the title contains the ticket-checking text, and
     * showTextHoliday reads it afterwards to recolour the title.
     */
    public boolean isRadding = false;
    /**
     * setCheckingWindowStatus sets this only while the trip is ongoing. showHolidaySkin reads it
     * to decide whether to recolour the waiting label.
     */
    public boolean isRunning = false;
    public TextView mTvWaiting;
    /**
     * Header state handled next to 21, 22, 23 and 40 in changeTextColor; expectColor draws it in
     * the dark colour.
     */
    public final int STATE_CHECK_NEXT = 24;
    /**
     * Read once from the layout so setData can undo the orange colour that expectColor may set on
     * the subtitle.
     */
    private ColorStateList mSubTitleDefaultColors;

    public BaseTripCardNormalView(@NonNull Context context) {
        this(context, null);
    }

    public BaseTripCardNormalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTripCardNormalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取布局
     *
     * @return R.layout.xxx
     */
    public abstract int getLayoutRes();

    @Override
    public void onCreateView() {
        // attachToRoot is true, so the inflated views become children of this view and
        // findViewById below can reach them.
        LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, true);

        //header
        mCardContainer = findViewById(R.id.ll_traininfo_container);
        mCardContainer.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        // Must be read here, before any setData call changes the subtitle colour.
        mSubTitleDefaultColors = tvSubTitle.getTextColors();
        mTvWaiting = findViewById(R.id.tv_waiting);
        mTvWaiting.getPaint().setFakeBoldText(true);
        tvTitle.getPaint().setFakeBoldText(true);
        //动画
        mCheckingAnim = findViewById(R.id.animation_checking);
        // The frame-animation drawable is set as the background so startAnimation and
        // stopAnimation can cast getBackground to AnimationDrawable. showHolidaySkin may later
        // swap it for the holiday variant.
        mCheckingAnim.setBackgroundResource(R.drawable.checking_animation);
        //ticket
        mTicketContainer = findViewById(R.id.ll_ticket_container);
        tvSeat1 = findViewById(R.id.tv_seat1);
        tvSeat2 = findViewById(R.id.tv_seat2);
        tvSeat3 = findViewById(R.id.tv_seat3);
    }

    @Override
    public void setData(List<UserTripModel> tripModels, UserTripModel trainDetail) {
        // Runs before the null check below, which tests mTrainDetail; when that is null, every
        // view keeps its previous content.
        super.setData(tripModels, trainDetail);
        if (mTrainDetail == null) {
            CRGTLog.w(TAG, "setData() mTrainDetail or TrainInfo null!");
            return;
        }
        // The previous header info is kept between calls and passed back into getHeaderInfo. The
        // returned object replaces it.
        if (mHeaderInfo == null) {
            mHeaderInfo = new TripHeaderInfo();
        }
        // Cleared on every refresh; only the branches below that detect a departure delay set it
        // again.
        mWaitDepartDelay = false;
        // The colour is restored before the branches run, because only expectColor's delay path
        // sets a subtitle colour.
        tvSubTitle.setTextColor(mSubTitleDefaultColors);
        // A stopped trip shows its own stop texts and never asks the header service for a state.
        if (trainDetail.isStop()) {
            tvTitle.setText(trainDetail.getStopTitle());
            tvSubTitle.setText(trainDetail.getStopText());
            tvSubTitle.setOnClickListener(this);
        } else {
            // When isTripDelayGone holds and checkDelay finds a delay before departure, the
            // subtitle is forced to the plain delay literal and made clickable. Otherwise the
            // service's info2 goes through changeTextColor.
            if (isTripDelayGone()) {
                if (checkDelay(mHeaderInfo.info2)) {
                    // States 20 to 23 all give the same title and subtitle and set
                    // mWaitDepartDelay. Any other state keeps the service's info1 as the title.
                    mHeaderInfo = ServiceManager.findService(TripService.class).getTripHeaderState().getHeaderInfo(mHeaderInfo, mTrainDetail);
                    if (mHeaderInfo != null && mHeaderInfo.state == 20) {
                        mWaitDepartDelay = true;
                        tvTitle.setText("待发车");
                        tvSubTitle.setText("预计晚点");
                        tvSubTitle.setOnClickListener(this);
                    } else if (mHeaderInfo != null && (mHeaderInfo.state == 22 || mHeaderInfo.state == 21)) {
                        mWaitDepartDelay = true;
                        tvTitle.setText("待发车");
                        tvSubTitle.setText("预计晚点");
                        tvSubTitle.setOnClickListener(this);
                    } else if (mHeaderInfo != null && mHeaderInfo.state == 23) {
                        mWaitDepartDelay = true;
                        tvTitle.setText("待发车");
                        tvSubTitle.setText("预计晚点");
                        tvSubTitle.setOnClickListener(this);
                    } else {
                        tvTitle.setText(mHeaderInfo.info1);
                        tvSubTitle.setText("预计晚点");
                        tvSubTitle.setOnClickListener(this);
                    }
                } else {
                    mHeaderInfo = ServiceManager.findService(TripService.class).getTripHeaderState().getHeaderInfo(mHeaderInfo, mTrainDetail);
                    tvTitle.setText(mHeaderInfo.info1);
                    changeTextColor(mHeaderInfo);
                    tvSubTitle.setOnClickListener(null);
                    if (isTripDelayGone()) {
                        // Set only for state 20 when the train's delayTime is positive or some
                        // node has a positive delay, for example a first node with a start delay
                        // of 60000 ms.
                        mWaitDepartDelay = mHeaderInfo != null
                                && mHeaderInfo.state == 20
                                && (mTrainDetail.delayTime > 0 || hasNodeDelay());
                    }
                }
            } else {
                mHeaderInfo = ServiceManager.findService(TripService.class).getTripHeaderState().getHeaderInfo(mHeaderInfo, mTrainDetail);
                tvTitle.setText(mHeaderInfo.info1);
                changeTextColor(mHeaderInfo);
                tvSubTitle.setOnClickListener(null);
                if (isTripDelayGone()) {
                    mWaitDepartDelay = mHeaderInfo != null
                            && mHeaderInfo.state == 20
                            && (mTrainDetail.delayTime > 0 || hasNodeDelay());
                }
            }
        }

        //ticket
        updateRidingView();
        // Order matters. updateRidingView may replace the title with the seat before
        // checkingAnimation reads the title text. This call sets isRunning before showHolidaySkin
        // reads it, and checkingAnimation sets isRadding before showTextHoliday reads it.
        setCheckingWindowStatus(trainDetail);
        showHolidaySkin();
        checkingAnimation();
        showTextHoliday(tvTitle);
    }


    /**
     * Drives mTvWaiting. A stopped trip hides it, an ongoing trip shows delay or on-time status, a
     * finished trip clears it, and a pending trip shows the wicket text until the departure time
     * passes.
     */
    private void setCheckingWindowStatus(UserTripModel trainDetail) {
        if (trainDetail.isStop()) {
            mTvWaiting.setVisibility(GONE);
            return;
        }
        mTvWaiting.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTvWaiting.setTextColor(getResources().getColor(R.color.c_323233));
        // Cleared first so a trip that is no longer ongoing does not keep the holiday label
        // colour.
        isRunning = false;
        if (TripUtils.isTripOngoing(trainDetail)) {
            updateDelayTime();
            isRunning = true;
            mTvWaiting.setOnClickListener(null);
        } else if (TripUtils.isTripFinish(trainDetail)) {
            mTvWaiting.setText("");
            mTvWaiting.setOnClickListener(null);
            mTvWaiting.setVisibility(INVISIBLE);
        } else if (TripUtils.isTripPending(trainDetail)) {
            //发车时间大于当前时间，展示wicket
            if (trainDetail.getRealtimeStart() - System.currentTimeMillis() > 0) {
                if (!TextUtils.isEmpty(trainDetail.wicket)) {
                    mTvWaiting.setText(trainDetail.wicket);
                    mTvWaiting.setBackground(getResources().getDrawable(R.drawable.trip_card_lib_ticket_waiting_bg));
                    mTvWaiting.setVisibility(VISIBLE);
                    // Tapping the wicket label opens a dialog with the full text; showTripTip
                    // decides whether the text is long enough to show.
                    mTvWaiting.setOnClickListener(view -> showTripTip(trainDetail));
                } else {
                    mTvWaiting.setVisibility(INVISIBLE);
                    mTvWaiting.setOnClickListener(null);
                }
            } else {
                mTvWaiting.setVisibility(INVISIBLE);
                mTvWaiting.setOnClickListener(null);
            }
        }
    }

    private void showTripTip(UserTripModel trainDetail) {
        // Only wicket text longer than nine characters opens the dialog: a 9-character text
        // returns here, while a 10-character one is shown with the full train number as its title.
        if (trainDetail == null || TextUtils.isEmpty(trainDetail.wicket) || trainDetail.wicket.length() <= 9) {
            return;
        }
        new CRGTCommonDialogBuilder(getContext(), 18)
                .buildContent(trainDetail.wicket)
                .buildOneButtonText("确定")
                .buildTitle(trainDetail.getFullTrainNo())
                .buildOneButtonClickListener(() -> {
                })
                .createDialog()
                .show();
    }

    /**
     * 展示乘客、座位信息
     */
    private void updateRidingView() {
        // Cleared on each call so a previous trip's seats never carry over. Colours are reset too,
        // since showTextHoliday may have changed them.
        mSeats.clear();
        tvSeat2.setTextColor(getResources().getColor(R.color.c_266eff));
        tvSeat3.setTextColor(getResources().getColor(R.color.c_266eff));
        if (mTrainDetail.tripTicketEntityList != null && mTrainDetail.tripTicketEntityList.size() > 0) {
            // Only the first ticket of the list is displayed.
            TripTicketEntity ticket = mTrainDetail.tripTicketEntityList.get(0);
            if (!TextUtils.isEmpty(ticket.passengerName)) {
                mSeats.add(ticket.passengerName);
            }
            // Carriage and seat share one entry when both are present; otherwise whichever exists
            // gets its own format, and if neither exists no entry is added.
            if (!TextUtils.isEmpty(ticket.carriageNo) && !TextUtils.isEmpty(ticket.seatNo)) {
                mSeats.add(String.format(getResources().getString(R.string.wifi_home_user_seat), ticket.carriageNo, ticket.seatNo));
            } else if (!TextUtils.isEmpty(ticket.carriageNo)) {
                mSeats.add(String.format(getResources().getString(R.string.n_carriage), ticket.carriageNo));
            } else if (!TextUtils.isEmpty(ticket.seatNo)) {
                mSeats.add(String.format(getResources().getString(R.string.m_seat), ticket.seatNo));
            }
            if (!TextUtils.isEmpty(ticket.seatType)) {
                mSeats.add(ticket.seatType);
            }

            // Three entries only happen when name, location and type are all present, and tvSeat2
            // then shows the location. With two entries the middle view is hidden and the second
            // entry goes to tvSeat3. One entry, such as only a passenger name, or none hides the
            // row.
            if (mSeats.size() == 3) {
                mTicketContainer.setVisibility(VISIBLE);
                tvSeat1.setVisibility(VISIBLE);
                tvSeat2.setVisibility(VISIBLE);
                tvSeat3.setVisibility(VISIBLE);
                tvSeat1.setText(mSeats.get(0));
                // May rewrite the title with the carriage or seat entry before the seat texts are
                // set.
                setSeatWhenStatusCheckEnd(mSeats.get(1));
                tvSeat2.setText(mSeats.get(1));
                tvSeat3.setText(mSeats.get(2));
            } else if (mSeats.size() == 2) {
                mTicketContainer.setVisibility(VISIBLE);
                tvSeat1.setVisibility(VISIBLE);
                tvSeat2.setVisibility(GONE);
                tvSeat3.setVisibility(VISIBLE);
                tvSeat1.setText(mSeats.get(0));
                tvSeat3.setText(mSeats.get(1));
            } else {
                mTicketContainer.setVisibility(GONE);
            }
        } else {
            mTicketContainer.setVisibility(GONE);
        }
    }


    @Override
    public void showHolidaySkin() {
        // Outside holidays the plain animation drawable is set again, undoing any earlier holiday
        // swap.
        if (SkinControl.INSTANCE.isHolidays()) {
            mCheckingAnim.setBackgroundResource(R.drawable.checking_holiday_animation);
            // Only an ongoing trip's label gets the holiday colour; setCheckingWindowStatus resets
            // that colour on each setData.
            if (isRunning){
                mTvWaiting.setTextColor(Color.parseColor(SkinControl.SkinResource.Companion.getSKIN_HOLIDAY_TEXT_COLOR()));
            }
        } else {
            mCheckingAnim.setBackgroundResource(R.drawable.checking_animation);
        }
    }

    /**
     * 按状态设置副标题文字及颜色
     */
    private void changeTextColor(TripHeaderInfo headerInfo) {
        // States 40, 23, 22, 21 and STATE_CHECK_NEXT pass info2 to expectColor for highlighting;
        // any other state shows info2 unstyled.
        if (headerInfo.state == 40) {
            expectColor(40, headerInfo.info2);
        } else if (headerInfo.state == 23) {
            expectColor(23, headerInfo.info2);
        } else if (headerInfo.state == 22) {
            expectColor(22, headerInfo.info2);
        } else if (headerInfo.state == 21) {
            expectColor(21, headerInfo.info2);
        } else if (headerInfo.state == STATE_CHECK_NEXT) {
            expectColor(STATE_CHECK_NEXT, headerInfo.info2);
        } else {
            tvSubTitle.setText(headerInfo.info2);
        }
    }

    private void expectColor(int stateType, String infoText) {
        // Styles the text between the first 计 and the first 后, and from the first 晚 to the end.
        // Since the text starts with 预计, s is always 1. For 预计5分钟后检票, e is 5, so indices 2 to 4
        // (5分钟) are bold and coloured.
        if (!TextUtils.isEmpty(infoText) && infoText.startsWith("预计") && infoText.contains("后")) {
            int s = infoText.indexOf("计");
            int e = infoText.indexOf("后");
            SpannableString spannableString = new SpannableString(infoText);
            int eEnd = infoText.length();

            // States 40, STATE_CHECK_NEXT and 23 use the dark colour, and 21 and 22 use orange.
            ForegroundColorSpan fSpan = new ForegroundColorSpan(Color.parseColor(stateType == 40 || stateType == STATE_CHECK_NEXT  || stateType == 23? "#323233" : "#FF7640"));
            spannableString.setSpan(fSpan, s + 1, e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, s + 1, e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // When isTripDelayGone holds, the spans are dropped and the subtitle shows the plain
            // delay literal in orange.
            if (infoText.contains("晚点")) {
                int st = infoText.indexOf("晚");
                fSpan = new ForegroundColorSpan(Color.parseColor("#FF7640"));
                spannableString.setSpan(fSpan, st, eEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                if (isTripDelayGone()) {
                    tvSubTitle.setText("预计晚点");
                    tvSubTitle.setTextColor(this.getResources().getColor(R.color.c_FFFF7640));
                } else {
                    tvSubTitle.setText(spannableString);
                }
            } else {
                tvSubTitle.setText(spannableString);
            }
        } else {
            tvSubTitle.setText(infoText);
        }
    }

    private void setSeatWhenStatusCheckEnd(String seat) {
        // The seat replaces the title only in header state 20 and only when no departure delay is
        // shown, so a delay title is never overwritten.
        if (!mWaitDepartDelay) {
            if (mHeaderInfo != null && mHeaderInfo.state == 20) {
                tvTitle.setText("座位号" + seat);
            }
        }
    }

    /**
     * The first node is judged by its start delay and later nodes by their arrival delay; the
     * first positive value returns true.
     */
    private boolean hasNodeDelay() {
        if (mTrainDetail != null && mTrainDetail.vNode != null && !mTrainDetail.vNode.isEmpty()) {
            for (int i = 0; i < mTrainDetail.vNode.size(); i++) {
                TrainNodeEntity node = mTrainDetail.vNode.get(i);
                long delayTime = i == 0 ? node.getStartDelayTime() : node.getDelayTime();
                if (delayTime > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新晚点、正点、提前到达状态
     */
    private void updateDelayTime() {
        if (mTrainDetail == null || mTrainDetail.vNode == null || mTrainDetail.vNode.isEmpty()) {
            mTvWaiting.setText("");
            mTvWaiting.setVisibility(INVISIBLE);
            return;
        }
        TrainNodeEntity currentNode = null;
        // The current node is the first one in list order whose real-time arrival is still ahead.
        // Before the first node departs, the first node is used no matter what the loop found.
        long currentTime = DateUtil.getCurrentTimeIgnoreSeconds();
        for (TrainNodeEntity trainNodeEntity : mTrainDetail.vNode) {
            if (currentTime < trainNodeEntity.getRealtimeArrive()) {
                currentNode = trainNodeEntity;
                break;
            }
        }
        boolean beforeStart = currentTime < mTrainDetail.vNode.get(0).getRealtimeStart();
        if (beforeStart) {
            currentNode = mTrainDetail.vNode.get(0);
        }

        // Null when every node has already arrived, so the label is cleared.
        if (currentNode == null) {
            mTvWaiting.setText("");
            mTvWaiting.setVisibility(INVISIBLE);
            return;
        }
        // 延迟时间，单位：分钟
        int delayTime = (int) ((beforeStart ? currentNode.getStartDelayTime() : currentNode.getDelayTime()) / 60000);
        // A node with no real timestamp (the first node's departure before it leaves, else the
        // arrival) hides the label, even when it has a delay.
        if (beforeStart ? currentNode.realStartTimeStamp == 0 : currentNode.realArriveTimeStamp == 0) {
            mTvWaiting.setText("");
            mTvWaiting.setVisibility(INVISIBLE);
        } else if (delayTime > 0) {
            mTvWaiting.setVisibility(VISIBLE);
            if (isTripDelayGone()) {
                mTvWaiting.setText("预计晚点");
                mTvWaiting.setTextColor(this.getResources().getColor(R.color.c_FFFF7640));
            } else {
                mTvWaiting.setText(String.format(getResources().getString(R.string.wifi_home_trip_card_delay), delayTime));
                mTvWaiting.setTextColor(this.getResources().getColor(R.color.c_FFFF7640));
            }
        } else if (delayTime == 0) {
            mTvWaiting.setVisibility(VISIBLE);
            mTvWaiting.setText(getResources().getString(R.string.wifi_home_trip_card_ontime_arrive));
            mTvWaiting.setTextColor(this.getResources().getColor(R.color.c_FF4FC480));
        } else {
            mTvWaiting.setVisibility(VISIBLE);
            // delayTime is negative here, so its absolute value is the number of minutes early.
            int advanceTime = Math.abs(delayTime);
            mTvWaiting.setText(String.format(getResources().getString(R.string.wifi_home_trip_card_advance), advanceTime));
            mTvWaiting.setTextColor(this.getResources().getColor(R.color.c_FF2A70FE));
        }
    }


    /**
     * Reports a delay only when the train's delayTime is positive and the current minute is still
     * before realStartTime.
     */
    private boolean checkDelay(String info2) {
        if (mTrainDetail == null) {
            return false;
        }
        boolean isDelay = false;
        long currentTimeIgnoreSeconds = DateUtil.getCurrentTimeIgnoreSeconds();
        long firstNodeStartTime = mTrainDetail.realStartTime;
        if ((mTrainDetail.delayTime > 0 && currentTimeIgnoreSeconds < firstNodeStartTime)) {
            isDelay = true;
        }
        return isDelay;
    }

    private void checkingAnimation() {
        // A title containing 检票中 turns green and sets isRadding. A title starting with 排队检票中 hides
        // the animation; any other such title runs it.
        if (!TextUtils.isEmpty(tvTitle.getText()) && tvTitle.getText().toString().contains("检票中")) {
            isRadding = true;
            tvTitle.setTextColor(Color.parseColor("#4FC480"));
            if (tvTitle.getText().toString().startsWith("排队检票中")) {
                //排队检票
                mCheckingAnim.setVisibility(GONE);
            } else {
                //正常做动画
                if (tvTitle.getText().toString().contains("检票中")) {
                    startAnimation();
                }
                mCheckingAnim.setVisibility(VISIBLE);
            }

        } else {
            // Any other title gets the dark colour back, and the animation is stopped as well as
            // hidden.
            isRadding = false;
            tvTitle.setTextColor(Color.parseColor("#323233"));
            mCheckingAnim.setVisibility(GONE);
            stopAnimation();
        }
    }

    /**
     * Runs after checkingAnimation and updateRidingView so its holiday colours override theirs;
     * outside holidays their colours stay as they are.
     */
    private void showTextHoliday(TextView tvTitle) {
        if (SkinControl.INSTANCE.isHolidays()) {
            SkinControl.SkinResource.Companion companion = SkinControl.SkinResource.Companion;
            if (isRadding) {
                tvTitle.setTextColor(Color.parseColor(companion.getSKIN_HOLIDAY_TEXT_COLOR()));
            }
            tvSeat2.setTextColor(Color.parseColor(companion.getSKIN_HOLIDAY_DARK_TEXT_COLOR()));
            tvSeat3.setTextColor(Color.parseColor(companion.getSKIN_HOLIDAY_DARK_TEXT_COLOR()));
        }
    }

    /**
     * The cast relies on the background being the frame drawable set in onCreateView or
     * showHolidaySkin.
     */
    private void startAnimation() {
        ((AnimationDrawable) mCheckingAnim.getBackground()).start();
    }

    private void stopAnimation() {
        ((AnimationDrawable) mCheckingAnim.getBackground()).stop();
    }
}
