/*
 * Wraps each ride-hailing backend endpoint used by the taxi plugin in one method. Each method
 * picks a URL constant from CarBusinessConst, builds or forwards a request object, and hands it to
 * the shared HTTP layer together with a fresh, empty instance of the expected response type and
 * the caller's ApiRequestCallback. Every method is void and reports results only through the
 * callback. The class keeps no fields, so static and instance methods behave alike and calls need
 * no particular order. Most methods go through ApiHelper.commonHttp; getSafeInfo alone drives the
 * encrypted HTTP service directly and checks the response code itself.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.android.http.model.HttpHeaders;
import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.BooleanResultResponse;
import com.telsalia.ilife.common.http.ApiHelper;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.common.http.RequestModel;
import com.telsalia.ilife.common.statistics.GmvFrom;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.AddCarResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.BindSaleInfoResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CollectionAddressQueryResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommodityResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityListResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityServiceResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonConfigAllResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonConfigResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.DisclaimerQueryResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.EndPointRecommendResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.EstimatePreferenceResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.HistoryPassengerResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.MsgListResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.NearByCarResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderCallingResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderEstimateResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.OrderUnfinishedResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.PassengerChangeResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.PathQueryResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.SafeCenterResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.AddCarInCallingRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.BaseOrderIdRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.BindSaleInfoRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.CommodityRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.CommonCityListRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.CommonCityServiceRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.EndPointRecommendRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.HistoryPassengerRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.NearByCarRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.OrderCallingRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.OrderEstimateRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.PassengerChangeRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.PathDriverLocationRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.PathQueryRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.PathReportRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.PrePaymentRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.SafeCenterRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.UploadCollectionAddressRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.obvidor.service.ServiceCenter;

import java.net.URLEncoder;

/**
 * 请求网络API
 */
@SuppressWarnings("unchecked")
public class CarBusinessApi {

    /**
     * 查询是否需要确认免责
     */
    public void queryDisclaimer(ApiRequestCallback<DisclaimerQueryResponse> callback) {
        // No request body is needed here, so null is passed in the request slot; the other
        // parameterless queries below follow the same pattern.
        ApiHelper.commonHttp(CarBusinessConst.URL_DISCLAIMER_QUERY,
                null,
                new DisclaimerQueryResponse(),
                callback);
    }

    /**
     * 确认免责
     */
    public void confirmDisclaimer(ApiRequestCallback<BooleanResultResponse> callback) {
        // Shares the BooleanResultResponse type with path reporting and address saving, so the
        // callback receives the same shape for all three endpoints.
        ApiHelper.commonHttp(CarBusinessConst.URL_DISCLAIMER_CONFIRM,
                null,
                new BooleanResultResponse(),
                callback);
    }

    /**
     * 查询滚动播报
     */
    public void getMsgList(ApiRequestCallback<MsgListResponse> callback) {
        // Takes no input; the scroll message list is fetched with a null request and delivered as
        // MsgListResponse.
        ApiHelper.commonHttp(CarBusinessConst.URL_SCROLL_MSG_LIST,
                null,
                new MsgListResponse(),
                callback);
    }


    /**
     * 查询商品信息
     */
    public static void queryCommodity(CommodityRequest request,
                                      ApiRequestCallback<CommodityResponse> callback) {
        // Uses the five-argument commonHttp overload with an explicit null for the headers
        // argument; queryNearByCar and bindSaleInfoShow call it the same way. Static, so it can be
        // called without an instance.
        ApiHelper.commonHttp(CarBusinessConst.URL_COMMODITY,
                request,
                null,
                new CommodityResponse(),
                callback);
    }

    /**
     * 取消锁定车辆
     */
    public void cancelLockedCar(BaseOrderIdRequest request,
                                ApiRequestCallback<CRGTBaseResponseModel> callback) {
        // The request is forwarded as given with no null check, unlike orderEstimate and
        // orderCalling, and the result is the generic CRGTBaseResponseModel rather than a
        // specialised type.
        ApiHelper.commonHttp(CarBusinessConst.URL_ORDER_CANCEL_LOCKED_CAR,
                request,
                new CRGTBaseResponseModel(),
                callback);
    }

