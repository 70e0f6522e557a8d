/*
 * Overlay controls for an inline alternative video player. The view inflates its layout into the
 * given container, binds the progress, play count, detail, pause, mute and full-screen views, and
 * forwards user actions to a VideoAlternativeControlCallback. Taps on the overlay toggle the top
 * and bottom view groups with 300 ms fades, and the shared State object tracks which way they were
 * last moved. The time controller calls hideController through its callback to hide the groups
 * again. A CRGTControlLoadingViewManager shows loading states and turns its retry action into
 * onRetry, while updateData and updateTotalDuration push video details and timing into the views.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;
import com.telsalia.android.recreation.util.RecreationReportUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoAlternativeControlView implements IVideoAlternativeControllView, View.OnClickListener{

    public View contentView;
    public TextView mCurrentProcessView;
    public TextView mCurrentPlayingCountView;
    public TextView mDetailView;
    public ImageView mPauseView;
    public ImageView mMuteView;
    public View mEnterScreenIcon;

    /**
     * Views faded together by hideController and showController; filled from fields that initView
     * binds, so initView has to run before the init list methods.
     */
    public List<View> mBottomControlView = new ArrayList<>();
    public List<View> mTopControlView = new ArrayList<>();
    /**
     * Starts in the showing state, so the first tap on the overlay hides the controls.
     */
    public State mContrllerState = new State();
    public CRGTAlternativePlayerTimeController mTimeController;
    public VideoAlternativeControlCallback mCallback;
    public CRGTControlLoadingViewManager mLoadingViewManager;
    /**
     * Passed to the time controller when it is created, and not read anywhere else here.
     */
    public int mInstanceType;
    public View mBottomShadow;
    public View mTopShadow;
    /**
     * Item set by the last updateData call; the detail view's click handler reads it at click
     * time, so it is null until updateData runs.
     */
    public IAlternativePlayVideoBean mCurrent;

    public VideoAlternativeControlView(int controllerType, ViewGroup container) {
        mInstanceType = controllerType;
        contentView = LayoutInflater.from(container.getContext()).inflate(getLayoutResId(), container, false);
        container.addView(contentView);
        // initView must run first: the control lists and the time controller callback below use
        // the views and the controller it creates.
        initView(container);

        initBottomControlView();
        initTopControlView();
        contentView.setOnClickListener(this);
        // The time controller calls back into hideController, which hides the overlay
        // automatically.
        mTimeController.setCallback(this::hideController);
        mLoadingViewManager = new CRGTControlLoadingViewManager(contentView);
        mLoadingViewManager.setLoadingCallback(() -> {
            if (mCallback != null){
                mCallback.onRetry();
            }
        });
    }

    @Override
    public void adapterVideoSizeChange(int renderHeight) {
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Matches the overlay height to the rendered video so the controls sit over the picture.
        layoutParams.height = renderHeight;
        contentView.setLayoutParams(layoutParams);
    }

    @Override
    public void changeMuteState(boolean mute) {
        mMuteView.setSelected(mute);
    }

    @Override
    public void changePauseState(boolean paused) {
        mPauseView.setSelected(paused);
    }

    @Override
    public void enterFullScreen() {
        if (mCallback != null){
            mCallback.onEnterfullScreen();
        }
    }

    @Override
    public void enterMoiveDetail(IAlternativePlayVideoBean detail) {
        // Each entry point reports its own event id: the detail view uses this one, and the two
        // spans built in updateData use their own.
        RecreationReportUtil.reportFlowPlayDetailClick("c_click_content_51", detail.getCid(), detail.getTitle());
        if (mCallback != null) {
            mCallback.onEnterMovieDetail(detail);
        }
    }

    @Override
    public void hideLoading() {
        mLoadingViewManager.hideLoading();
    }

    @Override
    public void mute(boolean mute) {
        mMuteView.setSelected(mute);
        // Unlike changeMuteState, this also reports the new state to the callback, reading it back
        // from the view.
        mCallback.onMuteClick(mMuteView.isSelected());
    }

    @Override
    public void onClick(View v) {
        // Any tap on the overlay background toggles control visibility.
        updateControllerState();
    }

    @Override
    public void release() {
        mTimeController.release();
        mLoadingViewManager.release();
    }

    @Override
    public void setCallback(VideoAlternativeControlCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setCurrentDisplay(CharSequence current) {

    }

    @Override
    public void setCurrentProgress(int currentProgressRatio) {
        // Every caller here passes the time controller's getCurrentPlayRatio, formatted into the
        // progress string resource.
        mCurrentProcessView.setText(mCurrentProcessView.getResources().getString(R.string.recreation_current_display_procress, currentProgressRatio));
    }

    @Override
    public void setData(IAlternativePlayVideoBean data) {

    }

    @Override
    public void setNowPlayingCount(String count) {
        mCurrentPlayingCountView.setText(mCurrentProcessView.getResources().getString(R.string.recreation_current_display_count, count));
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void hideNetCostLayout() {

    }

    @Override
    public void showNetCostLayout() {

    }

    @Override
    public void updateCurrentPlayPosition(long position, long duration) {

    }

    @Override
    public void updateFlowData() {

    }

    @Override
    public void showLoding(int loadType) {
        mLoadingViewManager.showLoading(loadType);
    }

    @Override
    public void updateData(IAlternativePlayVideoBean detail, IAlternativePlayVideoBean next) {
        mCurrent = detail;
        // The current item's title and description are formatted into the display string resource.
        SpannableString spannableString = new SpannableString(contentView.getContext().getResources().getString(R.string.recreation_current_display, detail.getTitle(), detail.getDesc()));
        ClickableSpan clickableSpanCurrent = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RecreationReportUtil.reportFlowPlayDetailClick("c_click_content_52", detail.getCid(), detail.getTitle());
                if (mCallback != null){
                    mCallback.onEnterMovieDetail(detail);
                }
            }
        };
        // Spans cover character 5 to the end, so that tail opens the current item's detail and is
        // drawn in the accent color, while the first five characters stay plain.
        spannableString.setSpan(clickableSpanCurrent, 5,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(contentView.getContext().getResources().getColor(R.color.c_4da6ff)), 5,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableStringNext = new SpannableString(contentView.getContext().getResources().getString(R.string.recreation_next_display, next.getTitle(), next.getDesc()));

        ClickableSpan clickableSpanNext = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RecreationReportUtil.reportFlowPlayDetailClick("c_click_content_53", next.getCid(), next.getTitle());

                if (mCallback != null){
                    mCallback.onEnterMovieDetail(next);
                }
            }
        };
        // The next item's text is styled in white from character 4 to the end, and tapping it
        // opens that item's detail.
        spannableStringNext.setSpan(clickableSpanNext, 4,spannableStringNext.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringNext.setSpan(new ForegroundColorSpan(contentView.getContext().getResources().getColor(R.color.white)), 4,spannableStringNext.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Six spaces separate the current and next parts in the combined text.
        spannableStringBuilder.append(spannableString).append("      ").append(spannableStringNext);
        spannableStringBuilder.setSpan(TextUtils.TruncateAt.MARQUEE, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setCurrentDisplay(spannableStringBuilder);
        // detail supplies the watch count and the total duration, while next is used only for the
        // text; both getters are called directly, so neither may be null.
        setNowPlayingCount(detail.getCurrentWatchNumber());
        mTimeController.updateTimeInfo(detail.getVideoTotalDurationMs());
        // Progress is refreshed after the duration update so the ratio reflects the new total.
        setCurrentProgress(mTimeController.getCurrentPlayRatio());
    }

    @Override
    public void updateTotalDuration(long duration) {
        mTimeController.updateTimeInfo(duration);
        setCurrentProgress(mTimeController.getCurrentPlayRatio());
    }

    public int getLayoutResId(){
        return R.layout.alternative_video_play_controller;
    }

    public final List<View> getBottomControlView() {
        return mBottomControlView;
    }

    /**
     * Fades from opaque to transparent; this and the other three animator factories are public and
     * non-final, so subclasses can supply other animations.
     */
    public Animator getBottomHideAnimator(View v) {
        return ObjectAnimator.ofFloat(v, "alpha", 1f, 0);
    }

    public Animator getBottomShowAnimator(View v) {
        return ObjectAnimator.ofFloat(v, "alpha", 0, 1f);
    }

    public final List<View> getTopControlView() {
        return mTopControlView;
    }

    public  Animator getTopHideAnimator(View v){
        return ObjectAnimator.ofFloat(v, "alpha", 1f, 0);
    }

    public Animator getTopShowAnimator(View v){
        return  ObjectAnimator.ofFloat(v, "alpha", 0, 1f);
    }

    public CRGTAlternativePlayerTimeController getmTimeController(){
        // Creates a new controller on each call; initView calls it once and keeps the result in
        // mTimeController.
        return new CRGTAlternativePlayerTimeController(mInstanceType);
    }

    /**
     * A gone bottom shadow marks the controls as already hidden, so repeated calls do nothing
     * until showController makes it visible again.
     */
    public void hideController() {
        //已经隐藏了
        if(mBottomShadow.getVisibility() == View.GONE){
            return;
        }
        mContrllerState.mCurrentState = State.STATE_HIDING;
        //------------------------------顶部菜单栏----------------------------------------------

        List<Animator> translations = new ArrayList<>();
        AnimatorSet animatorSet3 = new AnimatorSet();
        for (View view : getTopControlView()) {
            Animator translationY = getTopHideAnimator(view);
            // Faded views stay visible at zero alpha, so disabling them keeps controls that cannot
            // be seen from taking taps.
            view.setClickable(false);
            view.setEnabled(false);
            translations.add(translationY);
        }
        animatorSet3.setInterpolator(new DecelerateInterpolator());
        animatorSet3.setDuration(300);
        animatorSet3.playTogether(translations);
        animatorSet3.start();

        //--------------------------底部菜单栏---------------------------------------------
        List<Animator> translations2 = new ArrayList<>();
        AnimatorSet animatorSet2 = new AnimatorSet();
        for (View view : getBottomControlView()) {
            Animator scrollerY2 = getBottomHideAnimator(view);
            view.setClickable(false);
            view.setEnabled(false);

            translations2.add(scrollerY2);
        }
        animatorSet2.playTogether(translations2);
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.setDuration(300);
        animatorSet2.start();

        mBottomShadow.setVisibility(View.GONE);
        // Stops the auto-hide loop while the controls are hidden; showController and any tap
        // re-arm it.
        mTimeController.removeTimeControllerLoop();
    }

    public void initTopControlView() {
        mTopControlView.add(mCurrentProcessView);
        mTopControlView.add(mTopShadow);
        mTopControlView.add(mDetailView);
        mTopControlView.add(mCurrentPlayingCountView);
    }
    public void initBottomControlView() {
        mBottomControlView.add(mPauseView);
        mBottomControlView.add(mEnterScreenIcon);
    }

    public void initView(ViewGroup container) {
        mCurrentProcessView = contentView.findViewById(R.id.play_progress);
        mCurrentPlayingCountView = contentView.findViewById(R.id.play_count);
        mTimeController = getmTimeController();
        mTimeController.updateHideControlTimeController();
        mDetailView = contentView.findViewById(R.id.video_detail);
        // mCurrent is read at click time, so the detail opened is whichever item updateData set
        // last.
        mDetailView.setOnClickListener(v -> enterMoiveDetail(mCurrent));
        mEnterScreenIcon = contentView.findViewById(R.id.btn_enter_full_screen);
        mPauseView = contentView.findViewById(R.id.pause_view);
        mMuteView = contentView.findViewById(R.id.mute_icon);
        mTopShadow = contentView.findViewById(R.id.top_shadow);
        mBottomShadow = contentView.findViewById(R.id.bottom_shadow);

        mPauseView.setOnClickListener(v -> {
            // The selection is flipped first and then reported, so the view's selected state is
            // what the callback receives as paused.
            mPauseView.setSelected(!mPauseView.isSelected());
            mCallback.onPauseClick(mPauseView.isSelected());
        });
        mMuteView.setOnClickListener(v -> {
            mMuteView.setSelected(!mMuteView.isSelected());
            mCallback.onMuteClick(mMuteView.isSelected());

        });
        mEnterScreenIcon.setOnClickListener(v -> enterFullScreen());
    }

    public void showController() {
        setCurrentProgress(mTimeController.getCurrentPlayRatio());
        mContrllerState.mCurrentState = State.STATE_SHOWING;
        //------------------------------顶部菜单栏----------------------------------------------

        List<Animator> animatorList = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        for (View view : getTopControlView()) {
            Animator show = getTopShowAnimator(view);
            animatorList.add(show);
            view.setEnabled(true);
            view.setClickable(true);
            // Visibility is forced only for the top views; the bottom views rely on alpha and
            // their enabled state.
            view.setVisibility(View.VISIBLE);
        }
        animatorSet.setInterpolator(new DecelerateInterpolator());

        animatorSet.setDuration(300);
        animatorSet.playTogether(animatorList);
        animatorSet.start();



        //--------------------------底部菜单栏---------------------------------------------

        List<Animator> scrollerY = new ArrayList<>();
        AnimatorSet animatorSet2 = new AnimatorSet();
        for (View view: getBottomControlView()) {
            view.setEnabled(true);
            view.setClickable(true);
            Animator show = getBottomShowAnimator(view);
            scrollerY.add(show);
        }
        animatorSet2.playTogether(scrollerY);
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.setDuration(300);
        animatorSet2.start();
        // Re-arms the auto-hide countdown each time the controls appear.
        mTimeController.updateHideControlTimeController();

        mBottomShadow.setVisibility(View.VISIBLE);


    }

    private void updateControllerState() {
        // The countdown is re-armed before the toggle; when the stored state says showing,
        // hideController then stops it again.
        mTimeController.updateHideControlTimeController();
        if (mContrllerState.isShowing()){
            hideController();
        }else {
            showController();
        }
    }


    /**
     * The stored state holds the showing or hiding flag, and the private constructor means only
     * the enclosing class creates it.
     */
    public static class State {
        public final static int STATE_SHOWING = 1;
        public final static int STATE_HIDING = 2;

        private State() {
        }

        public int getState() {
            return mCurrentState;
        }

        public boolean isShowing(){
            return mCurrentState == STATE_SHOWING;
        }

        public int mCurrentState = STATE_SHOWING;
    }

    /**
     * Receiver of user actions from the overlay; the pause and mute handlers in initView call it
     * without a null check, so it must be set before those views are tapped.
     */
    public interface VideoAlternativeControlCallback{
        void onPlayPre();
        void onPlayNext();
        void onReplay();
        void onSeek(long time);
        void onMuteClick(boolean mute);
        void onPauseClick(boolean pauseDetail);
        void onEnterfullScreen();
        void onExitFullScreen();
        void onRetry();

        void onEnterMovieDetail(IAlternativePlayVideoBean currentVideo);
    }
}
