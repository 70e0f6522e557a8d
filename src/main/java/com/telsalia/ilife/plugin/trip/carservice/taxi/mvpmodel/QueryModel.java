/*
 * Acts as the data layer for the taxi screens: each request method fills a protocol request from
 * its arguments, calls CarBusinessApi, CashierApi or AMapLBSApi, converts the response into an
 * entity and reports it through the nested CallBack or a passed-in callback, and most of them turn
 * a null or incomplete conversion into failure code -3. It also keeps per-order route state in
 * three maps keyed by order id. mDrivenLines holds the processed path from queryDrivenPath,
 * mDrivingLines collects driver positions appended by queryDriverLocation, and mDrivingInfo holds
 * route details saved by saveDrivingInfo; getAllLines and getAllLocations merge the first two. The
 * city list, the station list read from assets and a per-account disclaimer flag are cached, while
 * server configuration and unfinished-order flags go into static fields shared by all instances.
 * queryTaxiService needs mCityListEntity filled by queryCityList and fetches it first when it is
 * missing.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.android.tools.AssetsUtils;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.cashier.CashierApi;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.BooleanResultResponse;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.OrderDetailResponse;
import com.telsalia.ilife.common.carbooking.lbs.AMapLBSApi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.AMapGrasproadPoi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.AMapGrasproadResp;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.common.service.entities.SimpleOrderEntity;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.trip.carservice.taxi.TaxiConfig;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessApi;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.AddCarResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityListResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityServiceResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonConfigResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.DisclaimerQueryResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.EndPointRecommendResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.EstimatePreferenceResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.MsgListResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderCallingResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderEstimateResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderUnfinishedResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.PathQueryResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.SafeCenterResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.AddCarInCallingRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.BaseOrderIdRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.EndPointRecommendRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.OrderCallingRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.OrderEstimateRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.PrePaymentRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.SafeCenterRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CommonCityListEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CommonCityServiceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EndPointRecommendEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimateInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePreferenceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.MsgListEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderCallingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderEstimateEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SafeCenterEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SimpleOrderEntityConverter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.StationInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.UserCacheCarInfo;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.convert.OrderDetailConverter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SettingStore;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoCostEstimateView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EntityJsonHelper;

/**
 * Instance state such as the city list, the route maps and the stations belongs to one QueryModel.
 * hasSendOrder, hasReceiveOrder and the TaxiConfig values written during construction are static,
 * so every instance sees them.
 */
public class QueryModel {

  // 常量
  public static final int INVALID_DEFAULT_REQUIRE_LEVEL = -1;

  // 标志位
  public static boolean hasSendOrder = false;
  /**
   * In this class both flags are written only by dealUnfinishOrders. They reflect the latest
   * successful loadUnfinishOrders result, or a direct dealUnfinishOrders call, and stay false
   * until one happens.
   */
  public static boolean hasReceiveOrder = false;

  // Model
  public CommonCityListEntity mCityListEntity;

  /**
   * Processed route per order id, stored by queryDrivenPath as either the road-matched points from
   * grasproad or the filtered server points. Once a key is present, queryDrivenPath answers from
   * this map without a network call.
   */
  public Map<String, List<Location>> mDrivenLines = new HashMap<>();
  /**
   * Route details per order id, keyed inside by the string from getDrivingInfoKey. saveDrivingInfo
   * replaces the inner map on each save, so an order holds one entry at a time.
   */
  public Map<String, Map<String, DirectionDrivingEntity>> mDrivingInfo = new HashMap<>();
  /**
   * Null until getStations or loadStations first parses station.json. If that parse yields null
   * the field stays null, and the next call reads the asset again.
   */
  public List<StationInfoEntity> mStations = null;

  /**
   * The three API clients are created once per instance in the constructor and are used by every
   * request method below.
   */
  public CarBusinessApi mTaxiQueryModel;
  public CashierApi mCashierQueryModel;
  public AMapLBSApi mAMapLBSApi;

  /**
   * The clients must be assigned before queryCommonConfig runs, because it calls mTaxiQueryModel;
   * constructing a QueryModel therefore already issues the config request.
   */
  public QueryModel() {
    mTaxiQueryModel = new CarBusinessApi();
    mCashierQueryModel = new CashierApi();
    mAMapLBSApi = new AMapLBSApi();

    queryCommonConfig();
  }

  /**
   * Driver positions per order id, appended by queryDriverLocation with repeated coordinates
   * folded together. getAllLines and getAllLocations add them after the driven path.
   */
  public Map<String, List<DriverLocation>> mDrivingLines = new HashMap<>();

