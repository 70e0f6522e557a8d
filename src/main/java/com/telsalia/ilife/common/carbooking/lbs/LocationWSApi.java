/*
 * Wraps a set of map web-service endpoints as asynchronous calls. Each public GET method builds a
 * request on the shared httpService, adds the key from LocationWSConst.getMapSdkKey() plus its own
 * query parameters, and passes the parsed JSON body to an ApiRequestCallback. Each GET handler
 * reports success only when the body's code and status are both 0; otherwise it forwards the
 * body's status and message to fail, and it passes errors from onError straight to fail. tppSearch
 * differs: it sends an encrypted POST to an internal recommendation endpoint and checks only code.
 * The constructor must run first, because it fills the static httpService that every method reads.
 */
package com.telsalia.ilife.common.carbooking.lbs;

import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.AddrToCoorRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.CoorToAddrRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.DrivingRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.PlaceSearchRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.PlaceSuggestionRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.StreetviewRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.TppSearchRequest;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.TransitRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.AddrToCoorResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.CoorToAddrResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.CoorTranslateResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.DistrictSearchResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.DrivingResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.IPLocationResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.MatrixDistanceResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.PlaceSearchResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.PlaceSuggestResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.SimpleDistanceResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.StreetviewResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.TppSearchResponse;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.TransitResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.WalkingResponseModel;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.HttpService;
import com.obvidor.service.ServiceCenter;

/**
 * LBS location service api
 */

public class LocationWSApi {

    public static final String TAG = "LocationWSApi";

    /**
     * Shared by all instances: each constructor call overwrites it, and every request method
     * dereferences it, so at least one LocationWSApi must be constructed before any request is
     * made.
     */
    public static HttpService httpService;

    public LocationWSApi() {
        // Looks the HTTP service up in ServiceCenter by numeric id and casts it; a
        // ClassCastException results if the object registered under that id is not an HttpService.
        httpService = (HttpService) ServiceCenter.getService(44);
    }

