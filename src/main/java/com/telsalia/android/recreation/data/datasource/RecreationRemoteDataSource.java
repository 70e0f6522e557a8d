/*
 * Fetches channel lists, pushed videos, paged category lists, single-channel pages and video
 * details through the inherited remote service. It turns each encrypted-JSON callback into a call
 * on the caller's SourceDataCallback. On success, most methods require a non-null body, code 0 and
 * non-null data before calling reportWlanPlusIfNeed and extracting the payload. A missing payload
 * becomes onFailed(-404, "data empty"). Transport errors pass their status code and message
 * through unchanged. Channel responses may carry a wifiId, which is stored as the car id in the
 * shared wifi status held by InterfaceManager.
 */
package com.telsalia.android.recreation.data.datasource;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.android.recreation.data.domain.VideoDetailDomainConverter;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.android.recreation.data.dto.TVideoCtrlExtern;
import com.telsalia.android.recreation.data.network.VideoAllChannelsResponse;
import com.telsalia.android.recreation.data.network.VideoCommonResponse;
import com.telsalia.android.recreation.data.network.VideoDetailResponse;
import com.telsalia.android.recreation.data.network.VideoHistoryResponse;
import com.telsalia.android.recreation.data.network.VideoHotVideosResponse;
import com.telsalia.android.recreation.data.network.VideoPushReponse;
import com.telsalia.android.recreation.data.network.VideoSecondCategoryDataResponse;
import com.telsalia.android.recreation.data.network.VideoSingleChannelResponse;
import com.telsalia.android.recreation.http.PageInfo;
import com.telsalia.android.recreation.interfase.InterfaceManager;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.xlog.CRGTLog;

import io.reactivex.Observable;

import java.util.List;

/**
 * The converter and remoteDataService it uses are the ones handed to BaseRemoteDataSource in the
 * constructor.
 */