  /**
   * Keeps the first point, then drops any point whose longitude and latitude both differ from the
   * last kept point by less than 10E-6 (that is 0.00001). Example: after (116.00000, 39.00000), the
   * point (116.00000, 39.5) is kept because the latitudes differ. Throws if points is null.
   */
  public static List<Location> filterLocationList(List<Location> points) {
    // Each point is compared with the last kept point, not with the point just before it. A run of
    // tiny steps is therefore collapsed until the total change reaches the threshold in either
    // axis. An empty input returns an empty list.
    List<Location> pointList = new ArrayList<>();
    for (Location point : points) {
      if (pointList.isEmpty()) {
        pointList.add(point);
        continue;
      }

      // 过滤邻近点
      int size = pointList.size();
      Location lastPoint = pointList.get(size - 1);
      if (Math.abs(lastPoint.lng - point.lng) < 10E-6
          && Math.abs(lastPoint.lat - point.lat) < 10E-6) {
        continue;
      }

      pointList.add(point);
    }
    return pointList;
  }

  /**
   * The account id is appended to the "taxi_disclaimer" setting key, so each account keeps its own
   * disclaimer flag.
   */
  public static String getAccount() {
    return AccountTools.getAccountId();
  }

  /**
   * Builds the lookup key for mDrivingInfo from the start point (lat, lng, direction) and the
   * target (latitude, longitude). Keys match only when every number prints identically, so a start
   * point that differs only in direction, or by the smallest coordinate change, gives a different
   * key and a miss in getDrivingInfo.
   */
  private String getDrivingInfoKey(DriverLocation location, LatLng toLatlng) {
    // 格式: {"lat":..,"lng":..,"direction":..},{"lat":..,"lng":..}

    StringBuilder sb = new StringBuilder();
    String part1 = "{\"lat\":" + location.lat + ",\"lng\":" + location.lng
        + ",\"direction\":" + location.direction + "}";
    String part2 = "{\"lat\":" + toLatlng.latitude + ",\"lng\":" + toLatlng.longitude + "}";

    sb.append(part1).append(",").append(part2);
    return sb.toString();
  }

  /**
   * Called only from the constructor. On success it overwrites the static TaxiConfig reservation,
   * reporting, polling, map URL and service phone values for the whole process; on failure those
   * values stay as they were.
   */
  private void queryCommonConfig() {
    mTaxiQueryModel.queryCommonConfig(new ApiRequestCallback<CommonConfigResponse>() {
      @Override
      public void success(CommonConfigResponse response) {
        TaxiConfig.RESERVATION_MIN_TIME = response.reservationMinTime;
        TaxiConfig.RESERVATION_MAX_DAY = response.reservationMaxDay;
        TaxiConfig.REPORT_FREQUENCY = response.reportFrequency;
        TaxiConfig.POLLING_FREQUENCY = response.pollingFrequency;
        TaxiConfig.SHORT_POLLING_FREQUENCY = response.shortPollingFrequency;
        TaxiConfig.MAP_SERVICE_URL = response.mapServiceUrl;
        TaxiConfig.SERVICE_PHONE = response.servicePhone;
      }

      @Override
      public void fail(int statusCode, String message) {

      }
    });
  }

  public void callingTaxi(EstimateInfoEntity estimateInfoEntity, List<String> carIDs,
      boolean supportNeedPaid, final CallBack<OrderCallingEntity> callBack) {
    OrderCallingRequest entity = new OrderCallingRequest();
    entity.cityCode = estimateInfoEntity.cityCode;
    entity.fromLng = estimateInfoEntity.start.longitude;
    entity.fromLat = estimateInfoEntity.start.latitude;
    entity.toLng = estimateInfoEntity.end.longitude;
    entity.toLat = estimateInfoEntity.end.latitude;
    entity.type = estimateInfoEntity.type;
    // Type 1 sends the current clock time as the departure time; any other type sends
    // estimateInfoEntity.timeMillis.
    entity.departureTime = entity.type == 1 ? System
        .currentTimeMillis() : estimateInfoEntity.timeMillis;
    entity.startName = estimateInfoEntity.startName;
    entity.endName = estimateInfoEntity.endName;
    entity.startAddress = estimateInfoEntity.startAddress;
    entity.endAddress = estimateInfoEntity.endAddress;
    entity.forceType = estimateInfoEntity.isForce ? 1 : 0;
    entity.checkWxscore = true;
    // Train details are copied only when a trip entity is attached; otherwise those request fields
    // keep their defaults.
    if (estimateInfoEntity.tripEntity != null) {
      entity.trainNo = estimateInfoEntity.tripEntity.trainNumber;
      entity.trainSource = estimateInfoEntity.tripEntity.startStation;
      entity.trainDestination = estimateInfoEntity.tripEntity.endStation;
      entity.trainDepartureTime = estimateInfoEntity.tripEntity.startTime;
      entity.trainArrivalTime = estimateInfoEntity.tripEntity.endTime;
      entity.delayTime = estimateInfoEntity.tripEntity.delayMin;
    }
    entity.carIds = carIDs;
    // The request's supportNeedPaid is always true here, and the caller's supportNeedPaid argument
    // goes into mustNeedPaid instead.
    entity.supportNeedPaid = true;
    entity.mustNeedPaid = supportNeedPaid;// 是否只能预付
    entity.reductionPrice = estimateInfoEntity.reductionPrice;
    entity.changeCabins = true;
    entity.relevanceName = estimateInfoEntity.relevanceName;
    entity.relevancePhone = estimateInfoEntity.relevancePhone;
    // Read from a static field of TaxiInfoCostEstimateView rather than from a parameter, so the
    // request carries whatever value that field holds at call time.
    entity.isBindSale = TaxiInfoCostEstimateView.isBindSaleChecked;
    mTaxiQueryModel.orderCalling(entity, new ApiRequestCallback<OrderCallingResponse>() {
      @Override
      public void success(OrderCallingResponse response) {
        OrderCallingEntity orderCallingEntity = OrderCallingEntity
            .convert(response);
        // A result without an order id or pay type counts as failed. fail here is this anonymous
        // callback's own method, so the caller receives onFailed(-3, ...) rather than a partial
        // entity.
        if (orderCallingEntity == null || TextUtils.isEmpty(orderCallingEntity.orderId)
            || orderCallingEntity.payType == null) {
          fail(-3, "服务器数据异常");
          return;
        }
        if (callBack != null) {
          callBack.onSuccess(orderCallingEntity);
        }
      }

      @Override
      public void fail(int statusCode, String message) {
        if (callBack != null) {
          callBack.onFailed(statusCode, message);
        }
      }
    });
  }