    /**
     * 查询费用预估，重新叫车时走重叫接口
     */
    public void orderEstimate(OrderEstimateRequest request, boolean isRecalling,
                              ApiRequestCallback<OrderEstimateResponse> callback) {
        // A null request ends the call before any network work and the callback is not invoked, so
        // a caller waiting for success or fail gets neither.
        if (request == null) {
            return;
        }
        // Both branches send the same request and expect the same OrderEstimateResponse; only the
        // endpoint differs. For example, orderEstimate(req, true, cb) posts to
        // URL_ORDER_RECALLING, while orderEstimate(req, false, cb) posts to URL_ORDER_ESTIMATE.
        if (isRecalling) {
            ApiHelper.commonHttp(CarBusinessConst.URL_ORDER_RECALLING,
                    request,
                    new OrderEstimateResponse(),
                    callback);
        } else {
            ApiHelper.commonHttp(CarBusinessConst.URL_ORDER_ESTIMATE,
                    request,
                    new OrderEstimateResponse(),
                    callback);
        }
    }

    /**
     * 叫车接口，有统计来源itemId时通过Extra-Info头上报
     */
    public void orderCalling(OrderCallingRequest request,
                             ApiRequestCallback<OrderCallingResponse> callback) {
        // Same silent return as orderEstimate: with a null request no call is made and the
        // callback stays untouched.
        if (request == null) {
            return;
        }
        // The shared GmvFrom Bundle is read on each call; if it is null or holds no itemId string,
        // the else branch sends the order without the extra header.
        Bundle bundle = GmvFrom.INSTANCE.get();
        if (bundle != null && bundle.getString("itemId") != null) {
            // The header value is a one-field JSON object, URL-encoded so its braces, quotes and
            // colon are percent-escaped. Example: itemId a b becomes {"itemId":"a b"} and then
            // %7B%22itemId%22%3A%22a+b%22%7D.
            HttpHeaders headers = new HttpHeaders("Extra-Info", URLEncoder.encode("{\"itemId\":\"" + bundle.getString("itemId") + "\"}"));
            // Same endpoint and response type as the else branch; the only difference is the
            // headers object passed through the five-argument overload.
            ApiHelper.commonHttp(CarBusinessConst.URL_ORDER_CALLING,
                    request,
                    headers,
                    new OrderCallingResponse(),
                    callback);
        } else {
            ApiHelper.commonHttp(CarBusinessConst.URL_ORDER_CALLING,
                    request,
                    new OrderCallingResponse(),
                    callback);
        }
    }

    /**
     * 叫车中追加车辆
     */
    public void orderAddCars(AddCarInCallingRequest request,
                             ApiRequestCallback<AddCarResponse> callback) {
        // A null request is dropped silently, with no callback.
        if (request == null) {
            return;
        }
        // The request goes to the add-cars endpoint unchanged and the result arrives as
        // AddCarResponse.
        ApiHelper.commonHttp(CarBusinessConst.URL_ORDER_ADD_CARS,
                request,
                new AddCarResponse(),
                callback);
    }

    /**
     * 车辆查询
     */
    public static void queryNearByCar(NearByCarRequest request,
                                      ApiRequestCallback<NearByCarResponse> callback) {
        // Static and, like queryCommodity, passes an explicit null headers argument; the request
        // is forwarded without a null check.
        ApiHelper.commonHttp(CarBusinessConst.URL_NEAR_BY_CAR,
                request,
                null,
                new NearByCarResponse(),
                callback);
    }

    /**
     * 终点推荐
     */
    public void endPointRecommend(EndPointRecommendRequest request,
                                  ApiRequestCallback<EndPointRecommendResponse> callback) {
        // Forwards the caller's request unchanged and unchecked; the reply is parsed into
        // EndPointRecommendResponse.
        ApiHelper.commonHttp(CarBusinessConst.URL_RECOMMEND_ADDRESS_WORKING_DAY,
                request,
                new EndPointRecommendResponse(),
                callback);
    }

    /**
     * 预估偏好查询
     */
    public void estimatePreferenceReq(ApiRequestCallback<EstimatePreferenceResponse> callback) {
        // Needs no input; the estimate preferences come back through EstimatePreferenceResponse.
        ApiHelper.commonHttp(CarBusinessConst.URL_ESTIMATE_PREFERENCE,
                null,
                new EstimatePreferenceResponse(),
                callback);
    }

    /**
     * 未完成订单查询
     */
    public void queryUnfinishOrderList(ApiRequestCallback<OrderUnfinishedResponse> callback) {
        // Takes only a callback; the unfinished orders are delivered as OrderUnfinishedResponse.
        ApiHelper.commonHttp(CarBusinessConst.URL_ORDER_UNFINISHED,
                null,
                new OrderUnfinishedResponse(),
                callback);
    }

