/*
 * Builds one inline video card in a feed, wrapping a shared player, its controller overlay, a like
 * toggle with an animation, and source details. The model holds the video bean and source, and the
 * holder picks a player type from the source. On bind, the holder copies the bean into its views
 * and then calls onChoose or onUnChoose depending on the bean's chosen flag. onChoose attaches the
 * shared player to this card's view, then prepares it and seeks to the saved position. A detach
 * from the window unchooses the holder.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.bean.IFeedsPlayVideoBean;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.mvp.page.CRGTCommonPlayerManager;
import com.telsalia.android.recreation.mvp.page.CRGTPlayerEvent;
import com.telsalia.android.recreation.mvp.view.RecreationFragment;
import com.telsalia.android.recreation.util.FeedsVideoReportUtil;
import com.telsalia.android.recreation.videoplayer.controller.CRGTAlternativeVideoViewController;
import com.telsalia.android.recreation.videoplayer.controller.FeedsVideoListController;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.util.DensityUtil;
import com.google.android.exoplayer2.ui.PlayerView;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 信息流视频卡片
 */
public class SectionFeedsVideoItemModel extends CementModel<SectionFeedsVideoItemModel.ViewHolder> {

    public IFeedsPlayVideoBean mVideoBean;
    /**
     * The source is passed to each new holder and decides which player instance type it uses.
     */
    public int mSource;

    /**
     * Consumed by this model's next bindData, which reports a like once and then clears the flag.
     */
    public boolean readyToBeLike;