  /**
   * 取消锁车
   */
  public void cancelLockedCar(BaseOrderIdRequest entity,
      ApiRequestCallback<CRGTBaseResponseModel> apiRequestCallback) {
    // A null request returns without calling apiRequestCallback, so the caller hears neither
    // success nor failure.
    if (entity == null) {
      return;
    }
    mTaxiQueryModel.cancelLockedCar(entity, apiRequestCallback);
  }

  /**
   * Empties the cached list but keeps the key, so a later queryDrivenPath for this order finds the
   * key and returns the empty list without fetching. The list is the same object that
   * queryDrivenPath handed to its callback, so that reference empties too.
   */
  public void clearDrivenLine(String orderId) {
    if (mDrivenLines.containsKey(orderId)) {
      mDrivenLines.get(orderId).clear();
    }
  }

  /**
   * Empties the inner map; getDrivingInfo then misses for this order until saveDrivingInfo stores
   * a new map.
   */
  public void clearDrivingInfo(String orderId) {
    if (mDrivingInfo.containsKey(orderId)) {
      mDrivingInfo.get(orderId).clear();
    }
  }

  /**
   * Empties the pending driver points but keeps the key, so the next queryDriverLocation appends
   * to this same list.
   */
  public void clearDrivingLine(String orderId) {
    if (mDrivingLines.containsKey(orderId)) {
      mDrivingLines.get(orderId).clear();
    }
  }

  /**
   * 更新免责标志为已读
   */
  public void confirmDisclaimer() {
    // The local flag is set before the server call and whatever its outcome, so from now on
    // queryDisclaimer treats the disclaimer as read even if the server update fails.
    SettingStore.putBoolean("taxi_disclaimer" + getAccount(), true);
    mTaxiQueryModel.confirmDisclaimer(new ApiRequestCallback<BooleanResultResponse>() {
      @Override
      public void success(BooleanResultResponse response) {

      }

      @Override
      public void fail(int statusCode, String message) {

      }
    });
  }

  /**
   * 确认接单司机
   */
  public void confirmDriver(BaseOrderIdRequest entity,
      ApiRequestCallback<CRGTBaseResponseModel> apiRequestCallback) {
    // As in cancelLockedCar, a null request returns without invoking apiRequestCallback.
    if (entity == null) {
      return;
    }
    mTaxiQueryModel.confirmDriver(entity, apiRequestCallback);
  }

  public void dealUnfinishOrders(List<SimpleOrderEntity> orderList) {
    // The flags are reset on every call, so a null or empty result clears them. They are static,
    // so every QueryModel instance shares them.
    hasSendOrder = false;
    hasReceiveOrder = false;

    if (orderList == null || orderList.isEmpty()) {
      return;
    }

    // Entries with a null order or bizOrder are skipped. orderType 3 sets hasSendOrder and 4 sets
    // hasReceiveOrder, and the loop stops once both are set because no later entry can change
    // them.
    for (SimpleOrderEntity od : orderList) {
      if (od == null || od.bizOrder == null) {
        continue;
      }
      if (od.bizOrder.orderType.intValue() == 3) {
        hasSendOrder = true;
      } else if (od.bizOrder.orderType.intValue() == 4) {
        hasReceiveOrder = true;
      }
      if (hasSendOrder && hasReceiveOrder) {
        break;
      }
    }
  }

