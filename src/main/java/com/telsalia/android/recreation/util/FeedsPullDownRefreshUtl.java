/*
 * Paged loader for one feed channel. fetchData asks the RecommendPresenter for the current page of
 * that channel and moves the LoadMoreRecyclerView footer through start, failed or complete for
 * load-more calls. On success it advances the page counter and updates the adapter's has-more
 * flag. An inherited fetching flag keeps requests from overlapping.
 */
package com.telsalia.android.recreation.util;

import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.android.recreation.data.dto.IPagedData;
import com.telsalia.android.recreation.immerse.FeedsVideoListData;
import com.telsalia.android.recreation.mvp.RecommendPresenter;
import com.obvidor.cementadapter.LoadMoreRecyclerView;
import com.obvidor.cementadapter.SimpleCementAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedsPullDownRefreshUtl extends PullDownRefreshUtil {
    /**
     * 构造
     *
     * @param channelId           频道id
     * @param loadmoreRecyclerView 实际使用的view
     * @param cementAdapter cement adapter
     * @param recommendPresenter  RecommendPresenter
     */
    public FeedsPullDownRefreshUtl(int channelId, @NotNull LoadMoreRecyclerView loadmoreRecyclerView,
                                   @NotNull SimpleCementAdapter cementAdapter,
                                   @NotNull RecommendPresenter recommendPresenter) {
        super(channelId, loadmoreRecyclerView, cementAdapter, recommendPresenter);
    }

    @Override
    public void fetchData(boolean isTriggerManully, final boolean onlyCache, final boolean refreshHead) {
        // Drops the call while an earlier request is in flight; both callbacks clear the flag
        // again.
        if (getMIsFetching()) {
            return;
        }
        // refreshHead false marks a load-more request, and only then does the footer state change,
        // here and in both callbacks.
        if (!refreshHead) {
            getMLoadMoreRecyclerView().setLoadMoreStart();
        }
        setMIsFetching(true);
        getMRecommendPresenter().getSingleChannelData(getMChannelId(), isTriggerManully, onlyCache, getMCurrentPage().get(), new VODataCallback<IPagedData>() {
            @Override
            public void onFailed() {
                if (!refreshHead) {
                    getMLoadMoreRecyclerView().setLoadMoreFailed();
                }
                setMIsFetching(false);
            }

            @Override
            public void onSuccess(IPagedData data) {
                // The page advances only on success, so after a failure the same page index is
                // requested again.
                increaseCurrentPage();
                if (!refreshHead) {
                    getMLoadMoreRecyclerView().setLoadMoreComplete();
                }
                // For FeedsVideoListData, more pages are assumed while the returned material list
                // is non-empty; a null or empty list sets hasMore false. Other data turns hasMore
                // off only when it has no page info and leaves it unchanged otherwise.
                if (data instanceof FeedsVideoListData) {
                    List<FeedsVideoListData.MaterialWrapData> materialList =
                            ((FeedsVideoListData) data).getMaterialList();
                    getMCementAdapter().setHasMore((materialList != null && materialList.size() > 0) ? true : false);
                } else if (data.getPageInfo() == null) {
                    getMCementAdapter().setHasMore(false);
                }
                setMIsFetching(false);
            }
        });
    }
}
