/*
 * Loads recreation video data (channels, feed pages, second-class lists, details, history, hot
 * videos and likes) either through the factory's remote data source or through encrypted token
 * POSTs sent with CHttpUtils. Two in-memory SparseArray caches keep each channel's first page and
 * each type id's second-class list, and they are reused until a refresh skips them. On the onboard
 * wifi, feed loading first asks the outer URL and falls back to the inner wifi URL; the
 * main-looper timeout, the feedRequestReturned flag and the stored mPage are shared across calls
 * to decide this. Callback methods report through SourceDataCallback or VODataCallback, while the
 * Observable methods make a blocking request inside Observable.create and emit one item or an
 * error.
 */
package com.telsalia.android.recreation.data.datasource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.android.recreation.data.BaseRepository;
import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.android.recreation.data.domain.VideoChannelDomainConverter;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.IPagedData;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;
import com.telsalia.android.recreation.data.network.FeedVideoRequest;
import com.telsalia.android.recreation.data.network.FeedVideoResponse;
import com.telsalia.android.recreation.data.network.FeedsVideoLikeRequest;
import com.telsalia.android.recreation.data.network.FeedsVideoListRequest;
import com.telsalia.android.recreation.data.network.FeedsVideoListResponse;
import com.telsalia.android.recreation.data.network.VideoCommonRequest;
import com.telsalia.android.recreation.data.network.VideoCommonResponse;
import com.telsalia.android.recreation.data.network.VideoDetailConfigParams;
import com.telsalia.android.recreation.data.network.VideoDetailConfigResponse;
import com.telsalia.android.recreation.data.network.VideoGetHistoryParams;
import com.telsalia.android.recreation.data.network.VideoHistoryDeleteParams;
import com.telsalia.android.recreation.data.network.VideoHistoryResponse;
import com.telsalia.android.recreation.data.network.VideoHotVideosResponse;
import com.telsalia.android.recreation.data.storage.CRGTVideoDataRepository;
import com.telsalia.android.recreation.http.RecreationHttpApi;
import com.telsalia.android.recreation.immerse.FeedsVideoListData;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.EncyptConvert;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.http.kit.CHttpUtils;
import com.telsalia.ilife.xlog.CRGTLog;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the channel and second-class caches and the feed fallback state on top of BaseRepository,
 * whose factory supplies the remote data source used by the pass-through methods.
 */