  public void endPointRecommend(final String cityCode,
      final CallBack<PickupAddressEntity> callback) {
    EndPointRecommendRequest body = new EndPointRecommendRequest();
    body.cityCode = cityCode;
    mTaxiQueryModel.endPointRecommend(body, new ApiRequestCallback<EndPointRecommendResponse>() {

      @Override
      public void success(EndPointRecommendResponse response) {
        // The response goes through two conversions, and a null at the end, whatever its cause, is
        // reported as failure -3 instead of success.
        EndPointRecommendEntity endPointRecommendEntity = EndPointRecommendEntity
            .createFromRecommend(response);
        PickupAddressEntity entity = EndPointRecommendEntity.convertPickupEntity(
            endPointRecommendEntity);
        if (entity == null) {
          if (callback != null) {
            callback.onFailed(-3, "服务器数据异常");
          }
          return;
        }
        if (callback != null) {
          callback.onSuccess(entity);
        }
      }

      @Override
      public void fail(int statusCode, String message) {
        if (callback != null) {
          callback.onFailed(statusCode, message);
        }
      }
    });
  }

  public void estimatePreferenceReq(final CallBack<EstimatePreferenceEntity> callBack) {
    mTaxiQueryModel.estimatePreferenceReq(new ApiRequestCallback<EstimatePreferenceResponse>() {
      @Override
      public void success(EstimatePreferenceResponse response) {
        // A null conversion becomes onFailed(-3) rather than onSuccess(null).
        EstimatePreferenceEntity estimatePreferenceEntity = EstimatePreferenceEntity
            .convert(response);
        if (estimatePreferenceEntity == null) {
          if (callBack != null) {
            callBack.onFailed(-3, "服务器数据异常");
          }
          return;
        }
        if (callBack != null) {
          callBack.onSuccess(estimatePreferenceEntity);
        }
      }

      @Override
      public void fail(int statusCode, String message) {
        if (callBack != null) {
          callBack.onFailed(statusCode, message);
        }
      }
    });
  }

  /**
   * 获取行驶中经过的点（已处理的路径加未处理的轨迹）
   */
  public List<DriverLocation> getAllLines(String orderId) {
    // Driven points come from mDrivenLines converted by DriverLocation.toDriverLocations and are
    // followed by the points from mDrivingLines in the order they were appended.
    List<DriverLocation> allLines = new ArrayList<>();

    // 已处理过的行驶路径
    List<DriverLocation> drivenLines = DriverLocation.toDriverLocations(mDrivenLines.get(orderId));
    if (drivenLines != null && !drivenLines.isEmpty()) {
      allLines.addAll(drivenLines);
    }

    // 未被处理的行驶轨迹
    List<DriverLocation> drivingLines = mDrivingLines.get(orderId);
    if (drivingLines != null && !drivingLines.isEmpty()) {
      allLines.addAll(drivingLines);
    }

    // Only the last 50 points are kept. Example: 40 driven plus 30 pending points give 70, and the
    // result is positions 20 to 69, so the first 20 driven points are dropped. subList returns a
    // view backed by this local list.
    if (allLines.size() > 50) {
      return allLines.subList(allLines.size() - 50, allLines.size());//路过的点最多处理50个
    }
    return allLines;
  }

  public List<Location> getAllLocations(String orderId) {
    // Unlike getAllLines, the driven points are added as stored without conversion and the result
    // has no 50-point cap.
    List allLines = new ArrayList<>();

    // 已处理过的行驶路径
    List<Location> drivenLines = mDrivenLines.get(orderId);
    if (drivenLines != null && !drivenLines.isEmpty()) {
      allLines.addAll(drivenLines);
    }

    // 未被处理的行驶轨迹
    List<DriverLocation> drivingLines = mDrivingLines.get(orderId);
    if (drivingLines != null && !drivingLines.isEmpty()) {
      allLines.addAll(drivingLines);
    }

    return allLines;
  }

  /**
   * 文件读取
   */
  public String getAssetJson(String fileName) {
    // Uses the application context from AppHolder, so callers need not supply a Context.
    Context context = AppHolder.getContext();
    return AssetsUtils.read(context, fileName);
  }

  public DirectionDrivingEntity getDrivingInfo(String orderId, DriverLocation fromLatlng,
      LatLng toLatlng) {
    // Returns null when the order has no map or the exact key is absent; getDrivingInfoKey shows
    // how exact the match must be.
    if (mDrivingInfo.containsKey(orderId) && mDrivingInfo.get(orderId) != null) {
      Map<String, DirectionDrivingEntity> drivingInfoMap = mDrivingInfo.get(orderId);

      String key = getDrivingInfoKey(fromLatlng, toLatlng);
      if (drivingInfoMap.containsKey(key)) {
        return drivingInfoMap.get(key);
      }
    }
    return null;
  }