    /**
     * 地址转坐标
     */
    public void doAddrToCoor(AddrToCoorRequestModel model, final ApiRequestCallback<AddrToCoorResponseModel> callback) {
        // Geocodes an address by sending the key and then the entries of model.toParamsMap() as
        // query parameters of a GET to the geocoder endpoint; doCoorToAddr uses the same endpoint
        // with different parameters.
        httpService.<AddrToCoorResponseModel>get(LocationWSConst.GECODER_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params(model.toParamsMap())
                .execute(new JsonCallback<AddrToCoorResponseModel>() {

                    // Errors from the HTTP layer arrive with its own code and message and are
                    // passed on unchanged; with a null callback the request still runs, but no one
                    // is told of the outcome.
                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<AddrToCoorResponseModel> response) {
                        // Success needs a non-null body whose code and status are both 0. Any
                        // other body goes to fail with its status, so a body with code 3 and
                        // status 0 is reported as fail(0, message).
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            // The fail branch reads status and message from the body, so when the
                            // response or its body is null neither success nor fail is called.
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 坐标转地址
     */
    public void doCoorToAddr(CoorToAddrRequestModel model, final ApiRequestCallback<CoorToAddrResponseModel> callback) {
        // Reverse geocoding hits the same geocoder URL as doAddrToCoor, and the model's parameters
        // decide the direction. Only this method and doPlaceSuggest call callbackRunOnThread()
        // before execute, so their callbacks follow that HTTP-layer setting rather than the
        // default the other methods use.
        httpService.<CoorToAddrResponseModel>get(LocationWSConst.GECODER_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params(model.toParamsMap())
                .callbackRunOnThread()
                .execute(new JsonCallback<CoorToAddrResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<CoorToAddrResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                // Beyond the code and status check, a result is accepted only when
                                // its address component names China as the nation. A missing
                                // address_component, or coordinates that resolve to any other
                                // nation, yields fail(-2, ...) with a message saying the current
                                // location is not supported.
                                if (response.body().result.address_component != null
                                        && "中国".equals(response.body().result.address_component.nation)) {
                                    callback.success(response.body());
                                } else {
                                    callback.fail(-2, "当前位置不支持");
                                }
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                // Failures reported by the service carry its status here, which is
                                // separate from the fixed -2 this method uses for the nation check
                                // above.
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 坐标转换
     */
    public void doCoorTranslate(String locations, int type, final ApiRequestCallback<CoorTranslateResponseModel> callback) {
        // Converts coordinates from another coordinate system. locations is sent as given, and
        // type is turned into its decimal string by concatenation, so 1 becomes "1"; neither value
        // is checked here.
        httpService.<CoorTranslateResponseModel>get(LocationWSConst.COORD_TRANSLATE_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params("locations", locations)
                .params("type", type + "")
                .execute(new JsonCallback<CoorTranslateResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<CoorTranslateResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 计算骑行路线
     */
    public void doDirectionBicycling(String from, String to, final ApiRequestCallback<WalkingResponseModel> callback) {
        // Bicycling routes are parsed into WalkingResponseModel, the same type doDirectionWalking
        // uses, so callers read both kinds of route through one response shape; from and to are
        // sent as plain strings.
        httpService.<WalkingResponseModel>get(LocationWSConst.DIRECTION_BICYCLING_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params("from", from)
                .params("to", to)
                .execute(new JsonCallback<WalkingResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<WalkingResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 计算驾车路线
     */
    public void doDirectionDiving(DrivingRequestModel model, final ApiRequestCallback<DrivingResponseModel> callback) {
        // Driving routes take every route option from DrivingRequestModel.toParamsMap(); the key
        // parameter is added first and the model's map after it.
        httpService.<DrivingResponseModel>get(LocationWSConst.DIRECTION_DRIVING_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params(model.toParamsMap())
                .execute(new JsonCallback<DrivingResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<DrivingResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 计算公交路线
     */
    public void doDirectionTransit(TransitRequestModel model, final ApiRequestCallback<TransitResponseModel> callback) {
        // Transit routing follows the same request building and result check as driving and
        // differs only in endpoint, request model and TransitResponseModel.
        httpService.<TransitResponseModel>get(LocationWSConst.DIRECTION_TRANSIT_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params(model.toParamsMap())
                .execute(new JsonCallback<TransitResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<TransitResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 计算步行路线
     */
    public void doDirectionWalking(String from, String to, final ApiRequestCallback<WalkingResponseModel> callback) {
        // Walking routes send from and to as plain strings and, apart from the endpoint, build the
        // same request as doDirectionBicycling.
        httpService.<WalkingResponseModel>get(LocationWSConst.DIRECTION_WALKING_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params("from", from)
                .params("to", to)
                .execute(new JsonCallback<WalkingResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<WalkingResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 行政区划接口：下级行政区划
     */
    public void doDistrictSearchChildren(String id, final ApiRequestCallback<DistrictSearchResponseModel> callback) {
        // Asks for the subordinate divisions of the division with the given id; all three district
        // methods parse into DistrictSearchResponseModel and share its result check.
        httpService.<DistrictSearchResponseModel>get(LocationWSConst.DISTRICT_CHILDREN_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params("id", id)
                .execute(new JsonCallback<DistrictSearchResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<DistrictSearchResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 行政区划接口：关键字搜索
     */
    public void doDistrictSearchKeyWord(String keyword, final ApiRequestCallback<DistrictSearchResponseModel> callback) {
        // The keyword is sent as given, with no trimming or empty check, so an empty keyword still
        // makes a request.
        httpService.<DistrictSearchResponseModel>get(LocationWSConst.DISTRICT_SEARCH_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params("keyword", keyword)
                .execute(new JsonCallback<DistrictSearchResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<DistrictSearchResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 行政区划接口：行政区划列表
     */
    public void doDistrictSearchList(final ApiRequestCallback<DistrictSearchResponseModel> callback) {
        // Sends only the key, so every call makes the same request for the full division list.
        httpService.<DistrictSearchResponseModel>get(LocationWSConst.DISTRICT_LIST_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .execute(new JsonCallback<DistrictSearchResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<DistrictSearchResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 获取IP所在城市
     */
    public void doIPLocation(final ApiRequestCallback<IPLocationResponseModel> callback) {
        // Sends only the key; this code adds no IP, address or coordinate parameter to the
        // request.
        httpService.<IPLocationResponseModel>get(LocationWSConst.LOCATION_IP_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .execute(new JsonCallback<IPLocationResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<IPLocationResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 批量距离计算
     */
    public void doMatixDistanceCompute(String mode, String from, String to, final ApiRequestCallback<MatrixDistanceResponseModel> callback) {
        // mode, from and to are forwarded as strings, so the caller must already format the lists
        // of points as the endpoint expects; the body is parsed into MatrixDistanceResponseModel.
        httpService.<MatrixDistanceResponseModel>get(LocationWSConst.DISTANCE_MATRIX_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params("mode", mode)
                .params("from", from)
                .params("to", to)
                .execute(new JsonCallback<MatrixDistanceResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<MatrixDistanceResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 地点搜索，提供关键字POI搜索、城市内POI搜索、周边POI搜索、矩形区域搜索功能.
     */
    public void doPlaceSearch(PlaceSearchRequestModel model, final ApiRequestCallback<PlaceSearchResponseModel> callback) {
        // Place search takes all of its options from model.toParamsMap(); apart from the key, this
        // method adds no parameters of its own.
        httpService.<PlaceSearchResponseModel>get(LocationWSConst.PLACE_SEARCH_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params(model.toParamsMap())
                .execute(new JsonCallback<PlaceSearchResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<PlaceSearchResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 根据关键字，获取与用户输入相匹配的提示列表
     */
    public void doPlaceSuggest(PlaceSuggestionRequestModel model, final ApiRequestCallback<PlaceSuggestResponseModel> callback) {
        // Like doCoorToAddr, this request sets callbackRunOnThread() before execute, so a caller
        // that updates UI from these callbacks should check which thread that setting delivers
        // them on.
        httpService.<PlaceSuggestResponseModel>get(LocationWSConst.PLACE_SUGGESTION_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params(model.toParamsMap())
                .callbackRunOnThread()
                .execute(new JsonCallback<PlaceSuggestResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<PlaceSuggestResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 距离计算，以直线距离测算或以路线距离方式
     */
    public void doSimpleDistanceCompute(String mode, String from, String to, final ApiRequestCallback<SimpleDistanceResponseModel> callback) {
        // Uses the same three string parameters as doMatixDistanceCompute but targets the base
        // distance endpoint and parses into SimpleDistanceResponseModel.
        httpService.<SimpleDistanceResponseModel>get(LocationWSConst.DISTANCE_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params("mode", mode)
                .params("from", from)
                .params("to", to)
                .execute(new JsonCallback<SimpleDistanceResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<SimpleDistanceResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 获取街景全景图
     */
    public void doStreetView(StreetviewRequestModel model, final ApiRequestCallback<StreetviewResponseModel> callback) {
        // The panorama lookup is driven entirely by the model's parameters; the shared result
        // check decides between success and fail.
        httpService.<StreetviewResponseModel>get(LocationWSConst.STREETVIEW_GETPANO_URL)
                .params("key", LocationWSConst.getMapSdkKey())
                .params(model.toParamsMap())
                .execute(new JsonCallback<StreetviewResponseModel>() {

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.fail(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Response<StreetviewResponseModel> response) {
                        if (response != null
                                && response.body() != null
                                && response.body().code == 0
                                && response.body().status == 0) {
                            if (callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            if (callback != null
                                    && response != null
                                    && response.body() != null) {
                                callback.fail(response.body().status, response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * 通用的推荐POI接口
     */
    public void tppSearch(TppSearchRequest tppSearchRequest, final ApiRequestCallback<TppSearchResponse> callback) {
        // Unlike the GET methods, this call uses encryptPost on the internal recommendation URL
        // and sends no map key. upObject attaches the request object as the body, and the reply is
        // parsed by an EncryptJsonCallback.
        EncryptPostRequest post = httpService.encryptPost(LocationWSConst.TPP_SEARCH_URL);
        post.upObject(tppSearchRequest);
        post.execute(new EncryptJsonCallback<TppSearchResponse>() {

            // Errors on the encrypted path are forwarded exactly like the transport errors of the
            // GET methods.
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }

            @Override
            public void onSuccess(Response<TppSearchResponse> response) {
                // The null check on the callback is folded into the outer condition, and only code
                // is examined: 0 means success, and anything else goes to fail with code and
                // errmsg rather than status and message, so code 5 gives fail(5, errmsg). A null
                // response or body again produces no callback.
                if (response != null && response.body() != null && callback != null) {
                    if (response.body().code == 0) {
                        callback.success(response.body());
                    } else {
                        callback.fail(response.body().code, response.body().errmsg);
                    }

                }
            }
        });
    }

}
