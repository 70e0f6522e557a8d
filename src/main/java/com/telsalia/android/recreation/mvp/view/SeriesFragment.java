/*
 * Channel fragment for series that combines fixed channel models with a tag-filtered list.
 * refreshData turns the paged channel data into models, drops the last one, and for each tag bar
 * model selects its first tag and requests that tag's items. showTagData rebuilds wholeData from
 * originData, marks the chosen tag as selected, appends the converted items and a bottom line, and
 * then hands wholeData to the adapter. Both the success and failure callbacks stop the swipe
 * refresh and show content. getData exposes the same wholeData list that the adapter receives.
 */
package com.telsalia.android.recreation.mvp.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.domain.VideoChannelViewObjectConverter;
import com.telsalia.android.recreation.data.dto.IPagedData;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;
import com.telsalia.android.recreation.listener.TagQueryClickListener;
import com.telsalia.android.recreation.model.VOBuilder;
import com.telsalia.android.recreation.model.bean.TVClassItemBean;
import com.telsalia.android.recreation.model.bean.VideoCIDBean;
import com.telsalia.android.recreation.model.cementmodel.BottomLineItemModel;
import com.telsalia.android.recreation.model.cementmodel.SeriesItemModel;
import com.telsalia.android.recreation.model.cementmodel.SeriesTagItemModel;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.uilib.view.CRGTCommonLoadView;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.ArrayList;
import java.util.List;

import uilib.components.swipetoload.SwipeToLoadLayout;

import unnamed.RefreshListener;

public class SeriesFragment extends RecreationBaseChannelFragment implements RefreshListener {
    /**
     * Node id of the currently selected tag; it is reported with each play click and set in
     * showTagData.
     */
    public int tagId;
    /**
     * Channel models without the tag results; they are reused at the top of every rebuilt list.
     */
    public List<CementModel<?>> originData = new ArrayList<>();
    /**
     * The list last given to the adapter: originData followed by tag items and a bottom line.
     */
    public List<CementModel<?>> wholeData = new ArrayList<>();

    @Override
    public void initView(View rootView) {
        // initView may run more than once on the same adapter and recycler view, so the hook and
        // the decoration are added only once.
        if (!isEventHookAdded) {
            isEventHookAdded = true;
            simpleCementAdapter.addEventHook(new OnClickEventHook<SeriesItemModel.ViewHolder>(SeriesItemModel.ViewHolder.class) {
                @Nullable
                @Override
                public View onBind(@NonNull SeriesItemModel.ViewHolder viewHolder) {
                    return viewHolder.play;
                }

                @Override
                public void onClick(@NonNull View view, @NonNull SeriesItemModel.ViewHolder viewHolder, int i, @NonNull CementModel cementModel) {
                    if (cementModel instanceof SeriesItemModel) {
                        VideoCIDBean itemBean = ((SeriesItemModel) cementModel).getData();
                        RecreationJumpUtil.jumpPlayVideo(view.getContext(),
                                itemBean.getCID(), itemBean.getVid());
                        // Reports the click with the current tagId, which is the last tag loaded
                        // successfully.
                        RecreationReportUtil.reportChannelResourceClick(channelId, channelType,
                                4, tagId);
                    }
                }
            });
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Every item after the first gets 12 pixels of top spacing.
                    if (parent.getChildLayoutPosition(view) != 0) {
                        outRect.set(0, 12, 0, 0);
                    }
                }
            });
        }
        recyclerView.setAdapter(simpleCementAdapter);
        swipeToLoadLayout = rootView.findViewById(R.id.swipe_layout);
        swipeToLoadLayout.setOnRefreshListener(this);
        commonLoadView = rootView.findViewById(R.id.full_load);
        content = recyclerView;
    }

    @Override
    public void refreshData(IPagedData pagedData, int actionType) {
        originData = VOBuilder.transformItemModel(getContext(), (MidChannel) pagedData);
        // Only action type 1 shows the empty state. For other types an empty result goes on, and
        // subList(0, 0) leaves originData empty.
        if (actionType == 1 && originData.size() <= 0) {
            showEmpty();
            return;
        }
        // Drops the last model: 5 models become the first 4. The result is a subList view of the
        // transformed list.
        originData = originData.subList(0, Math.max(0, originData.size() - 1));
        // wholeData is reset to the channel models here. showTagData clears and rebuilds it on success.
        wholeData.clear();
        wholeData.addAll(originData);
        // Each tag bar selects its first tag and starts a request for it. An empty tag list makes
        // get(0) throw.
        for (CementModel<?> model : originData) {
            if (model instanceof SeriesTagItemModel) {
                ((SeriesTagItemModel) model).setTagQueryListener(new TagQueryClickListener() {
                    @Override
                    public void onTagClick(View view, int tag) {
                        showTagData(tag);
                    }
                });
                ((SeriesTagItemModel) model).getTvClassVO().getData().
                        get(0).setSelected(true);
                showTagData(((SeriesTagItemModel) model).getTvClassVO().getData().
                        get(0).getTag());
            }
        }
    }

    /**
     * Requests the tag's items with "0" as the id string and 101 as the fourth argument, which is
     * also passed to the converter.
     */
    private void showTagData(final int tag) {
        RecreationDataManager.getInstance().getRecreationRepository2().getSecondClassData(tag, "0", 0, 101, getContext(),
                new DataSource.SourceDataCallback<List<TVideoCtrlExtern>>() {
                    @Override
                    public void onSuccess(List<TVideoCtrlExtern> data) {
                        // Rebuilt from originData each time, so results from an earlier tag never
                        // pile up.
                        wholeData.clear();
                        wholeData.addAll(originData);
                        for (CementModel<?> model : originData) {
                            if (model instanceof SeriesTagItemModel) {
                                List<TVClassItemBean> itemBeans = ((SeriesTagItemModel) model).
                                        getTvClassVO().getData();
                                for (TVClassItemBean itemBean : itemBeans) {
                                    // Exactly the tags that equal the requested tag are selected;
                                    // tagId takes the node id of the last match.
                                    if (itemBean.getTag() == tag) {
                                        itemBean.setSelected(true);
                                        tagId = (int) itemBean.getNodeId();
                                    } else {
                                        itemBean.setSelected(false);
                                    }
                                }
                            }
                        }

                        VideoChannelViewObjectConverter converter = new VideoChannelViewObjectConverter();
                        wholeData.addAll(converter.convert(data, tag, 101));
                        // The bottom line is added whenever originData or the converted items are
                        // non-empty.
                        if (wholeData.size() != 0) {
                            wholeData.add(new BottomLineItemModel());
                        }
                        // The adapter receives wholeData itself, and getData returns that same
                        // list.
                        simpleCementAdapter.clearData();
                        simpleCementAdapter.addDataList(wholeData);
                        simpleCementAdapter.notifyDataSetChanged();
                        // The refresh indicator is stopped and content shown; onFailed does the same.
                        swipeToLoadLayout.setRefreshing(false);
                        showContent();
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // On failure the list and tag selection stay as they were, but the spinner
                        // still stops.
                        swipeToLoadLayout.setRefreshing(false);
                        showContent();
                    }
                });
    }

    @NonNull
    @Override
    public List<CementModel<?>> getData() {
        return wholeData;
    }

}