  /**
   * 估价
   */
  public void getEstimatePrice(EstimateInfoEntity estimateInfoEntity,
      UserCacheCarInfo userCacheCarInfo, boolean supportNeedPaid,
      final CallBack<OrderEstimateEntity> callBack) {
    final OrderEstimateRequest estimateRequest = new OrderEstimateRequest();
    estimateRequest.cityCode = estimateInfoEntity.cityCode;
    estimateRequest.fromLng = estimateInfoEntity.start.longitude;
    estimateRequest.fromLat = estimateInfoEntity.start.latitude;
    estimateRequest.toLng = estimateInfoEntity.end.longitude;
    estimateRequest.toLat = estimateInfoEntity.end.latitude;
    estimateRequest.type = estimateInfoEntity.type;
    // Same departure-time rule as callingTaxi: type 1 uses the current time.
    estimateRequest.departureTime = estimateRequest.type == 1 ?
        System.currentTimeMillis() :
        estimateInfoEntity.timeMillis;
    // The delay comes from estimateInfoEntity.delayMin here, while callingTaxi takes it from
    // tripEntity.delayMin.
    estimateRequest.delayTime = estimateInfoEntity.delayMin;
    estimateRequest.startName = estimateInfoEntity.startName;
    estimateRequest.startAddress = estimateInfoEntity.startAddress;
    estimateRequest.endName = estimateInfoEntity.endName;
    estimateRequest.endAddress = estimateInfoEntity.endAddress;
    estimateRequest.reductionPrice = estimateInfoEntity.reductionPrice;
    estimateRequest.journey = estimateInfoEntity.journey;
    mTaxiQueryModel.orderEstimate(estimateRequest, supportNeedPaid,
        new ApiRequestCallback<OrderEstimateResponse>() {
          @Override
          public void success(final OrderEstimateResponse response) {
            // The converted entity is passed to onSuccess even when it is null, because this
            // method has no -3 check. userCacheCarInfo is given to the converter along with the
            // response.
            OrderEstimateEntity estimateEntity = OrderEstimateEntity
                .convertToModel(response, userCacheCarInfo);
            if (callBack != null) {
              callBack.onSuccess(estimateEntity);
            }
          }

          @Override
          public void fail(int statusCode, String message) {
            if (callBack != null) {
              callBack.onFailed(statusCode, message);
            }
          }
        });
  }

  public CityEntity getMatchCity(String cityName, String cityCode) {
    // Returns null unless a city list is loaded and its type 1 map is non-empty. Names are tried
    // before cityCode, and an empty cityName returns null before the code is checked.
    if (mCityListEntity != null && mCityListEntity.cityTypesMap != null
        && !mCityListEntity.cityTypesMap.isEmpty()) {
      if (mCityListEntity.cityTypesMap.get(1) != null && !mCityListEntity.cityTypesMap.get(1)
          .isEmpty()) {
        // 匹配城市名称
        if (TextUtils.isEmpty(cityName)) {
          return null;
        }
        Map<String, CityEntity> cityList = mCityListEntity.cityTypesMap.get(1);
        String name1, name2;
        if (cityName.endsWith("市")) {
          name1 = cityName;
        } else {
          name1 = cityName + "市";
        }
        // Both spellings are tried. Example: "北京市" gives name1 "北京市" and name2 "北京", and "北京"
        // gives the same pair. replace removes every 市 in the name, not only a trailing one.
        if (cityName.endsWith("市")) {
          name2 = cityName.replace("市", "");
        } else {
          name2 = cityName;
        }
        if (cityList.containsKey(name1)) {
          return cityList.get(name1);
        } else if (cityList.containsKey(name2)) {
          return cityList.get(name2);
        } else {
          // 匹配cityCode
          if (!TextUtils.isEmpty(cityCode)) {
            // Scans every city value and returns the first whose code equals cityCode.
            for (CityEntity cityEntity : cityList.values()) {
              if (TextUtils.equals(cityEntity.code, cityCode)) {
                return cityEntity;
              }
            }
          }
        }
      }
    }
    return null;
  }

  public void getMsgList(final CallBack<List<MsgListEntity>> callback) {
    mTaxiQueryModel.getMsgList(new ApiRequestCallback<MsgListResponse>() {
      @Override
      public void success(MsgListResponse response) {
        List<MsgListEntity> messages = null;
        messages = MsgListEntity.convert(response);
        // An empty message list is reported the same way as a failed conversion, as onFailed(-3).
        if (messages == null || messages.size() == 0) {
          if (callback != null) {
            callback.onFailed(-3, "服务器数据异常");
          }
          return;
        }

        if (callback != null) {
          callback.onSuccess(messages);
        }
      }

      @Override
      public void fail(int statusCode, String message) {
        if (callback != null) {
          callback.onFailed(statusCode, message);
        }
      }
    });
  }

  /**
   * 获取订单详情
   */
  public void getOrderDetail(String orderId,
      final CallBack<OrderDetailEntity> callback) {
    // Goes through the cashier API rather than CarBusinessApi and passes the fixed argument "1".
    mCashierQueryModel.getOrderDetail(orderId, "1",
        new ApiRequestCallback<OrderDetailResponse>() {
          @Override
          public void success(OrderDetailResponse response) {
            OrderDetailEntity entity = OrderDetailConverter
                .convert(response);
            // basicOrder, operations and orderInfo must all be present; a gap goes through this
            // callback's own fail as -3. callback is used without a null check, so it must be
            // non-null.
            if (entity == null || entity.basicOrder == null || entity.operations == null || entity.orderInfo == null) {
              fail(-3, "服务器数据异常");
              return;
            }
            callback.onSuccess(entity);
          }

          @Override
          public void fail(int statusCode, String message) {
            callback.onFailed(statusCode, message);
          }
        });
  }