    /**
     * 查询安全中心信息
     */
    public void getSafeInfo(SafeCenterRequest request,
                            final ApiRequestCallback<SafeCenterResponse> callback) {
        // A null request returns before any service lookup and without invoking the callback.
        // Otherwise the HTTP service is fetched from ServiceCenter, an encrypted POST is built for
        // the safety-info URL with the request wrapped in a RequestModel, and the anonymous
        // callback below handles the reply instead of ApiHelper.
        if (request == null) {
            return;
        }
        ((EncryptPostRequest) ((HttpService) ServiceCenter.getService(44))
                .encryptPost(CarBusinessConst.URL_DIDI_SAFE_INFO)
                .upObject(new RequestModel<>(request)))
                .execute(new EncryptJsonCallback<SafeCenterResponse>() {
                    // Transport-level failures forward their status and reason unchanged; with a
                    // null callback the failure is simply ignored.
                    @Override
                    public void onError(int status, String failReason) {
                        if (callback != null) {
                            callback.fail(status, failReason);
                        }
                    }

                    // A reply that arrives successfully can still carry a business error, so the
                    // body code is checked here before reporting success.
                    @Override
                    public void onSuccess(Response<SafeCenterResponse> response) {
                        // If the response or its body is null, neither success nor fail is called,
                        // so the caller hears nothing for that reply.
                        if (response != null && response.body() != null && callback != null) {
                            // Only code 0 counts as success. Example: a body with code 0 reaches
                            // callback.success, while a body with code 1001 reaches
                            // callback.fail(1001, errmsg).
                            if (response.body().code == 0) {
                                callback.success(response.body());
                            } else {
                                // The body's own code and errmsg become the failure status and
                                // reason, giving callers the same fail signature as for transport
                                // errors.
                                callback.fail(response.body().code, response.body().errmsg);
                            }
                        }
                    }
                });
    }

    /**
     * 确认司机信息
     */
    public void confirmDriver(BaseOrderIdRequest request,
                              ApiRequestCallback<CRGTBaseResponseModel> callback) {
        // The request is forwarded without a null check and answered with the generic
        // CRGTBaseResponseModel, as in cancelLockedCar.
        ApiHelper.commonHttp(CarBusinessConst.URL_ORDER_CONFIRM_DRIVER,
                request,
                new CRGTBaseResponseModel(),
                callback);
    }

    /**
     * 路径上报
     */
    public void doPathReqport(PathReportRequest request,
                              ApiRequestCallback<BooleanResultResponse> callback) {
        // A null path report is ignored and the callback is not called.
        if (request == null) {
            return;
        }
        // The reply is a BooleanResultResponse, the same type used for disclaimer confirmation and
        // address saving.
        ApiHelper.commonHttp(CarBusinessConst.URL_PATH_REPORT,
                request,
                new BooleanResultResponse(),
                callback);
    }

    /**
     * 从平台拉取地址簿列表
     */
    public void queryAddrList(ApiRequestCallback<CollectionAddressQueryResponse> callback) {
        // Pulls the whole address book with no request parameters.
        ApiHelper.commonHttp(CarBusinessConst.URL_COLLECTION_ADDRESS_QUERY,
                null,
                new CollectionAddressQueryResponse(),
                callback);
    }

    /**
     * 保存地址
     */
    public void saveAddr(UploadCollectionAddressRequest request,
                         ApiRequestCallback<BooleanResultResponse> callback) {
        // The upload request goes out without a null check; success or failure is reported through
        // BooleanResultResponse.
        ApiHelper.commonHttp(CarBusinessConst.URL_COLLECTION_ADDRESS_UPLOAD,
                request,
                new BooleanResultResponse(),
                callback);
    }

    /**
     * 查询城市列表（无业务区域)
     *
     * @param platforms 平台类型，只取第一个
     */
    public void queryCityList(final int[] platforms,
                              ApiRequestCallback<CommonCityListResponse> callback) {
        // Null or empty arrays end the call with no callback; the length check also guards the
        // platforms[0] access below.
        if (platforms == null || platforms.length <= 0) {
            return;
        }
        CommonCityListRequest request = new CommonCityListRequest();
        // Only the first platform is sent. Example: platforms {3, 5} produces a request with
        // platform 3, and 5 is ignored.
        request.platform = platforms[0];
        ApiHelper.commonHttp(CarBusinessConst.URL_CITY_LIST_QUREY,
                request,
                new CommonCityListResponse(),
                callback);
    }

    /**
     * 查询城市列表（包含业务区域)
     *
     * @param platforms 平台类型（未使用）
     */
    public void queryCityList(final int[] platforms,
                              final String bisCode,
                              ApiRequestCallback<CommonCityListResponse> callback) {
        // The platforms array is neither read nor checked here, so even null is accepted; only
        // bisCode goes into the request.
        CommonCityListRequest request = new CommonCityListRequest();
        // bisCode is copied into the cityCode field as is, with no emptiness check, so a null or
        // empty code reaches the request unchanged.
        request.cityCode = bisCode;
        // This overload uses a different endpoint from the two-argument version, though both
        // expect CommonCityListResponse.
        ApiHelper.commonHttp(CarBusinessConst.URL_CARPOOL_BUS_CITY_LIST_QUREY,
                request,
                new CommonCityListResponse(),
                callback);
    }

