/*
 * Declares the remote operations for recreation video data: all channels, pushed videos, paged
 * category lists, single channels, video detail, hot videos and play history. Most results arrive
 * asynchronously through SourceDataCallback or VODataCallback; the tag-based hot video query
 * instead returns an RxJava Observable.
 */
package com.telsalia.android.recreation.data.datasource;

import android.content.Context;

import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;
import com.telsalia.android.recreation.data.network.VideoCommonResponse;
import com.telsalia.android.recreation.data.network.VideoHistoryResponse;
import com.telsalia.android.recreation.data.network.VideoHotVideosResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * There are two getHotVideo overloads: the callback form delivers HotVideos, while the tag form
 * returns the whole response as an Observable.
 */
public interface RecreationRemoteDataSourceInterface {
  /**
   * 请求获取全部分类通道详情
   */
  void getAllChannels(DataSource.SourceDataCallback<List<MidChannel>> callback);

  /**
   * The implementation forwards carSerial to the service unchanged under the name type.
   */
  void getPushVideos(String keyId, String carSerial,
                     DataSource.SourceDataCallback<List<MidChannel.TSectionDataNode>> callback);

  /**
   * 支持分页拉取二级页面列表数据
   */
  void getSecondClassData(int areaId, String categoryCode, int pageNo, int pageSize,
                          Context context,
                          DataSource.SourceDataCallback<List<TVideoCtrlExtern>> callback);

  /**
   * 请求获取单个通道详情
   */
  void getSingleChannelData(int channelId, Context context, boolean showLoading,
                            DataSource.SourceDataCallback<MidChannel> callback);

  /**
   * 请求获取单个影视资源详情
   * @param resId 单资源ID
   */
  void getVideoDetailData(int resId, DataSource.SourceDataCallback<VideoDomainObject> callback);

  /**
   * 获取热播影视
   */
  void getHotVideo(VODataCallback<VideoHotVideosResponse.HotVideos> callback);

  /**
   * 销毁播放记录
   */
  void deleteHistory(String album, List<Integer> list, boolean isAll,
                     VODataCallback<VideoCommonResponse> callback);


  /**
   * 网络返回的播放记录
   */
  void getHistory(String albumType, int page, int pageSize,
                  VODataCallback<VideoHistoryResponse.HistoryData> callback);

  /**
   * Reports the outcome of saving a play record as a VideoCommonResponse through the callback;
   * duration and recent are passed as long values, the other flags as ints.
   */
  void saveHistory(String album, long duration, long recent, int isDownload, int from,
                   int play_type, VODataCallback<VideoCommonResponse> callback);

  /**
   * 获取影视推荐数据
   */
  Observable<VideoHotVideosResponse> getHotVideo(String tag);

}