  /**
   * 获取安全中心
   */
  public void getSafeInfo(String orderId,
      final CallBack<List<SafeCenterEntity>> callback) {
    SafeCenterRequest restRequest = new SafeCenterRequest();
    restRequest.orderId = orderId;
    mTaxiQueryModel.getSafeInfo(restRequest, new ApiRequestCallback<SafeCenterResponse>() {
      @Override
      public void success(SafeCenterResponse response) {
        List<SafeCenterEntity> safeCenterEntities = SafeCenterEntity.convert(response);
        // An empty list is reported as failure -3, the same as a null conversion.
        if (safeCenterEntities == null || safeCenterEntities.size() == 0) {
          if (callback != null) {
            callback.onFailed(-3, "服务器数据异常");
          }
          return;
        }

        if (callback != null) {
          callback.onSuccess(safeCenterEntities);
        }
      }

      @Override
      public void fail(int statusCode, String message) {
        if (callback != null) {
          callback.onFailed(statusCode, message);
        }
      }
    });
  }

  public List<StationInfoEntity> getStations() {
    // Parses the asset on the first call and caches the result. A null result is not cached, so
    // each later call parses again.
    if (mStations == null) {
      mStations = loadStationLocal();
    }

    return mStations;
  }

  /**
   * 加载本地车站
   */
  public List<StationInfoEntity> loadStationLocal() {
    // A parse exception, a null parse result or a missing stations field all yield null.
    // loadStations reports null or an empty list as failure -3.
    String jsonString = getAssetJson("station.json");

    try {
      StationInfoList localEntity = EntityJsonHelper
          .fromJson(jsonString, StationInfoList.class);
      if (localEntity != null) {
        return localEntity.stations;
      }

    } catch (Exception e) {
    }

    return null;
  }

  /**
   * 加载车站列表
   */
  public void loadStations(CallBack<List<StationInfoEntity>> callback) {
    // Stations load even when callback is null, so a call with no callback still fills mStations.
    if (mStations == null) {
      mStations = loadStationLocal();
    }

    if (callback == null) {
      return;
    }

    if (mStations == null || mStations.isEmpty()) {
      callback.onFailed(-3, "服务器数据异常");
      return;
    }

    callback.onSuccess(mStations);
  }

  /**
   * 获取未完成订单
   */
  public void loadUnfinishOrders(final CallBack<List<SimpleOrderEntity>> callBack) {
    mTaxiQueryModel.queryUnfinishOrderList(new ApiRequestCallback<OrderUnfinishedResponse>() {
      @Override
      public void success(OrderUnfinishedResponse response) {
        // dealUnfinishOrders runs before the callback, so the static flags are already updated
        // when onSuccess sees the list. A null converted list is still passed to onSuccess.
        List<SimpleOrderEntity> orderList = SimpleOrderEntityConverter.convert(response);
        // 处理未完成订单，根据订单类型更新 hasSendOrder / hasReceiveOrder
        dealUnfinishOrders(orderList);

        if (callBack != null) {
          callBack.onSuccess(orderList);
        }

      }

      @Override
      public void fail(int statusCode, String message) {
        if (callBack != null) {
          callBack.onFailed(statusCode, message);
        }
      }
    });
  }

  /**
   * 呼叫中加车
   */
  public void orderAddCars(OrderDetailEntity orderDetailEntity, List<String> carIds,
      final ApiRequestCallback<AddCarResponse> apiRequestCallback) {
    AddCarInCallingRequest entity = new AddCarInCallingRequest();
    // orderDetailEntity and its basicOrder are read directly, so both must be non-null. The
    // wrapper only forwards success and failure to apiRequestCallback and skips both when it is
    // null.
    entity.orderId = orderDetailEntity.basicOrder.orderId;
    entity.carIds = carIds;
    mTaxiQueryModel.orderAddCars(entity, new ApiRequestCallback<AddCarResponse>() {
      @Override
      public void success(AddCarResponse response) {
        if (apiRequestCallback != null) {
          apiRequestCallback.success(response);
        }
      }

      @Override
      public void fail(int statusCode, String message) {
        if (apiRequestCallback != null) {
          apiRequestCallback.fail(statusCode, message);
        }
      }
    });
  }

  /**
   * 预付确认
   */
  public void prePaymentPayConfirm(PrePaymentRequest entity,
      ApiRequestCallback<CRGTBaseResponseModel> apiRequestCallback) {
    if (entity == null) {
      return;
    }
    mTaxiQueryModel.prePaymentPayConfirm(entity, apiRequestCallback);
  }

