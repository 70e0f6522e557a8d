/*
 * Runs a small embedded video player with a horizontal programme list below it, both fed from the
 * shared alternative instance of CRGTAlternativePlayerManager. setData hands the programme beans
 * to that manager's FlowPlayDataManager. startPlay asks the manager for the starting bean, then
 * loads, prepares and seeks the player. bindData wires the player view, controller and list to the
 * bound holder. The list is built on each bind, kept whole in originalData, and shown from the
 * manager's current index onward. From bindData until unbind the model is registered on EventBus,
 * and data change events re-slice that kept list.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.FlowPlayDataManager;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;
import com.telsalia.android.recreation.bean.IVideoBean;
import com.telsalia.android.recreation.model.bean.VideoFlowPlayBean;
import com.telsalia.android.recreation.mvp.page.CRGTAlternativePlayerManager;
import com.telsalia.android.recreation.mvp.page.FullScreenVideoPlayerActivity;
import com.telsalia.android.recreation.mvp.view.RecreationFragment;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.videoplayer.controller.CRGTAlternativeVideoViewController;
import com.telsalia.android.recreation.videoplaylist.VideoPlayListBaseItemModel;
import com.telsalia.android.recreation.viewobject.AlternativePlayVO;
import com.telsalia.android.recreation.viewobject.FlowPlayListItemVO;
import com.telsalia.ilife.view.recycleview.decotation.LinearPaddingItemDecoration;
import com.telsalia.ilife.view.recycleview.layoutmanager.carouse.CarouselLayoutManager;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.util.DensityUtil;
import com.google.android.exoplayer2.ui.PlayerView;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 片单的 itemmodel
 */