    /**
     * 查询城市业务支持
     *
     * @param cityCode 城市code
     */
    public void queryCityService(String cityCode, ApiRequestCallback<CommonCityServiceResponse> callback) {
        // TextUtils.isEmpty treats both null and "" as empty, and either one ends the call with no
        // callback.
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }

        // The request is built here from the bare city code, so callers pass only the string.
        CommonCityServiceRequest request = new CommonCityServiceRequest();
        request.cityCode = cityCode;
        ApiHelper.commonHttp(CarBusinessConst.URL_CITY_SERVICE_QUERY,
                request,
                new CommonCityServiceResponse(),
                callback);
    }

    /**
     * 查询历史关联乘客列表
     */
    public static void queryHistoryPassenger(HistoryPassengerRequest request, ApiRequestCallback<HistoryPassengerResponse> callback) {
        // Static; the request is forwarded unchecked and the reply parsed into
        // HistoryPassengerResponse.
        ApiHelper.commonHttp(CarBusinessConst.URL_RELEVANCE_PASSENGER_LIST,
                request,
                new HistoryPassengerResponse(),
                callback);
    }

    /**
     * 新增或更新关联乘客
     */
    public static void addOrUpdatePassenger(PassengerChangeRequest request, ApiRequestCallback<PassengerChangeResponse> callback) {
        // Static; a single endpoint is called for both adding and updating a passenger, with the
        // request forwarded unchecked.
        ApiHelper.commonHttp(CarBusinessConst.URL_RELEVANCE_ADD_OR_UPDATE,
                request,
                new PassengerChangeResponse(),
                callback);
    }


    /**
     * 绑定销售人员展示
     */
    public static void bindSaleInfoShow(BindSaleInfoRequest request, ApiRequestCallback<BindSaleInfoResponse> callback) {
        // Static and uses the five-argument overload with null headers, like queryCommodity and
        // queryNearByCar.
        ApiHelper.commonHttp(CarBusinessConst.URL_BIND_SALE_INFO_SHOW,
                request,
                null,
                new BindSaleInfoResponse(),
                callback);
    }

    /**
     * 查询全部通用配置
     */
    public void queryAllCommonConfig(ApiRequestCallback<CommonConfigAllResponse> callback) {
        // Fetches every common config entry at once with a null request; queryCommonConfig below
        // uses a separate endpoint and response type.
        ApiHelper.commonHttp(CarBusinessConst.URL_COMMON_CONFIG_ALL,
                null,
                new CommonConfigAllResponse(),
                callback);
    }

    /**
     * 动态配置
     */
    public void queryCommonConfig(ApiRequestCallback<CommonConfigResponse> callback) {
        // Parameterless; the dynamic configuration is delivered as CommonConfigResponse.
        ApiHelper.commonHttp(CarBusinessConst.URL_DYNAMIC_CONFIG,
                null,
                new CommonConfigResponse(),
                callback);
    }

    /**
     * 实时路径查询
     */
    public void queryPath(String orderId, ApiRequestCallback<PathQueryResponse> callback) {
        // A null or empty order id returns silently: nothing is requested and the callback is not
        // called.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        // The order id is the only field set on the request.
        PathQueryRequest request = new PathQueryRequest();
        request.orderId = orderId;
        ApiHelper.commonHttp(CarBusinessConst.URL_PATH_QUERY,
                request,
                new PathQueryResponse(),
                callback);
    }

    /**
     * 司机实时坐标查询
     */
    public void queryDriverLocation(String orderId, ApiRequestCallback<DriverLocation> callback) {
        // Same empty-id guard as queryPath: null or "" returns with no callback.
        if (TextUtils.isEmpty(orderId)) {
             return;
        }
        PathDriverLocationRequest request = new PathDriverLocationRequest();
        request.orderId = orderId;
        // Unlike the other methods, the response type is the DriverLocation entity itself rather
        // than a protocol response class, matching the callback's DriverLocation type parameter.
        ApiHelper.commonHttp(CarBusinessConst.URL_PATH_DRIVER_LOCATION,
                request,
                new DriverLocation(),
                callback);
    }

    /**
     * 预支付支付确认
     */
    public void prePaymentPayConfirm(PrePaymentRequest request, ApiRequestCallback<CRGTBaseResponseModel> callback) {
        // The prepayment confirmation request is forwarded unchecked and answered with the generic
        // CRGTBaseResponseModel.
        ApiHelper.commonHttp(CarBusinessConst.URL_ORDER_PREPAY_CONFIRM,
                request,
                new CRGTBaseResponseModel(),
                callback);
    }
}