  /**
   * 请求城市列表数据
   */
  public void queryCityList(int[] cityTypes, final CallBack<CommonCityListEntity> callBack) {
    mTaxiQueryModel.queryCityList(cityTypes, new ApiRequestCallback<CommonCityListResponse>() {
      @Override
      public void success(CommonCityListResponse response) {
        // mCityListEntity is replaced on every successful response, even when the result is null
        // or has no cities and even when callBack is null; getMatchCity and queryTaxiService read
        // this field.
        mCityListEntity = CommonCityListEntity.convert(response);

        if (callBack != null) {
          if (mCityListEntity == null || mCityListEntity.allCities == null || mCityListEntity
              .allCities
              .isEmpty()) {
            callBack.onFailed(-3, "服务器数据异常");
            return;
          }
          callBack.onSuccess(mCityListEntity);
        }
      }

      @Override
      public void fail(int statusCode, String message) {
        if (callBack != null) {
          callBack.onFailed(statusCode, message);
        }
      }
    });
  }

  /**
   * 查询城市服务
   */
  public void queryCityService(String cityCode, final CallBack<CommonCityServiceEntity> callBack) {
    mTaxiQueryModel.queryCityService(cityCode, new ApiRequestCallback<CommonCityServiceResponse>
        () {
      @Override
      public void success(CommonCityServiceResponse response) {
        CommonCityServiceEntity cityServiceEntity = CommonCityServiceEntity
            .convert(response);
        // A valid response needs a city name and code on the raw response plus non-empty car and
        // merchant lists on the converted entity. Any gap goes through this callback's fail as -3.
        if (cityServiceEntity == null || TextUtils.isEmpty(response.cityName)
            || TextUtils.isEmpty(response.cityCode) || cityServiceEntity.carList == null
            || cityServiceEntity.merchantList == null
            || cityServiceEntity.carList.isEmpty()
            || cityServiceEntity.merchantList.isEmpty()) {
          fail(-3, "服务器数据异常");
          return;
        }
        if (callBack != null) {
          callBack.onSuccess(cityServiceEntity);
        }
      }

      @Override
      public void fail(int statusCode, String message) {
        if (callBack != null) {
          callBack.onFailed(statusCode, message);
        }
      }
    });
  }

  /**
   * 查询免责说明
   */
  public void queryDisclaimer(@NonNull final Callback<Boolean> callBack) {
    // A stored true flag answers at once without a request. Only a read answer is stored, so a
    // server reply of not read is reported as false and the server is asked again next time.
    if (SettingStore.getBoolean("taxi_disclaimer" + getAccount())) {
      callBack.onSuccess(true);
      return;
    }
    mTaxiQueryModel.queryDisclaimer(new ApiRequestCallback<DisclaimerQueryResponse>() {
      @Override
      public void success(DisclaimerQueryResponse response) {

        if (response == null) {
          // fail here is this callback's own method, so a null response reaches the caller as
          // onFailed(-2, ...).
          fail(-2, "response null!");
          return;
        }
        if (response.isRead == 1) {
          SettingStore.putBoolean("taxi_disclaimer" + getAccount(), true);
        }
        callBack.onSuccess(response.isRead == 1);
      }

      @Override
      public void fail(int statusCode, String message) {
        callBack.onFailed(statusCode, message);
      }
    });
  }

  public void queryDrivenPath(String orderId,
      @NonNull final CallBack<List<Location>> callBack) {
    // A cached entry for the order, even an empty one, is returned without a request.
    if (mDrivenLines.containsKey(orderId)) {
      callBack.onSuccess(mDrivenLines.get(orderId));
      return;
    }

    mTaxiQueryModel.queryPath(orderId, new ApiRequestCallback<PathQueryResponse>() {
      @Override
      public void success(PathQueryResponse response) {
        // An empty GPS list goes through the outer callback's fail and reaches
        // callBack.onFailed(-3).
        if (response.gpsList == null || response.gpsList.isEmpty()) {
          fail(-3, "服务器数据异常");
          return;
        }
        final List<Location> pointList = filterLocationList(response.gpsList);
        // Road matching is skipped for a single point or for 500 or more points, and the filtered
        // points are cached and returned unchanged. Example: 3 points go to grasproad; 1 or 600
        // points do not.
        if (pointList.size() == 1 || pointList.size() >= 500) {
          mDrivenLines.put(orderId, pointList);
          callBack.onSuccess(pointList);
          return;
        }

        List<AMapGrasproadPoi> aMapPoints = AMapGrasproadPoi.convert(pointList);

        // Inside this nested callback, fail is the nested one, so a null or empty road-matched
        // result falls back to the filtered points and still reports success. The caller gets
        // onFailed only when the path query fails or returns no GPS points.
        mAMapLBSApi.grasproad(aMapPoints, new ApiRequestCallback<AMapGrasproadResp>() {
          @Override
          public void success(AMapGrasproadResp response) {
            if (response == null) {
              fail(-3, "服务器数据异常");
              return;
            }
            List<Location> locations = response.getLocations();
            if (locations == null || locations.isEmpty()) {
              fail(-3, "服务器数据异常");
              return;
            }
            mDrivenLines.put(orderId, locations);
            callBack.onSuccess(locations);
          }

          @Override
          public void fail(int statusCode, String message) {
            // 纠偏失败时使用过滤后的原始点
            mDrivenLines.put(orderId, pointList);
            callBack.onSuccess(pointList);
          }
        });
      }

      @Override
      public void fail(int statusCode, String message) {
        callBack.onFailed(statusCode, message);
      }
    });
  }