public class RecreationRepositoryImplNew extends BaseRepository<RecreationRemoteDataSource, RecreationLocalDataSource, VideoChannelDomainConverter>
        implements RecreationRepository2 {

    /**
     * Delay in milliseconds given to postDelayed: the outer feed request has 5000 ms to answer
     * before the inner URL is tried.
     */
    public static final long TIME_LIMIT = 5000;

    /**
     * Holds the page-1 MidChannel per channel id; a later page-1 fetch overwrites the entry and
     * nothing here removes it.
     */
    public SparseArray<MidChannel> newChannelData = new SparseArray<>();
    /**
     * Holds the second-class list per type id, except for type id 512 or isMore 0, which always go
     * to the network.
     */
    public SparseArray<List<TVideoCtrlExtern>> secondCategoryData = new SparseArray<>();
    public String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
    public CRGTVideoDataRepository videoDataRepository;

    /**
     * Set to false just before each outer request runs and set to true in both its onSuccess and
     * onError, so the timeout switches to the inner URL only when neither has come back; a newer
     * outer request resets it for all pending ones.
     */
    public boolean feedRequestReturned = false;  //保存一个成功回调的标记

    /**
     * removeCallbacksAndMessages(null) on this handler clears every pending timeout, not only the
     * one belonging to the current request.
     */
    public Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * A value of -1 means no retry is pending; it is set only on the wifi path and reset by
     * reGetInnerFeedsData, so the error or empty fallback retries a stored page at most once.
     */
    public int mPage = -1;  //断网后需要重请求的数据页码

    public RecreationRepositoryImplNew(DataSourceFactory<RecreationRemoteDataSource, RecreationLocalDataSource> factory, VideoChannelDomainConverter converter) {
        super(factory, converter);
    }

    @Override
    public void getAllChannels(Context context, final DataSource.SourceDataCallback<List<MidChannel>> callback) {
        // Results and errors are passed through unchanged.
        factory.getRemoteDataSource().getAllChannels(new DataSource.SourceDataCallback<List<MidChannel>>() {
            @Override
            public void onSuccess(List<MidChannel> midChannels) {
                callback.onSuccess(midChannels);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }


    @Override
    public void getPushVideos(Context context, String cid, String tag, final DataSource.SourceDataCallback<List<MidChannel.TSectionDataNode>> callback) {
        // Forwards cid and tag to the remote source and passes its results back unchanged.
        factory.getRemoteDataSource().getPushVideos(cid, tag, new DataSource.SourceDataCallback<List<MidChannel.TSectionDataNode>>() {
            @Override
            public void onSuccess(List<MidChannel.TSectionDataNode> nodes) {
                callback.onSuccess(nodes);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getSingleChannelData(final int channelId, boolean clean, final int page, final DataSource.SourceDataCallback<IPagedData> callback) {
        //下拉刷新参数不使用缓存信息，其他情况正常
        if (!clean && newChannelData.get(channelId) != null && page == 1) {
            // The cached page is delivered synchronously, before the method returns, while the
            // network path answers later.
            callback.onSuccess(newChannelData.get(channelId));
            return;
        }

        factory.getRemoteDataSource().getSingleChannelData(channelId, page, new DataSource.SourceDataCallback<MidChannel>() {
            @Override
            public void onSuccess(MidChannel midChannel) {
                // Only page 1 is cached, so later pages always come from the network and a refresh
                // with clean true replaces the cached first page.
                if (page == 1) {
                    newChannelData.put(channelId, midChannel);
                }
                callback.onSuccess(midChannel);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getFeedVideoData(final int cid, final int page, final DataSource.SourceDataCallback<IPagedData> callback) {
        if (InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi()) {
            // Remembered so that an outer error or empty result can retry this same page on the
            // inner URL.
            mPage = page;
            final EncryptPostRequest<FeedVideoResponse> request = getOuterFeedVideoData(cid, page, callback);//先使用公网请求
            delayHandler.postDelayed(() -> {
                //当指定时间后，请求还没有返回，则取消公网请求。使用私网url再次请求
                if (request != null && !feedRequestReturned) {
                    request.cancel();
                    // Also drops any other timeout still queued on the shared handler.
                    delayHandler.removeCallbacksAndMessages(null);
                    // Uses the page argument directly and leaves mPage set; only
                    // reGetInnerFeedsData resets it.
                    getInnerFeedVideoData(cid, page, callback);
                }
            }, TIME_LIMIT);

        } else { //非wifi环境下
            // No timeout is armed here, so the returned handle is not needed; the callbacks still
            // re-check wifi, and if it reports true by then, reGetInnerFeedsData sends nothing
            // while mPage is -1.
            getOuterFeedVideoData(cid, page, callback);
        }
    }


    @Override
    public void saveHistory(Context context, String accountId, long curSecond, long totalSecond, int cid, int tag, int pageIndex, VODataCallback<VideoCommonResponse> callback) {
        RecreationReportUtil.reportPlaySecond(curSecond, totalSecond, cid, tag, pageIndex);
    }

    @Override
    public void deleteHistory(Context context, String accountId, List<Integer> cidList, boolean clean, VODataCallback<VideoCommonResponse> callback) {
        VideoHistoryDeleteParams deleteParams = new VideoHistoryDeleteParams();
        deleteParams.params.wifiId = InterfaceManager.getInstance().getWifiStatusInfo().getCarId();
        deleteParams.params.nodes = cidList;
        deleteParams.params.accountId = accountId;
        // type is 2 when clean is true, otherwise 1 for the listed cids.
        deleteParams.params.type = clean ? 2 : 1;
        // Asynchronous POST with a token and no login check; both results are dropped when context
        // is null, and a failure reaches the callback without the code or message.
        CHttpUtils.<VideoCommonResponse>encryptPost(RecreationHttpApi.URL_VIDEO_DELETE_HISTORY).upObject(deleteParams)
                .ignoreIsLogin().withToken().execute(new EncryptJsonCallback<VideoCommonResponse>() {
                    @Override
                    public void onError(int code, String msg) {
                        if (context == null) {
                            return;
                        }
                        callback.onFailed();
                    }

                    @Override
                    public void onSuccess(Response<VideoCommonResponse> response) {
                        if (context == null) {
                            return;
                        }
                        callback.onSuccess(response.body());
                    }
                });
    }

    @Override
    public Observable<VideoHistoryResponse.HistoryData> getHistory(VideoGetHistoryParams params) {
        // execute() returns the Response directly, so the request runs on whichever thread
        // subscribes.
        return Observable.create(e -> {
            Response<VideoHistoryResponse> response = CHttpUtils.<VideoHistoryResponse>encryptPost(RecreationHttpApi.URL_VIDEO_GET_HISTORY)
                    .upObject(params).ignoreIsLogin().withToken().converter(new EncyptConvert<VideoHistoryResponse>() {
            }).execute();
            // Success needs no exception, a body, code 0 and non-null data; only the data part is
            // emitted.
            if (response.getException() == null && response.body() != null && response.body().code == 0 && response.body().data != null) {
                e.onNext(response.body().data);
            } else {
                e.onError(response.getException());
            }
        });
    }

    /**
     * Sends the same parameters as the outer request but to the wifi list URL with "/" and the
     * page appended, for example page 3 gives ".../3"; it does not touch the flag or the handler.
     */
    private void getInnerFeedVideoData(final int cid, final int page, final DataSource.SourceDataCallback<IPagedData> callback) {
        FeedVideoRequest request = new FeedVideoRequest();
        FeedVideoRequest.ParamsRequest req = new FeedVideoRequest.ParamsRequest();
        req.setWifiId(InterfaceManager.getInstance().getWifiStatusInfo().getCarId());
        req.setImei(DeviceUtils.getIdentifier(AppHolder.getContext()));
        req.setPageIndex(page);
        // A cid of -1 sends no cid field; any other value is sent as text, for example 12 becomes
        // "12".
        if (cid != -1) {
            req.setCid(cid + "");
        }
        request.setParams(req);
        CHttpUtils.encryptPost(RecreationHttpApi.URL_FEED_VIDEO_LIST_WIFI + "/" + page).upObject(request).ignoreIsLogin().withToken().execute(new EncryptJsonCallback<FeedVideoResponse>() {
            @Override
            public void onError(int code, String msg) {
                callback.onFailed(code, msg);
            }

            @Override
            public void onSuccess(Response<FeedVideoResponse> response) {
                if (response.getException() == null && response.body() != null && response.body().code == 0 && response.body().getData() != null) {
                    callback.onSuccess(response.body().getData());
                } else {
                    // A non-zero code or missing data is turned into this callback's own error
                    // path with code 404.
                    onError(404, "data empty");
                }
            }
        });
    }


    /**
     * Returns the request before it answers so getFeedVideoData can cancel it when the timeout
     * fires.
     */
    private EncryptPostRequest<FeedVideoResponse> getOuterFeedVideoData(final int cid, final int page, final DataSource.SourceDataCallback<IPagedData> callback) {
        FeedVideoRequest request = new FeedVideoRequest();
        FeedVideoRequest.ParamsRequest req = new FeedVideoRequest.ParamsRequest();
        req.setWifiId(InterfaceManager.getInstance().getWifiStatusInfo().getCarId());
        req.setImei(DeviceUtils.getIdentifier(AppHolder.getContext()));
        req.setPageIndex(page);
        if (cid != -1) {
            req.setCid(cid + "");
        }
        request.setParams(req);
        // The cast keeps an EncryptPostRequest handle that can be cancelled; execution waits until
        // the flag has been reset.
        EncryptPostRequest<FeedVideoResponse> feedVideoRequest = (EncryptPostRequest<FeedVideoResponse>) CHttpUtils.<FeedVideoResponse>encryptPost(RecreationHttpApi.URL_FEED_VIDEO_LIST_4G).upObject(request).ignoreIsLogin().withToken();
        // Reset before execute so that any answer arriving afterwards marks this request as
        // returned.
        feedRequestReturned = false;
        feedVideoRequest.execute(new EncryptJsonCallback<FeedVideoResponse>() {
            @Override
            public void onSuccess(Response<FeedVideoResponse> response) {
                feedRequestReturned = true;
                // Cancels the pending timeout so the inner request is not also sent by the delayed
                // runnable.
                delayHandler.removeCallbacksAndMessages(null);
                if (response.getException() == null && response.body() != null && response.body().code == 0 && response.body().getData() != null) {
                    callback.onSuccess(response.body().getData());
                } else {
                    if (InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi()) { //判断当前处于crgtwifi环境下，数据为空，则请求私网数据。否则返回数据为空
                        reGetInnerFeedsData(cid, callback);
                    } else {
                        callback.onFailed(404, "empty data");
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                feedRequestReturned = true;
                delayHandler.removeCallbacksAndMessages(null);
                // Logs the code and message joined with no separator, for example 500 and
                // "timeout" give "500timeout".
                CRGTLog.d("getOuterFeedVideoData", code + msg);
                if (InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi()) { //如果在wifi环境下，请求错误，则再尝试请求内网数据
                    reGetInnerFeedsData(cid, callback);
                } else {
                    callback.onFailed(code, msg);
                }

            }
        });
        // The request is already running when this handle is returned.
        return feedVideoRequest;
    }

    /**
     * 用记录的页码重新请求内网数据，并清除该页码
     */
    private void reGetInnerFeedsData(int cid, DataSource.SourceDataCallback<IPagedData> callback) {
        // The page comes from mPage, not from the failed call; when mPage is -1 no request is sent
        // and the callback is not called.
        if (mPage != -1) {
            getInnerFeedVideoData(cid, mPage, callback);
        }
        // Reset whether or not a request was sent, so a second failure for the same page does not
        // retry again.
        mPage = -1;
    }


    @Override
    public void getVideoDetailData(Context context, int videoId, final DataSource.SourceDataCallback<VideoDomainObject> callback) {
        // Results and errors pass through unchanged.
        factory.getRemoteDataSource().getVideoDetailData(videoId, new DataSource.SourceDataCallback<VideoDomainObject>() {
            @Override
            public void onSuccess(VideoDomainObject videoDomainObject) {
                callback.onSuccess(videoDomainObject);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getSecondClassData(int typeId, String orderType, int tabTag, int isMore, Context context, final DataSource.SourceDataCallback<List<TVideoCtrlExtern>> callback) {
        List<TVideoCtrlExtern> curdata = null;
        // The cache is used only when typeId is not 512, isMore is non-zero and the stored list is
        // not empty; for example typeId 3 with isMore 1 and a cached list returns at once, while
        // typeId 512 always queries.
        if ((typeId != 512 && isMore != 0) && secondCategoryData.get(typeId) != null && secondCategoryData.get(typeId).size()!=0) {
            curdata = secondCategoryData.get(typeId);
            callback.onSuccess(curdata);
            return;
        }

        factory.getRemoteDataSource().getSecondClassData(typeId, orderType, tabTag, isMore, new DataSource.SourceDataCallback<List<TVideoCtrlExtern>>() {
            @Override
            public void onSuccess(List<TVideoCtrlExtern> videoCtrlExternList) {
                // Same condition as the lookup; an empty list may be stored, but the size check
                // keeps it from being served.
                if ((typeId != 512 && isMore != 0)) {
                    secondCategoryData.put(typeId, videoCtrlExternList);
                }
                callback.onSuccess(videoCtrlExternList);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });

    }


    @Override
    @NotNull
    public Observable<VideoDetailConfigResponse.ConfigModel> getVideoDetailConfig(@NotNull VideoDetailConfigParams params) {
        // Same blocking pattern as getHistory: one emission on success, an error otherwise.
        return Observable.create(e -> {
            Response<VideoDetailConfigResponse> response = CHttpUtils.<VideoDetailConfigResponse>encryptPost(RecreationHttpApi.URL_VIDEO_DETAIL_CONFIG)
                    .upObject(params).ignoreIsLogin().withToken().converter(new EncyptConvert<VideoDetailConfigResponse>() {
                    }).execute();
            // Success also requires getData() to be non-null.
            if (response.getException() == null && response.body() != null && response.body().code == 0
                    && response.body().getData() != null) {
                e.onNext(response.body().getData());
            } else {
                e.onError(response.getException());
            }
        });
    }

    @Override
    public void reportLikeOrCancel(int cid, int tag, boolean isLike) {
        FeedsVideoLikeRequest request = new FeedsVideoLikeRequest();
        FeedsVideoLikeRequest.ParamsRequest params = new FeedsVideoLikeRequest.ParamsRequest();
        params.setAccountId(InterfaceManager.getInstance().getAccountInfo().getAccountId());
        params.setCid(cid + "");
        params.setTag(tag + "");
        // "1" reports a like and "0" cancels it; cid and tag are also sent as strings.
        params.setType(isLike ? "1" : "0");
        request.setParams(params);
        // Uses execute() with no callback, the form the Observable methods use to get a Response,
        // so it runs on the caller's thread and the result is ignored.
        CHttpUtils.encryptPost(RecreationHttpApi.URL_FEED_LIKE).upObject(request).ignoreIsLogin().converter(new EncyptConvert<FeedVideoResponse>() {
        }).withToken().execute();
    }

    @Override
    public void getFeedsVideoListData(FeedsVideoListRequest request, final DataSource.SourceDataCallback<IPagedData> callback) {
        CHttpUtils.encryptPost(RecreationHttpApi.URL_FEEDS_LIST_PUSH).upObject(request).ignoreIsLogin().withToken().execute(new EncryptJsonCallback<FeedsVideoListResponse>() {

            @Override
            public void onError(int code, String msg) {
                callback.onFailed(code, msg);
            }

            @Override
            public void onSuccess(Response<FeedsVideoListResponse> response) {
                if (response.getException() == null && response.body() != null && response.body().code == 0 && response.body().getData() != null) {
                    // The list-level contentAlgorithmId is copied onto every material, so each
                    // item keeps it after it leaves the list; a null list is skipped.
                    String contentAlgorithmId = response.body().getData().getContentAlgorithmId();
                    if (response.body().getData().getMaterialList() != null) {
                        for (FeedsVideoListData.MaterialWrapData data : response.body().getData().getMaterialList()) {
                            data.setContentAlgorithmId(contentAlgorithmId);
                        }
                    }
                    callback.onSuccess(response.body().getData());
                } else if (response.getException() != null) {
                    // Uses the code and message of the exception held by the response.
                    callback.onFailed(response.getException().code(), response.getException().message());
                } else {
                    // A non-zero code or missing data without an exception falls back to 400 and
                    // "Unknown Error".
                    callback.onFailed(400, "Unknown Error");
                }
            }
        });
    }

    @Override
    public Observable<VideoHotVideosResponse> getHotVideo(String wifiId) {
        // Built once when the method is called, outside create, so every subscription sends the
        // same wifiId.
        VideoCommonRequest commonRequest = new VideoCommonRequest();
        commonRequest.params.wifiId = wifiId;
        return Observable.create(be -> {
            final Response<VideoHotVideosResponse> response = CHttpUtils.<VideoHotVideosResponse>encryptPost(RecreationHttpApi.URL_VIDEO_HOT_VIDEOS).upObject(commonRequest)
                    .ignoreIsLogin().withToken().converter(new EncyptConvert<VideoHotVideosResponse>() {
                    }).execute();
            if (response.getException() == null && response.body() != null && response.body().code == 0 && response.body().data != null) {
                // Emits the whole response body, not just its data, although data must be
                // non-null.
                be.onNext(response.body());
            } else {
                be.onError(response.getException());
            }
        });
    }

    @Override
    public Observable<VideoCommonResponse> deleteHistory(VideoHistoryDeleteParams params) {
        return Observable.create(be -> {
            Response<VideoCommonResponse> response = CHttpUtils.<VideoCommonResponse>encryptPost(RecreationHttpApi.URL_VIDEO_DELETE_HISTORY)
                    .upObject(params).ignoreIsLogin().withToken().converter(new EncyptConvert<VideoCommonResponse>() {
                    }).execute();
            // A body with code 0 is enough; no data field is checked.
            if (response.getException() == null && response.body() != null && response.body().code == 0) {
                be.onNext(response.body());
            } else {
                be.onError(response.getException());
            }
        });
    }
}
