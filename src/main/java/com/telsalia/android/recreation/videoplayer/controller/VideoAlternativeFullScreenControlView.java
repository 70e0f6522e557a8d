/*
 * Full-screen variant of VideoAlternativeControlView that adds a back image, a play-list button
 * and a play list that slides in from the right. The constructor wires three things: a
 * PlayListWrapper around the RecyclerView with slide animators, a SimpleCementAdapter whose click
 * hook sends a report for each tapped row, and a callback that hides the mute view while the list
 * is out. Showing the controller closes the list at once, and the play-list button hides the
 * controller before toggling the list, so each step clears the other.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.model.cementmodel.FullScreenFlowPlayListItemModel;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.videoplaylist.AnimationListWrapper;
import com.telsalia.android.recreation.videoplaylist.PlayListWrapper;
import com.telsalia.android.recreation.viewobject.FlowPlayListItemVO;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VideoAlternativeFullScreenControlView extends VideoAlternativeControlView {

    public ImageView mBackImage;
    public LinearLayout playListButton;

    /**
     * Drives showing, hiding and animating playList; declared with a raw type but built for
     * FullScreenFlowPlayListItemModel rows.
     */
    public PlayListWrapper playListWrapper;
    public RecyclerView playList;
    public SimpleCementAdapter playListAdapter;


    /**
     * Pixels per dp from the display metrics; every slide distance here is a dp count times this,
     * e.g. 248 dp at density 2.0 gives 496 px.
     */
    public float mDensity;

    /**
     * The body dereferences playList, mBackImage and playListButton, which are assigned only in
     * initView, so they must already be set when super returns; giving those fields initializers
     * would reset them after super() and break this.
     */
    public VideoAlternativeFullScreenControlView(int youkuScreen, ViewGroup controllerView) {
        super(youkuScreen, controllerView);
        Context context = controllerView.getContext();
        mDensity = context.getResources().getDisplayMetrics().density;
        playList.setLayoutManager(new LinearLayoutManager(controllerView.getContext(), RecyclerView.VERTICAL, false));
        // Hides the mute view when the list reports it is shown and brings it back when the list
        // reports it is hidden.
        AnimationListWrapper.AnimationListShowHideCallback callback = new AnimationListWrapper.AnimationListShowHideCallback() {
            @Override
            public void onAnimationListShow() {
                mMuteView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationListHide() {
                mMuteView.setVisibility(View.VISIBLE);
            }
        };
        // Supplies the list's in and out animators and its item model type; the int and playList
        // are passed to the wrapper unchanged.
        playListWrapper = new PlayListWrapper<FullScreenFlowPlayListItemModel>(youkuScreen, playList, callback) {
            @Override
            @Nullable
            public Animator getAnimationListInAnimator() {
                // Slides the list from 248 dp right of its place to 0 over 500 ms, slowing toward
                // the end; at density 3.0 it starts 744 px off.
                Animator anim = ObjectAnimator.ofFloat(VideoAlternativeFullScreenControlView.this.playList, "translationX", mDensity * 248, 0);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.setDuration(500);
                anim.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                });
                return anim;
            }

            @Override
            @Nullable
            public Animator getAnimationListOutAnimator() {
                // Reverse of the in animator, 0 to 248 dp to the right over 500 ms.
                Animator anim = ObjectAnimator.ofFloat(VideoAlternativeFullScreenControlView.this.playList, "translationX", 0, mDensity * 248);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.setDuration(500);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Sets the list GONE once it has slid out, so it is neither drawn nor
                        // touchable while off its place.
                        VideoAlternativeFullScreenControlView.this.playList.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                return anim;
            }

            @NotNull
            @Override
            public FullScreenFlowPlayListItemModel getListItemModel() {
                return new FullScreenFlowPlayListItemModel();
            }
        };
        playListAdapter = new SimpleCementAdapter();
        playListAdapter.addEventHook(new OnClickEventHook<FullScreenFlowPlayListItemModel.FullScreenFlowPlayListItemViewHolder>(FullScreenFlowPlayListItemModel.FullScreenFlowPlayListItemViewHolder.class) {
            @Override
            public void onClick(@NonNull View view, @NonNull FullScreenFlowPlayListItemModel.FullScreenFlowPlayListItemViewHolder viewHolder, int i, @NonNull CementModel cementModel) {
                if (cementModel instanceof FullScreenFlowPlayListItemModel) {
                    FlowPlayListItemVO flowPlayListItemVO = ((FullScreenFlowPlayListItemModel) cementModel).getFlowPlayListItemVO();
                    if (flowPlayListItemVO!=null) {
                        // The event code is chosen by the row's playing flag, one code for the
                        // item now playing and another for any other item, and it is sent with the
                        // row's cid and title; a row with no view object sends nothing.
                        if (flowPlayListItemVO.isPlaying()) {
                            RecreationReportUtil.reportFlowPlayDetailClick("c_click_content_52",flowPlayListItemVO.getCid(),flowPlayListItemVO.getTitle());
                        }else {
                            RecreationReportUtil.reportFlowPlayDetailClick("c_click_content_53",flowPlayListItemVO.getCid(),flowPlayListItemVO.getTitle());

                        }
                    }

                }
            }

            @androidx.annotation.Nullable
            @Override
            public View onBind(@NonNull FullScreenFlowPlayListItemModel.FullScreenFlowPlayListItemViewHolder cementViewHolder) {
                // The holder's content view is the view the click hook listens on.
                return cementViewHolder.content;
            }
        });
        playListWrapper.setCementAdapter(playListAdapter);
        mBackImage.setOnClickListener(v -> {
            // Only a callback implementing the full-screen interface receives the back press; any
            // other callback, or none, leaves the click with no effect.
            if (mCallback != null && mCallback instanceof VideoAlternativeFullScreenControlCallback) {
                ((VideoAlternativeFullScreenControlCallback) mCallback).onBackPressed();
            }
        });
        playListButton.setOnClickListener(v -> {
            // Hides the control bars and back image first, then toggles the list.
            hideController();
            playListWrapper.togglenimationlist();
        });

    }

    @Override
    public Animator getBottomShowAnimator(View view) {
        // Bottom bar rises from 50 dp below to its place, e.g. from 150 px at density 3.0.
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", mDensity * 50, 0);
        return animator;
    }

    @Override
    public Animator getBottomHideAnimator(View view) {
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", 0, mDensity * 50);
        return animator;
    }

    @Override
    public Animator getTopShowAnimator(View view) {
        // Top bar drops in from 50 dp above; the negative offset moves it up, and the hide
        // animator reverses it.
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", -(mDensity * 50), 0);
        return animator;
    }

    @Override
    public Animator getTopHideAnimator(View view) {
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -(mDensity * 50));
        return animator;
    }

    @Override
    public void initTopControlView() {
        mTopControlView.add(mDetailView);
        mTopControlView.add(mCurrentProcessView);
        mTopControlView.add(mCurrentPlayingCountView);
    }

    @Override
    public void initBottomControlView() {
        // playListButton joins the pause view in the bottom group, while mBackImage stays out of
        // both groups; its visibility is set by the overrides below instead.
        mBottomControlView.add(mPauseView);
        mBottomControlView.add(playListButton);
    }

    @Override
    public void showLoding(int type) {
        // Keeps the back image visible while loading, even when the controller is hidden.
        super.showLoding(type);
        mBackImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showController() {
        super.showController();
        onShowController();
    }

    @Override
    public void hideController() {
        super.hideController();
        mBackImage.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mBackImage.setVisibility(View.GONE);
    }

    @Override
    public void adapterVideoSizeChange(int videoSize) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.alternative_video_play_fullscreen_controller;
    }

    @Override
    public void initView(ViewGroup controllerView) {
        super.initView(controllerView);
        mBackImage = controllerView.findViewById(R.id.back_image);
        playListButton = controllerView.findViewById(R.id.play_list_button);
        // This layout hides the enter-screen icon set up by the parent.
        mEnterScreenIcon.setVisibility(View.GONE);
        playList = controllerView.findViewById(R.id.play_list);
    }

    /**
     * Shows the back image and closes the list with no animation; showController calls this after
     * the parent's show.
     */
    public void onShowController() {
        mBackImage.setVisibility(View.VISIBLE);
        playListWrapper.hideAnimationListImmediately();
    }





    @Override
    public void updateFlowData(){
        // Delegates fully to the wrapper; nothing in this view itself changes.
        playListWrapper.updateFlowData();

    }

    /**
     * Extends the base callback with back, share and like events; mBackImage clicks reach
     * onBackPressed only when mCallback implements this interface.
     */
    public interface VideoAlternativeFullScreenControlCallback extends VideoAlternativeControlCallback {
        void onBackPressed();

        void onShareClick();

        void onLikeClick(boolean likeState);
    }


}