  public void queryDriverLocation(final String orderId,
      @NonNull final CallBack<DriverLocation> callBack) {
    mTaxiQueryModel.queryDriverLocation(orderId, new ApiRequestCallback<DriverLocation>() {
      @Override
      public void success(DriverLocation driver) {
        if (driver == null) {
          fail(-3, "服务器数据异常");
          return;
        }
        // Points match only when their coordinates are exactly equal. A match counts as existing
        // if the directions are the same, or if the stored direction is -1 and the new one is not,
        // in which case the new direction is copied in. Any other direction mismatch keeps
        // searching. At one spot: stored -1 and new 90 update the stored point to 90 and add
        // nothing; stored 45 and new 90 append a second point; stored 90 and new -1 also append.
        boolean isExists = false;
        if (mDrivingLines.containsKey(orderId)) {
          List<DriverLocation> drivingLines = mDrivingLines.get(orderId);
          for (DriverLocation location : drivingLines) {
            if (location.lng == driver.lng && location.lat == driver.lat) {
              if (location.direction != driver.direction) {
                if (location.direction != -1 || driver.direction == -1) {
                  // 方向不同，继续查找
                  continue;
                }
                // 为方向为-1的已有点补全方向
                location.direction = driver.direction;
              }

              isExists = true;
              break;
            }
          }

        } else {
          // A new order gets an empty list here so the append below has a list to add to.
          mDrivingLines.put(orderId, new ArrayList<DriverLocation>());
        }

        if (!isExists) {
          mDrivingLines.get(orderId).add(driver);// 采用追加方式
        }

        // The callback receives the driver reading even when it was folded into an existing point.
        callBack.onSuccess(driver);
      }

      @Override
      public void fail(int statusCode, String message) {
        callBack.onFailed(statusCode, message);
      }
    });
  }

  /**
   * 根据城市名称查询出租车服务（必须有城市列表且顺序查询）
   */
  public void queryTaxiService(final String cityName,
      final Callback<CityEntity> callback) {
    // Returns without any callback when cityName is empty or callback is null.
    if (TextUtils.isEmpty(cityName) || callback == null) {
      return;
    }
    // 若无城市信息则先查询
    if (mCityListEntity == null) {
      // Fetches type 1 cities and then calls itself again. The retry ends in the else branch,
      // because queryCityList calls onSuccess only after setting mCityListEntity to a non-null
      // entity with cities; a failure is forwarded to callback.
      queryCityList(new int[]{1}, new CallBack<CommonCityListEntity>() {

        @Override
        public void onSuccess(CommonCityListEntity entity) {
          queryTaxiService(cityName, callback);
        }

        @Override
        public void onFailed(int errorId, String msgError) {
          callback.onFailed(errorId, msgError);
        }
      });
    } else {
      // Matching here is by name only, since no city code is passed. A miss and a match both go to
      // onSuccess, a miss with null, so callers must check for null.
      CityEntity matchCity = getMatchCity(cityName, null);
      if (matchCity == null) {
        // 无匹配城市
        callback.onSuccess(null);
        return;
      }

      callback.onSuccess(matchCity);
    }
  }

  public void saveDrivingInfo(String orderId, DriverLocation from, LatLng end,
      DirectionDrivingEntity directionDrivingEntity) {
    // A new map is created and stored for the order on each save, replacing any earlier map, so
    // getDrivingInfo can find only the latest key for each order.
    Map<String, DirectionDrivingEntity> info = new HashMap<String, DirectionDrivingEntity>();

    String key = getDrivingInfoKey(from, end);
    info.put(key, directionDrivingEntity);
    mDrivingInfo.put(orderId, info);
  }

  /**
   * 文件读取的封装实体
   */
  public class StationInfoList implements DontObfuscateInterface {

    /**
     * Filled by EntityJsonHelper from station.json in loadStationLocal.
     */
    public List<StationInfoEntity> stations;
  }

  // 接口
  public interface CallBack<T> {

    /**
     * Most methods in this class call this only after null and emptiness checks, but
     * getEstimatePrice and loadUnfinishOrders may pass null.
     */
    void onSuccess(T model);

    /**
     * errorId is the status code from the API callback, or -3 when a response could not be
     * converted or was incomplete.
     */
    void onFailed(int errorId, String msgError);
  }
}