    public SectionFeedsVideoItemModel(IFeedsPlayVideoBean videoBean, int source) {
        mVideoBean = videoBean;
        mSource = source;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_recreation_feeds_video_section;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View v) {
                // The source goes into the holder because player selection happens once, at
                // creation.
                return new ViewHolder(v, mSource);
            }
        };
    }

    @Override
    public void attachedToWindow(@NonNull ViewHolder holder) {
        super.attachedToWindow(holder);
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        // The holder bind runs first, so the like icon's state from the bean is set before the
        // pending like is applied on top of it.
        super.bindData(holder);
        holder.bindData(mVideoBean);

        if (readyToBeLike) {
            // This pending-like path only marks the icon selected and reports. It leaves the
            // holder's isLike flag and the bean's liked state unchanged.
            holder.mLikeView.setSelected(true);

            FeedsVideoReportUtil.INSTANCE.reportFeedsVideoLikeNew(mVideoBean.getMaterialId(), true);
        }
        readyToBeLike = false;
    }

    @Override
    public void detachedFromWindow(@NonNull ViewHolder holder) {
        super.detachedFromWindow(holder);
        // Unchoosing here releases the controller whenever the card leaves the window, even if it
        // was playing.
        holder.onUnChoose();
    }

    public class ViewHolder extends CementViewHolder implements ChooseableViewHolder {

        public CRGTCommonPlayerManager mPlayerManager;
        public PlayerView mPlayerView;
        public FrameLayout controllerContainer;
        public FeedsVideoListController controller;
        public View mTransparentCover;

        public ImageView mLikeView, mShareView, mSourceIcon;
        public TextView title, mSource;

        public IFeedsPlayVideoBean mPlayBean;

        public CrgtLottieView lvLikeAnimation;

        public int playerType;

        /**
         * isLike mirrors which like view is showing. mIsChoose records whether this card currently
         * owns the player.
         */
        public boolean isLike, mIsChoose;


        public ViewHolder(View itemView, int source) {
            super(itemView);
            // A source of 1 selects player type 6, and any other source selects type 4.
            playerType = source == 1 ? 6 : 4;
            mPlayerManager = CRGTCommonPlayerManager.getPlayerInstance(playerType);
            mPlayerView = itemView.findViewById(R.id.player_view);
            controllerContainer = itemView.findViewById(R.id.controller_container);

            // The controller keeps the instance type and the manager it gets here, even if
            // onChoose later swaps mPlayerManager for a new instance.
            controller = new FeedsVideoListController(mPlayerManager.getInstanceType(), controllerContainer, false);
            mTransparentCover = controllerContainer.findViewById(R.id.transparent_cover);
            controller.hideLoading();
            controller.setCallback(new CRGTAlternativeVideoViewController.DefaultVideoAlternativeControllerCallback(mPlayerManager));
            mLikeView = itemView.findViewById(R.id.feeds_video_control_like);
            mShareView = itemView.findViewById(R.id.feeds_video_control_share);
            mSource = itemView.findViewById(R.id.feeds_video_control_source);
            mSourceIcon = itemView.findViewById(R.id.feeds_video_control_icon);
            title = itemView.findViewById(R.id.title);
            lvLikeAnimation = itemView.findViewById(R.id.lv_like_animation);

            lvLikeAnimation.setImageAssetsFolder("images/");
            lvLikeAnimation.setAnimation("recreation_like.json");
            // The animation plays once per like instead of looping.
            lvLikeAnimation.loop(false);
            // The animation view and the static icon both toggle the like, and only one of them is
            // visible at a time, so whichever is showing takes the tap.
            lvLikeAnimation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeDeal();
                }
            });

            mLikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeDeal();
                }
            });
        }

        /**
         * This flips isLike, swaps the visible view, writes the new state into mPlayBean, and
         * reports it both to the repository and to the feed report. mPlayBean must be bound before
         * the first tap.
         */
        private void likeDeal() {
            if (isLike) {
                lvLikeAnimation.setVisibility(View.GONE);
                lvLikeAnimation.cancelAnimation();
                mLikeView.setVisibility(View.VISIBLE);
            } else {
                mLikeView.setVisibility(View.GONE);
                lvLikeAnimation.setVisibility(View.VISIBLE);
                lvLikeAnimation.playAnimation();
            }
            isLike = !isLike;
            mPlayBean.setLiked(isLike);
            RecreationDataManager.getInstance().getRecreationRepository2()
                    .reportLikeOrCancel(mPlayBean.getCid(), mPlayBean.getTag(), isLike);
            FeedsVideoReportUtil.INSTANCE.reportFeedsVideoLikeNew(mPlayBean.getMaterialId(), isLike);
        }

        /**
         * This sets the like UI and isLike without reporting anything. A liked state replays the
         * animation on every call.
         */
        private void refreshLikeStatus(boolean like) {
            if (!like) {
                lvLikeAnimation.setVisibility(View.GONE);
                lvLikeAnimation.cancelAnimation();
                mLikeView.setVisibility(View.VISIBLE);
            } else {
                mLikeView.setVisibility(View.GONE);
                lvLikeAnimation.setVisibility(View.VISIBLE);
                lvLikeAnimation.playAnimation();
            }
            isLike = like;
        }

        /**
         * This reapplies the bean's like state without rebinding the rest of the card.
         */
        public void bindData() {
            if (mPlayBean != null) {
                refreshLikeStatus(mPlayBean.isLiked());
            }
        }

        @Override
        public boolean isChoose() {
            return mIsChoose;
        }

        @Override
        public void onChoose() {
            mIsChoose = true;
            // A released manager is replaced by a fresh instance of the same player type before
            // anything uses it.
            if (mPlayerManager.hasReleased()) {
                mPlayerManager = CRGTCommonPlayerManager.getPlayerInstance(playerType);
            }
            controller.bind();
            controller.onChoosePlaying();
            // During full-screen playback, only the small view is swapped, and the bean and
            // playback position are left alone.
            if (mPlayerManager.isFullScreenPlaying()) {
                mPlayerManager.updateSmallPlayerView(mPlayerView);
            } else {
                mPlayerManager.setPlayBean(mPlayBean);
                mPlayerManager.setSmallPlayerView(mPlayerView);

                // On a non-Wi-Fi network without permission for mobile data, a network-change
                // event is posted and the player prepares without starting. Otherwise it
                // autostarts if feed autoplay is on or the instance type is 4.
                if (!CRGTCommonPlayerManager.allow4gCost && !InterfaceManager.getInstance().getWifiStatusInfo().isWifi()) {
                    EventBus.getDefault().post(new CRGTPlayerEvent.VideoNetChangeEvent(false,
                            mPlayerManager.getInstanceType()));
                    mPlayerManager.prepare(false, false);
                } else {
                    mPlayerManager.prepare(RecreationFragment.shouldFeedsAutoPlay || mPlayerManager.getInstanceType() == 4, false);
                }

                // A saved position at or past the duration restarts from zero. For example,
                // position 30000 with duration 30000 seeks to 0.
                if (mPlayBean.getCurrentPlayPosition() >= mPlayBean.getVideoTotalDurationMs()) {
                    mPlayerManager.seekTo(0);
                } else {
                    mPlayerManager.seekTo(mPlayBean.getCurrentPlayPosition());
                }
            }
        }

        @Override
        public void onUnChoose() {
            // Only the controller is released here; the PlayerView keeps its player until release
            // is called.
            mIsChoose = false;
            controller.release();
            controller.onUnchoosePlaying();
        }

        @Override
        public void release() {

            // The null checks let release run even if construction did not finish assigning these
            // views.
            if (controller != null) {
                controller.release();
            }

            if (mPlayerView != null) {
                mPlayerView.setPlayer(null);
            }
        }

        public void resetState() {
            onUnChoose();
        }

        public void bindData(IFeedsPlayVideoBean playBean) {
            mPlayBean = playBean;
            controller.setData(playBean);
            mSource.setText(playBean.getDesc());
            title.setText(playBean.getTitle());
            // The source icon loads from its URL with a placeholder and a 28dp corner radius.
            ImageLoader.with(mSource.getContext()).load(playBean.getSourceIconUrl()).placeholder(R.drawable.feeds_video_place_holder).cornerRadius(DensityUtil.dip2px(AppHolder.getContext(), 28)).show(mSourceIcon);
            refreshLikeStatus(mPlayBean.isLiked());
            // Selection follows isLike as just set from the bean.
            mLikeView.setSelected(isLike);

            // The bean's chosen flag decides on every bind whether this card takes or drops
            // playback, so rebinding a chosen bean restarts the prepare and seek steps.
            if (playBean.isChoosen()) {
                onChoose();
            } else {
                if (!playBean.isChoosen()) {
                    onUnChoose();
                }
            }
        }
    }

    public void setReadyToBeLike() {
        // The flag is picked up and cleared by the next bindData of this model.
        readyToBeLike = true;
    }
}