public class RecreationRemoteDataSource extends BaseRemoteDataSource<RecreationRemoteDataService>
        implements RecreationRemoteDataSourceInterface {

  public RecreationRemoteDataSource(VideoDetailDomainConverter converter,
                                    RecreationRemoteDataService remoteDataService) {
    super(converter, remoteDataService);
  }


  /**
   * Sends a WLAN-plus report only when the shared wifi status says the train wifi is connected and
   * the Service-Provider header is absent or equals "train" ignoring case. For example, header
   * "Train" reports, while header "other" does not. The report carries the header value, possibly
   * null, and the request URL.
   */
  private void reportWlanPlusIfNeed(Response response) {
    boolean connectedCrgtWifi =
            InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi();
    String serviceProvider = response.headers().get("Service-Provider");
    // The null test must come first so equalsIgnoreCase is never called on a missing header; a
    // missing header still counts as reportable.
    if (connectedCrgtWifi && (serviceProvider == null || serviceProvider.equalsIgnoreCase("train"))) {
      RecreationReportUtil.reportWlanPlus(serviceProvider, response.getRawCall().request().url().toString(), true);
    }
    // These logs run on every call, whether or not a report was sent, and read the status and
    // header again rather than reusing the locals.
    CRGTLog.e("train", "是否连接高铁wifi："
            + InterfaceManager.getInstance().getWifiStatusInfo().isConnectedCrgtWifi());
    CRGTLog.e("train", "返回头中的SERVICE-PROVIDER字段为" + response.headers().get("Service-Provider"));
  }

  @Override
  public void getAllChannels(DataSource.SourceDataCallback<List<MidChannel>> callback) {
    remoteDataService.getAllChannels(new EncryptJsonCallback<VideoAllChannelsResponse>() {
      @Override
      public void onSuccess(Response<VideoAllChannelsResponse> response) {
        VideoAllChannelsResponse reponseData = response.body();
        if (reponseData != null && reponseData.code == 0 && reponseData.data != null) {
          reportWlanPlusIfNeed(response);
          // Any non-null wifiId is saved, including an empty one; getSingleChannelData instead
          // skips empty ids via TextUtils.isEmpty.
          if (response.body().data.wifiId != null) {
            InterfaceManager.getInstance().getWifiStatusInfo().saveCarId(response.body().data.wifiId);
          }
          List<MidChannel> channels = reponseData.data.channels;
          // An empty channel list fails like a missing one, but only after the WLAN report above
          // has already been sent.
          if (channels == null || channels.size() == 0) {
            callback.onFailed(-404, "data empty");
            return;
          }
          callback.onSuccess(channels);
        } else {
          callback.onFailed(-404, "data empty");
        }
      }

      @Override
      public void onError(int statusCode, String error) {
        // Network or decode errors keep the callback's own status code instead of the -404 used
        // for empty data.
        callback.onFailed(statusCode, error);
      }
    });
  }

  @Override
  public void getPushVideos(String keyId, String type,
                            DataSource.SourceDataCallback<List<MidChannel.TSectionDataNode>> callback) {
    // The type argument is forwarded unchanged as the second service parameter.
    remoteDataService.getPushVideos(keyId, type, new EncryptJsonCallback<VideoPushReponse>() {
      @Override
      public void onSuccess(Response<VideoPushReponse> response) {
        VideoPushReponse reponseData = response.body();
        // Same gate as getAllChannels: body, code 0 and data must all hold before the payload is
        // read.
        if (reponseData != null && reponseData.code == 0 && reponseData.data != null) {
          reportWlanPlusIfNeed(response);
          List<MidChannel.TSectionDataNode> pushData =
                  reponseData.data.detailPushVideos;
          if (pushData == null || pushData.size() == 0) {
            callback.onFailed(-404, "data empty");
            return;
          }
          callback.onSuccess(pushData);
        } else {
          callback.onFailed(-404, "data empty");
        }
      }

      @Override
      public void onError(int statusCode, String error) {
        callback.onFailed(statusCode, error);
      }
    });
  }

  /**
   * 支持分页拉取二级页面列表数据
   */
  public void getSecondClassData(int areaId,
                                 String selfMac, int pageNo, int pageSize,
                                 DataSource.SourceDataCallback<List<TVideoCtrlExtern>> callback) {
    remoteDataService.getSecondClassData(areaId, selfMac, pageNo,
            new EncryptJsonCallback<VideoSecondCategoryDataResponse>() {
              @Override
              public void onSuccess(Response<VideoSecondCategoryDataResponse> response) {
                VideoSecondCategoryDataResponse resData = response.body();
                if (resData != null && resData.code == 0 && resData.data != null) {
                  reportWlanPlusIfNeed(response);
                  List<TVideoCtrlExtern> data = resData.data.controls;
                  // A null list goes through this callback's own onError and so ends in
                  // onFailed(-404, "data empty"). Unlike the other methods, an empty list is still
                  // delivered as success.
                  if (data == null) {
                    onError(-404, "data empty");
                  } else {
                    callback.onSuccess(data);
                  }
                } else {
                  callback.onFailed(-404, "data empty");
                }
              }

              @Override
              public void onError(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
              }
            });
  }

  /**
   * 请求单通道资源信息
   */
  public void getSingleChannelData(int channelId, int pageNo,
                                   @NonNull DataSource.SourceDataCallback<MidChannel> callback) {
    remoteDataService.getSingleChannelData(channelId, pageNo,
            new EncryptJsonCallback<VideoSingleChannelResponse>() {

              @Override
              public void onSuccess(Response<VideoSingleChannelResponse> response) {
                VideoSingleChannelResponse resposeData = response.body();
                // The WLAN report happens before the channel and page checks, so it is sent even
                // when the page check below fails.
                if (resposeData != null && resposeData.code == 0 && resposeData.data != null) {
                  reportWlanPlusIfNeed(response);
                  MidChannel data = resposeData.data.channel;
                  if (data == null) {
                    callback.onFailed(-404, "data empty");
                  } else {
                    PageInfo pageInfo = resposeData.data.pageInfo;
                    // Rejects a page that does not match the request. For example, asking for
                    // pageNo 2 and getting pageInfo.pageNo 1 fails with "pageNo not right". With
                    // no pageInfo the check is skipped.
                    if (pageInfo != null && pageInfo.pageNo != pageNo) {
                      callback.onFailed(-404, "pageNo not right");
                      return;
                    }
                    // A null or empty wifiId leaves the stored car id as it is.
                    String wifiId = response.body().data.wifiId;
                    if (!TextUtils.isEmpty(wifiId)) {
                      InterfaceManager.getInstance().getWifiStatusInfo().saveCarId(wifiId);
                    }
                    // Attaches the server page info, possibly null, to the channel so callers can
                    // read paging state from the returned object.
                    data.setPageInfo(pageInfo);
                    callback.onSuccess(data);
                  }
                } else {
                  callback.onFailed(-404, "data empty");
                }

              }

              @Override
              public void onError(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
              }
            });
  }

  @Override
  public void getVideoDetailData(int resId, DataSource.SourceDataCallback<VideoDomainObject> callback) {
    remoteDataService.getVideoDetailData(resId,
            new EncryptJsonCallback<VideoDetailResponse>() {
              @Override
              public void onSuccess(Response<VideoDetailResponse> response) {
                VideoDetailResponse reponseData = response.body();
                // Only the code is checked here; a null data field is caught separately below,
                // after the report.
                if (reponseData != null && reponseData.code == 0) {
                  reportWlanPlusIfNeed(response);
                  TVideoCtrlExtern data = reponseData.data;
                  if (data == null) {
                    callback.onFailed(-404, "data empty");
                  } else {
                    // The cast requires the converter to return a VideoDomainObject for a
                    // TVideoCtrlExtern input.
                    callback.onSuccess((VideoDomainObject) converter.convert(data));
                  }
                } else {
                  callback.onFailed(-404, "data empty");
                }
              }

              @Override
              public void onError(int errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
              }
            });
  }

  @Override
  public void getSecondClassData(int categoryId, String selfMac, int pageNo, int pageSize, Context context, DataSource.SourceDataCallback<List<TVideoCtrlExtern>> callback) {

  }

  @Override
  public void getSingleChannelData(int channelId, Context context, boolean isRefresh, DataSource.SourceDataCallback<MidChannel> callback) {

  }

  @Override
  public Observable<VideoHotVideosResponse> getHotVideo(String tag) {
    return null;
  }

  @Override
  public void getHistory(String s, int i, int i1, VODataCallback<VideoHistoryResponse.HistoryData> vodataCallback) {

  }

  @Override
  public void deleteHistory(String s, List<Integer> list, boolean b, VODataCallback<VideoCommonResponse> vodataCallback) {

  }

  @Override
  public void saveHistory(String s, long l, long l1, int i, int i1, int i2, VODataCallback<VideoCommonResponse> vodataCallback) {

  }

  @Override
  public void getHotVideo(VODataCallback<VideoHotVideosResponse.HotVideos> vodataCallback) {

  }


}
