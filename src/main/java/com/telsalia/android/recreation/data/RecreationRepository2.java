/*
 * Contract for the recreation data layer: channel lists, pushed and second-level class videos,
 * paged single-channel and feed data, video detail and its config, play history, hot searches and
 * like reporting. Methods come in two shapes: ones that return nothing and report through a
 * SourceDataCallback's onSuccess or onFailed, or a VODataCallback, and ones that return an RxJava
 * Observable for the caller to subscribe to.
 */
package com.telsalia.android.recreation.data;

import android.content.Context;

import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.android.recreation.data.datasource.DataSource;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.IPagedData;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;
import com.telsalia.android.recreation.data.network.FeedsVideoListRequest;
import com.telsalia.android.recreation.data.network.VideoCommonResponse;
import com.telsalia.android.recreation.data.network.VideoDetailConfigParams;
import com.telsalia.android.recreation.data.network.VideoDetailConfigResponse;
import com.telsalia.android.recreation.data.network.VideoGetHistoryParams;
import com.telsalia.android.recreation.data.network.VideoHistoryDeleteParams;
import com.telsalia.android.recreation.data.network.VideoHistoryResponse;
import com.telsalia.android.recreation.data.network.VideoHotVideosResponse;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RecreationRepository2 {

    void getAllChannels(Context context, DataSource.SourceDataCallback<List<MidChannel>> callback);

    void getPushVideos(Context context, String accountId, String cid, DataSource.SourceDataCallback<List<MidChannel.TSectionDataNode>> callback);

    /**
     * Takes cid as an int, while getPushVideos takes it as a String.
     */
    void getSecondClassData(int cid, String sort, int page, int pageSize, Context context, DataSource.SourceDataCallback<List<TVideoCtrlExtern>> callback);

    /**
     * Unlike getSecondClassData it takes no Context, sort or page size; only the page number and a
     * force flag are supplied.
     */
    void getSingleChannelData(int cid, boolean forceRequest, int page, DataSource.SourceDataCallback<IPagedData> callback);


    void getVideoDetailData(Context context, int vid, DataSource.SourceDataCallback<VideoDomainObject> callback);

    void getFeedVideoData(int page, int pageSize, DataSource.SourceDataCallback<IPagedData> callback);

    /**
     * Reports through VODataCallback rather than the SourceDataCallback used by the fetch methods
     * above.
     */
    void saveHistory(Context context, String accountId, long playTime, long duration,
                     int cid, int vid, int tag, VODataCallback<VideoCommonResponse> callback);

    Observable<VideoHistoryResponse.HistoryData> getHistory(VideoGetHistoryParams historyParams);

    /**
     * Callback form of deletion, with clear as a flag separate from the vids list; the Observable
     * overload below takes its input bundled in one VideoHistoryDeleteParams.
     */
    void deleteHistory(Context context, String accountId, List<Integer> vids, boolean clear, VODataCallback<VideoCommonResponse> callback);

    //热搜;
    Observable<VideoHotVideosResponse> getHotVideo(String accountId);

    Observable<VideoCommonResponse> deleteHistory(VideoHistoryDeleteParams params);

    /**
     * Has no callback and no return value, so the caller gets no result of the report.
     */
    void reportLikeOrCancel(int cid, int vid, boolean isLike);

    void getFeedsVideoListData(FeedsVideoListRequest request, DataSource.SourceDataCallback<IPagedData> callback);

    /**
     * The JetBrains annotations let Kotlin callers see a non-null parameter and return type.
     */
    @NotNull
    Observable<VideoDetailConfigResponse.ConfigModel> getVideoDetailConfig(@NotNull VideoDetailConfigParams params);
}