public class AlternativePlayerItemModel extends
                                        RecreationBaseCementModel<AlternativePlayerItemModel
                                                .ViewHolder> {

    /**
     * Starts true. startPlay sets it true when the starting bean has a non-empty URL and false
     * when the URL is empty; a null starting bean leaves it unchanged.
     */
    public boolean shouldShow = true;

    public AlternativePlayVO alternativePlayVO;

    /**
     * One adapter per model, reused across binds. The click hook is added once in the constructor,
     * and bindData attaches the adapter to whichever list is bound.
     */
    public SimpleCementAdapter cementAdapter = new SimpleCementAdapter();

    /**
     * Null until the first bind with data; afterwards it holds every entry built by the last bind,
     * in programme order, as the same model objects the adapter shows, so change events can
     * re-slice it from a new current index.
     */
    public List<CementModel<?>> originalData;

    public AlternativePlayerItemModel(int parentType, int itemType) {
        super(parentType, itemType);

        // 设置点击事件
        cementAdapter.addEventHook(new OnClickEventHook<FlowPlayListItemModel
                .FlowPlayListItemViewHolder>(FlowPlayListItemModel.FlowPlayListItemViewHolder
                .class) {

            // Clicks are taken from each list entry's content view.
            @Nullable
            @Override
            public View onBind(@NonNull FlowPlayListItemModel.FlowPlayListItemViewHolder viewHolder) {
                return viewHolder.content;
            }

            // Clicks only report analytics: code c_click_content_52 when the entry is marked
            // playing, c_click_content_53 otherwise. Models of another type, or an entry with no
            // view object, report nothing.
            @Override
            public void onClick(@NonNull View v,@NonNull
                                        FlowPlayListItemModel.FlowPlayListItemViewHolder holder,
                                int position,@NonNull CementModel model) {

                if (model instanceof FlowPlayListItemModel) {

                    FlowPlayListItemVO flowPlayListItemVO = ((FlowPlayListItemModel) model)
                            .getFlowPlayListItemVO();

                    if (flowPlayListItemVO == null) {
                        return;
                    }
                    if(flowPlayListItemVO.isPlaying()){
                        RecreationReportUtil.reportFlowPlayDetailClick("c_click_content_52",
                                flowPlayListItemVO.getCid(),
                                flowPlayListItemVO
                                        .getTitle());
                    }else {
                        RecreationReportUtil.reportFlowPlayDetailClick("c_click_content_53",
                                flowPlayListItemVO.getCid(),
                                flowPlayListItemVO
                                        .getTitle());
                    }

                }

            }
        });

    }

    public boolean shouldShow() {

        return shouldShow;
    }

    public AlternativePlayVO getData() {

        return alternativePlayVO;
    }

    public boolean hasData() {

        return alternativePlayVO != null;
    }

    /**
     * videoData must not be null, because its data list is read right away and handed to the
     * shared FlowPlayDataManager, which startPlay and bindData later read from.
     */
    public void setData(AlternativePlayVO videoData) {
        alternativePlayVO = videoData;
        CRGTAlternativePlayerManager.getAlternativeInstance().getFlowPlayDataManager()
                .setFlowPlayBeans(alternativePlayVO.getData());

    }

    @Override
    public int getLayoutRes() {

        return R.layout.item_recreation_alternative_play;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {

        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View itemView) {

                // Every holder is tied to the single alternative manager instance, whose instance
                // type decides the controller the holder builds.
                ViewHolder holder = new ViewHolder(itemView, CRGTAlternativePlayerManager
                        .getAlternativeInstance());

                return holder;
            }
        };
    }

    /**
     * A null starting bean changes nothing; an empty URL only hides the card through shouldShow.
     * Otherwise the URL is loaded with its safe type and prepared, with autoplay taken from
     * RecreationFragment.shouldAlternativeAutoPlay. Only a VideoFlowPlayBean is also moved to a
     * clock-based position.
     */
    public void startPlay() {

        IVideoBean playBean = CRGTAlternativePlayerManager.getAlternativeInstance()
                .getFlowPlayDataManager().getStartPlayFlowPlayBean();

        if (playBean != null) {

            CRGTAlternativePlayerManager playerManager = CRGTAlternativePlayerManager
                    .getAlternativeInstance();


            if (!TextUtils.isEmpty(playBean.getVideoUrl())) {

                shouldShow = true;

                playerManager.setVideoUrl(playBean.getVideoUrl(),
                        playBean.getVideoSafeType());

                playerManager.prepare(RecreationFragment.shouldAlternativeAutoPlay, true);

                if (playBean instanceof VideoFlowPlayBean) {
                    //根据当前时间戳选择开始播放时间
                    long seekToTime = getSeekToMs((VideoFlowPlayBean) playBean);
                    playerManager.seekTo(seekToTime);
                }


            } else {
                shouldShow = false;
            }


        }

    }

    /**
     * Adds the bean's offset to the time elapsed today in UTC+8 and subtracts the bean's start
     * time. With 36,000,000 ms elapsed, an offset of 0 and a start time of 34,200,000, the player
     * seeks to 1,800,000 ms.
     */
    private long getSeekToMs(VideoFlowPlayBean flowPlayBean) {

        long seekToMs;
        seekToMs = getTodayTimeStamp() + flowPlayBean.getOffsetSecondMs() -
                flowPlayBean.getStartTimeMs();

        return seekToMs;
    }

    // 当天（东八区）已过去的毫秒数
    private long getTodayTimeStamp() {
        // 28,800,000 ms is eight hours, which shifts epoch time to UTC+8 before the remainder of
        // an 86,400,000 ms day is taken. At 02:00 UTC this gives 36,000,000, which is 10:00 local.
        return (System.currentTimeMillis() + 28800000) % (24 * 60 * 60 * 1000);
    }

    // 当天（东八区）零点的时间戳
    private long getTodayZeroPointTimestamps() {
        long now = System.currentTimeMillis();
        return now - (now + 28800000) % (24 * 60 * 60 * 1000);
    }


    @Override
    public void bindData(@NonNull final ViewHolder holder) {

        super.bindData(holder);

        // Binds the holder's controller; unbind releases it again.
        holder.controller.bind();

        // The isRegistered check keeps repeated binds from registering the same model twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }




            // The same shared instance that startPlay and the holder constructor use, so every
            // bind drives one player.
            CRGTAlternativePlayerManager playerManager = CRGTAlternativePlayerManager
                    .getAlternativeInstance();


        // 设置控制器回调
        holder.controller.setCallback(new CRGTAlternativeVideoViewController
                .DefaultVideoAlternativeControllerCallback(playerManager) {
            @Override
            public void onEnterMovieDetail(IAlternativePlayVideoBean bean) {
                super.onEnterMovieDetail(bean);
            }

            // Opens FullScreenVideoPlayerActivity from the player view's context, passing the
            // manager's instance type and the bean the data manager reports as current.
            @Override
            public void onEnterfullScreen() {

                Intent intent = new Intent(holder.mPlayerView
                        .getContext(), FullScreenVideoPlayerActivity.class);
                intent.putExtra(FullScreenVideoPlayerActivity.EXTRA_PLAYER_TYPE, playerManager
                        .getInstanceType());
                intent.putExtra(FullScreenVideoPlayerActivity
                        .EXTRA_BEAN, CRGTAlternativePlayerManager
                        .getAlternativeInstance().getFlowPlayDataManager().getCurrentFlowPlayBean
                                ());

                holder.mPlayerView
                        .getContext().startActivity(intent);
            }

        });


        // The constructor attached the view only for the holder at creation time. Since the
        // manager is shared, each bind points it again at the player view of the holder now bound.
        playerManager.setSmallPlayerView(holder.mPlayerView);

        //发送事件，告知 controller 当前的状态
        playerManager.sendChangeVideoControllerStatusEvent();

        playerManager.sendLoadingTypeEvent();


        // The adapter is attached on every bind, so whichever holder is bound shows this model's
        // entries.
        holder.playList.setAdapter(cementAdapter);

        // alternativePlayVO must already be set, since its data is read with no null check. With
        // five beans and current index 2, entries 2 to 4 are shown and entry 2 is marked playing.
        cementAdapter.updateDataList(transformItemModelList(convertPlayList(alternativePlayVO
                .getData()), CRGTAlternativePlayerManager
                .getAlternativeInstance().getFlowPlayDataManager()
                .getCurrentIndex()));

        playerManager.getFlowPlayDataManager().sendFlowEvent();

    }

    /**
     * Copies picture URL, start time, title and cid from each bean into a fresh view object. A
     * null or empty input gives an empty list, never null.
     */
    private List<FlowPlayListItemVO> convertPlayList(List<VideoFlowPlayBean> flowPlayBeans) {

        List<FlowPlayListItemVO> flowPlayListItemVOS = new ArrayList<>();

        if (flowPlayBeans != null && !flowPlayBeans.isEmpty()) {

            for (VideoFlowPlayBean flowPlayBean : flowPlayBeans) {
                FlowPlayListItemVO itemVO = new FlowPlayListItemVO();

                itemVO.setPicUrl(flowPlayBean.getPicUrl());
                itemVO.setStartTimeMs(flowPlayBean.getStartTimeMs());
                itemVO.setTitle(flowPlayBean.getTitle());
                itemVO.setCid(flowPlayBean.getCid());

                flowPlayListItemVOS.add(itemVO);
            }

        }

        return flowPlayListItemVOS;
    }

    /**
     * Wraps each view object in a FlowPlayListItemModel, stores a full copy in originalData, marks
     * the entry at startIndex as playing, and returns a view of the entries from startIndex on. An
     * empty input returns at once and leaves originalData untouched. Otherwise startIndex must lie
     * inside the list, or get throws.
     */
    private List<CementModel<?>> transformItemModelList(List<FlowPlayListItemVO> flowPlayListItemVOS,
                                                        int startIndex) {

        List<CementModel<?>> cementModels = new ArrayList<>();

        if (flowPlayListItemVOS == null || flowPlayListItemVOS.isEmpty()) {
            return cementModels;
        }

        for (FlowPlayListItemVO itemVO : flowPlayListItemVOS) {

            VideoPlayListBaseItemModel<FlowPlayListItemModel.FlowPlayListItemViewHolder>
                    itemModel = new FlowPlayListItemModel();

            itemModel.setFlowPlayListItemVO(itemVO);

            cementModels.add(itemModel);

        }

        originalData = new ArrayList<>(cementModels);

        //设置当前集数为播放
        ((FlowPlayListItemModel) cementModels.get(startIndex))
                .getFlowPlayListItemVO().setPlaying(true);

        return cementModels.subList(startIndex, cementModels.size());
    }

    /**
     * Marks the entry at currentIndex as playing, when it is a FlowPlayListItemModel, and returns
     * a sub-list view backed by the given list. currentIndex must lie inside that list.
     */
    private List<CementModel<?>> updateItemModelList(List<CementModel<?>> cementModels,
                                                     int currentIndex) {


        //设置当前集数为播放
        if(cementModels.get(currentIndex) instanceof FlowPlayListItemModel) {

            ((FlowPlayListItemModel) cementModels.get(currentIndex))
                    .getFlowPlayListItemVO().setPlaying(true);
        }

        return cementModels.subList(currentIndex, cementModels.size());
    }




    /**
     * Releases the controller and stops event delivery, closing the period that bindData opened.
     */
    @Override
    public void unbind(@NonNull ViewHolder holder) {

        super.unbind(holder);

        holder.controller.release();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }



    /**
     * Returns false for any other model, including another AlternativePlayerItemModel.
     */
    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> other) {

        return other instanceof AlternativePlayerItemModel && false;
    }


    /**
     * Non-static, so each holder belongs to a model instance; the CenterScrollListener it creates
     * is another inner class of that same model.
     */
    public class ViewHolder extends CementViewHolder {

        public ViewGroup container;
        public PlayerView mPlayerView;
        public FrameLayout controllerContainer;

        public RecyclerView playList;

        public CRGTAlternativeVideoViewController controller;

        /**
         * Finds the views, builds a controller over the controller container for the manager's
         * instance type with loading hidden, then attaches the player view to the shared manager.
         */
        public ViewHolder(View itemView, CRGTAlternativePlayerManager playerManager) {

            super(itemView);

            container = itemView.findViewById(R.id.container);
            mPlayerView = itemView.findViewById(R.id.player_view);
            controllerContainer = itemView.findViewById(R.id.controller_container);
            playList = itemView.findViewById(R.id.play_list);

            controller = new CRGTAlternativeVideoViewController(playerManager.getInstanceType(),
                    controllerContainer, false);

            controller.hideLoading();

            playerManager.setSmallPlayerView(mPlayerView);

            playList.setLayoutManager(new LinearLayoutManager(mPlayerView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State
                        state) {
                    //忽略布局时抛出的异常，只记录日志
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch ( Exception e ) {
                        CRGTLog.d( "AlternativePlayerItemModel", e.toString() );
                    }
                }
            });

            // A fresh listener per holder, so each list keeps its own mAutoSet flag.
            playList.addOnScrollListener(new CenterScrollListener());

            // dp转换成px(像素)
            if (playList.getItemDecorationCount() == 0) {

                // The count check keeps a reused RecyclerView from gaining a second decoration.
                playList.addItemDecoration(new LinearPaddingItemDecoration
                        (DensityUtil.dip2px(itemView.getContext(), 20)
                                , DensityUtil.dip2px(itemView.getContext(), 20),
                                DensityUtil.dip2px(itemView.getContext(), 12)));
            }


        }

    }

    /**
     * Delivered on the main thread, where adapter updates must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFlowData(FlowPlayDataManager.VideoFlowDataChangeEvent event) {

        // Only events whose mEventType matches the alternative instance's type are handled; events
        // for other instance types are dropped.
        if (event.mEventType != CRGTAlternativePlayerManager
                .getAlternativeInstance().getInstanceType()) {

            return;
        }


        // Re-slices the list kept by the last bind from the manager's new current index.
        // originalData must already have been filled by bindData.
        cementAdapter.updateDataList(updateItemModelList(originalData, CRGTAlternativePlayerManager
                .getAlternativeInstance().getFlowPlayDataManager().getCurrentIndex()));

    }

    /**
     * Re-centres a carousel list after a user scroll ends, and only when the list uses
     * CarouselLayoutManager. With any other layout manager it just resets mAutoSet and returns.
     */
    public class CenterScrollListener extends RecyclerView.OnScrollListener {
        // 自动设置一次
        public boolean mAutoSet = true;

        private CenterScrollListener() {
        }

        @Override
        public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof CarouselLayoutManager)) {
                mAutoSet = true;
                return;
            }

            CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();

            // 停止滚动后自动滑到居中位置，只自动滑一次
            if (!mAutoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Runs only when a drag or fling cleared mAutoSet. It scrolls by the centre view's
                // offset along the manager's axis, then sets mAutoSet again.
                int offsetCenterView = carouselLayoutManager.getOffsetCenterView();
                if (carouselLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                    recyclerView.smoothScrollBy(offsetCenterView, 0);
                } else {
                    recyclerView.smoothScrollBy(0, offsetCenterView);
                }

                mAutoSet = true;
            }
            // Dragging or settling arms the next re-centre.
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
                mAutoSet = false;
            }
        }
    }
}
