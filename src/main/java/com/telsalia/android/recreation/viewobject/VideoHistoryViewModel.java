/*
 * Holds the play-history screen's state and issues its requests: the local list comes from the
 * repository, while the paged network list, recommended videos and login state each arrive through
 * their own LiveData field. Network calls run through use cases whose observers post results, so
 * updates use postValue and reach observers on the main thread. Paging is driven by mCurrentPage
 * and guarded by mIsLoading, so load-more calls made while a page is in flight are dropped.
 * Deletions go to the server only when the last applied login value is true, and the matching
 * local history is cleared right away in both cases.
 */
package com.telsalia.android.recreation.viewobject;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telsalia.android.recreation.bean.VideoDataWrapper;
import com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean;
import com.telsalia.android.recreation.data.network.VideoCommonResponse;
import com.telsalia.android.recreation.data.network.VideoGetHistoryParams;
import com.telsalia.android.recreation.data.network.VideoHistoryDeleteParams;
import com.telsalia.android.recreation.data.network.VideoHistoryResponse;
import com.telsalia.android.recreation.data.network.VideoHotVideosResponse;
import com.telsalia.android.recreation.data.storage.CRGTVideoDataRepository;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.usecase.DeleteHistoryUseCase;
import com.telsalia.android.recreation.usecase.GetRecommendVideosUseCase;
import com.telsalia.android.recreation.usecase.GetVideoHistoryUseCase;
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoHistoryViewModel extends AndroidViewModel {

    /**
     * Page size sent with every history request.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;

    public CRGTVideoDataRepository mRepo;
    public GetVideoHistoryUseCase mGetVideoHistoryCase;
    public GetRecommendVideosUseCase mGetRecommendVideosUseCase;
    public DeleteHistoryUseCase mDeleteHistoryUseCase;

    public MutableLiveData<VideoDataWrapper<List<VideoPlayHistoryBean>>> mVideoDataLocalData = new MutableLiveData<>();
    public MutableLiveData<VideoDataWrapper<List<VideoPlayHistoryBean>>> mVideoDataNetworkData = new MutableLiveData<>();
    public MutableLiveData<VideoHotVideosResponse.HotVideos> mRecommendVideoData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mHasLogined = new MutableLiveData<>();
    /**
     * Next page to request; starts at 1 and advances only after a page arrives, so a failed page
     * is requested again on the next call.
     */
    public int mCurrentPage = 1;
    /**
     * True while a history request is in flight; set just before execute and reset in onNext or
     * onError.
     */
    public boolean mIsLoading;


    public VideoHistoryViewModel(@NonNull Application application, CRGTVideoDataRepository repo, GetVideoHistoryUseCase videoHistoryUseCase,
                                 GetRecommendVideosUseCase recommendCase, DeleteHistoryUseCase deleteHistoryUseCase) {
        super(application);
        mRepo = repo;
        mGetVideoHistoryCase = videoHistoryUseCase;
        mGetRecommendVideosUseCase = recommendCase;
        mDeleteHistoryUseCase = deleteHistoryUseCase;
    }

    private List<VideoPlayHistoryBean> transformHistoryNodes(List<VideoHistoryResponse.HistoryNode> nodes) {
        // Returns null, not an empty list, for no nodes, and observers of the network LiveData
        // then receive a null list.
        if (nodes == null || nodes.size() == 0) {
            return null;
        }
        List<VideoPlayHistoryBean> list = new ArrayList<>();
        for (VideoHistoryResponse.HistoryNode item : nodes) {
            // Nodes lacking control or subItem are skipped, so the result can be shorter than the
            // input or even empty.
            if (item.control == null || item.subItem == null) {
                continue;
            }
            // Server progress is in seconds and is scaled to milliseconds, matching the row's
            // division by 1000; the last argument is true only for resourceFlag 2.
            VideoPlayHistoryBean bean = new VideoPlayHistoryBean(
                    item.control.cid,
                    item.subItem.vid,
                    item.progress * 1000L,
                    item.control.tag,
                    item.control.getCoverHzUrl(),
                    item.control.title,
                    item.subItem.title,
                    item.subItem.epiSode,
                    item.subItem.getDurationSecond(),
                    null,
                    item.subItem.resourceFlag == 2);
            // The timestamp is scaled by 1000 the same way, and deleteFlag 1 marks the entry
            // offline, which the row shows with the off-sale icon.
            bean.setLastUpdateTime(item.timeStamp * 1000L);
            bean.setIsOffline(item.deleteFlag == 1);

            list.add(bean);
        }
        return list;
    }

    public void clearAllHistory() {

        // A null login value, e.g. before the value posted by updateLogin has been applied, counts
        // as logged out and skips the server call.
        if (mHasLogined.getValue() != null && mHasLogined.getValue().booleanValue()) {
            VideoHistoryDeleteParams historyDeleteParams = new VideoHistoryDeleteParams();
            historyDeleteParams.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
            historyDeleteParams.params.nodes = null;
            historyDeleteParams.params.accountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
            // Type 2 with null nodes asks to clear everything; removeRecreationHistory sends type
            // 1 with one cid instead.
            historyDeleteParams.params.type = 2;

            mDeleteHistoryUseCase.clear();
            mDeleteHistoryUseCase.execute(new CommonDisposableObserver<VideoCommonResponse>() {
                @Override
                public void onNext(VideoCommonResponse videoCommonResponse) {
                    super.onNext(videoCommonResponse);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    super.onError(e);
                }
            }, historyDeleteParams);
            // Local history is cleared without waiting for the server; the observer does nothing
            // with the response or an error beyond the base handling.
            mRepo.clearLocalHistory();
        } else {
            mRepo.clearLocalHistory();
        }
    }

    public void getLocalVideoPlayListBean() {
        VideoDataWrapper<List<VideoPlayHistoryBean>> data = mRepo.getVideoPlayListBean();
        mVideoDataLocalData.postValue(data);
    }

    public LiveData<VideoDataWrapper<List<VideoPlayHistoryBean>>> getLocalVideoPlayListLiveData() {
        return mVideoDataLocalData;
    }

    public void getNetworkVideoPlayListBean() {
        // Returns early while a page is loading, so loadMoreHistory can be called repeatedly, e.g.
        // on every scroll event.
        if (mIsLoading) {
            return;
        }
        VideoGetHistoryParams historyParams = new VideoGetHistoryParams();
        historyParams.params.accountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
        historyParams.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
        historyParams.params.pageInfo.pageNo = mCurrentPage;
        historyParams.params.pageInfo.pageSize = DEFAULT_PAGE_SIZE;

        mGetVideoHistoryCase.clear();
        // Set before execute, so a response delivered before execute returns clears it.
        mIsLoading = true;
        mGetVideoHistoryCase.execute(new CommonDisposableObserver<VideoHistoryResponse.HistoryData>() {
            @Override
            public void onNext(VideoHistoryResponse.HistoryData historyData) {
                super.onNext(historyData);
                mIsLoading = false;

                // Advanced on success only: once page 1 arrives the next call asks for page 2.
                mCurrentPage++;

                List<VideoPlayHistoryBean> list = transformHistoryNodes(historyData.nodes);
                // 2: last page reached, 0: more pages available
                mVideoDataNetworkData.postValue(new VideoDataWrapper<>(list, historyData.pageInfo.lastPage == 1 ?
                        2 : 0));
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                mIsLoading = false;
                // 1: load failed
                mVideoDataNetworkData.postValue(new VideoDataWrapper<>(null, 1));
            }
        }, historyParams);
    }

    public LiveData<VideoDataWrapper<List<VideoPlayHistoryBean>>> getNetworkVideoPlayListLiveData() {
        return mVideoDataNetworkData;
    }

    /**
     * Each call starts a new request for the given car id but returns the same LiveData, so
     * callers can observe it once; an error posts null.
     */
    public LiveData<VideoHotVideosResponse.HotVideos> getRecommendVideoBean(String carId) {

        mGetRecommendVideosUseCase.clear();
        mGetRecommendVideosUseCase.execute(new CommonDisposableObserver<VideoHotVideosResponse>() {
            @Override
            public void onNext(VideoHotVideosResponse videoHotVideosResponse) {
                super.onNext(videoHotVideosResponse);

                mRecommendVideoData.postValue(videoHotVideosResponse.data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);

                mRecommendVideoData.postValue(null);
            }
        }, carId);
        return mRecommendVideoData;
    }

    public LiveData<Boolean> hasLogined() {
        // The value is posted, so mHasLogined holds it only after the main thread applies it, not
        // when this method returns.
        updateLogin();
        return mHasLogined;
    }


    public void loadMoreHistory() {
        getNetworkVideoPlayListBean();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        mCurrentPage = 0;
        // Disposing the three use cases stops their observers from posting into this cleared
        // ViewModel.
        mDeleteHistoryUseCase.dispose();
        mGetRecommendVideosUseCase.dispose();
        mGetVideoHistoryCase.dispose();
    }

    public void removeRecreationHistory(int position, int cid) {
        // Same login rule as clearAllHistory: the server delete is sent only when logged in, and
        // the local entry for this position and cid is removed either way.
        if (mHasLogined.getValue() != null && mHasLogined.getValue().booleanValue()) {
            VideoHistoryDeleteParams params = new VideoHistoryDeleteParams();
            params.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
            params.params.nodes = Collections.singletonList(cid);
            params.params.accountId = InterfaceManager.getInstance().getAccountInfo().getAccountId();
            params.params.type = 1;

            mDeleteHistoryUseCase.clear();
            mDeleteHistoryUseCase.execute(new CommonDisposableObserver<VideoCommonResponse>() {
                @Override
                public void onNext(VideoCommonResponse videoCommonResponse) {
                    super.onNext(videoCommonResponse);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    super.onError(e);
                }
            }, params);
            mRepo.clearLocalHistory(position, cid);
        } else {
            mRepo.clearLocalHistory(position, cid);
        }
    }


    public void updateLogin() {
        // Logged in means the account id is non-empty; a null or empty id counts as logged out.
        mHasLogined.postValue(!TextUtils.isEmpty(InterfaceManager.getInstance().getAccountInfo().getAccountId()));
    }
}
