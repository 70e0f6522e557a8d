/*
 * Sends the trip plugin's lost-and-found and priority-passenger booking requests. Each method
 * either fills a new request body from its arguments or takes a request the caller has built, then
 * hands it to HttpTool.send with a fixed CRGTHttpApi URL. The server's answer arrives only through
 * the EncryptJsonCallback. The class holds no fields, so calls are independent and can come in any
 * order or from any number of instances.
 */
package com.telsalia.ilife.plugin.trip.service.viewmodel;

import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.protocol.trip.request.CheckHasLostItemRequest;
import com.telsalia.ilife.protocol.trip.request.CheckHasOrderRequest;
import com.telsalia.ilife.protocol.trip.request.QueryKeyPassengerRequest;
import com.telsalia.ilife.protocol.trip.request.QueryLostListRequest;
import com.telsalia.ilife.protocol.trip.request.TravelAppointmentInfoRequest;
import com.telsalia.ilife.protocol.trip.request.TravelAppointmentRequest;
import com.telsalia.ilife.protocol.trip.request.TravelEditAppointmentRequest;
import com.telsalia.ilife.protocol.trip.request.TripLostRequest;
import com.telsalia.ilife.protocol.trip.request.TripSaveLostRequest;

import java.util.List;

public class TrainServiceModel {

    /**
     * 获取还有未处理的失物招领列表
     */
    public void checkHasFindLostOrder(String orderNumber, EncryptJsonCallback callBack) {
        // The order number is sent in the request's sequenceNo field through setSequenceNo.
        CheckHasLostItemRequest checkHasLostItemRequest = new CheckHasLostItemRequest();
        checkHasLostItemRequest.params.setSequenceNo(orderNumber);
        HttpTool.send(CRGTHttpApi.URL_CHECK_HAS_FIND_LOST_ORDER, checkHasLostItemRequest, callBack, true, true);
    }

    /**
     * 查询失物招领列表-大众
     */
    public void queryLostList(int pageNo, int pageSize, EncryptJsonCallback callBack) {
        // Paging values are passed through without checks, so the caller decides the page
        // numbering and size.
        QueryLostListRequest body = new QueryLostListRequest();
        body.params.pageNo = pageNo;
        body.params.pageSize = pageSize;
        // This is the only call here that passes false as the fourth argument to HttpTool.send;
        // every other method passes true, true.
        HttpTool.send(CRGTHttpApi.URL_LOST_LIST, body, callBack, false, true);
    }

    /**
     * 查询失物招领详情
     */
    public void getLostItemDetail(String lostId, EncryptJsonCallback callBack) {
        // The lostId string selects the single lost-item record whose detail is returned through
        // the callback.
        TripLostRequest body = new TripLostRequest();
        body.params.lostId = lostId;
        HttpTool.send(CRGTHttpApi.URL_TRIP_LOST_DETAIL, body, callBack, true, true);
    }

    /**
     * 保存失物招领
     */
    public void saveLostItemDetail(TripSaveLostRequest lostRequest, EncryptJsonCallback callBack) {
        // The caller builds the whole save request; it is sent unchanged to the save URL.
        HttpTool.send(CRGTHttpApi.URL_TRIP_LOST_SAVE, lostRequest, callBack, true, true);
    }

    /**
     * 校验行程内订单是否存在
     */
    public void checkHasOrder(List<String> orderList, String userId, EncryptJsonCallback callBack) {
        // All order numbers go in one request as the sequenceNo list, and the userId argument is
        // sent in the userName field.
        CheckHasOrderRequest checkHasOrderRequest = new CheckHasOrderRequest();
        checkHasOrderRequest.params.sequenceNo = orderList;
        checkHasOrderRequest.params.userName = userId;
        HttpTool.send(CRGTHttpApi.URL_CHECK_HAS_ORDER, checkHasOrderRequest, callBack, true, true);
    }

    /**
     * 查询重点旅客预约历史
     */
    public void queryBookingHistoryList(int pageNo, int pageSize, EncryptJsonCallback callBack) {

        // The booking history is paged the same way as queryLostList, but this call passes true,
        // true to HttpTool.send.
        QueryKeyPassengerRequest request = new QueryKeyPassengerRequest();
        request.params.pageNo = pageNo;
        request.params.pageSize = pageSize;
        HttpTool.send(CRGTHttpApi.URL_QUERY_KEY_PASSENGER, request, callBack, true, true);
    }

    /**
     * 重点旅客信息查询
     */
    public void getPassengerPlanInfo(long orderId, EncryptJsonCallback callBack) {

        // The booking is identified by its numeric orderId; the details come back through the
        // callback.
        TravelAppointmentInfoRequest request = new TravelAppointmentInfoRequest();
        request.params.orderId = orderId;
        HttpTool.send(CRGTHttpApi.URL_QUERY_PASSENGER_INFO, request, callBack, true, true);
    }

    /**
     * 重点旅客信息保存
     */
    public void savePassengerPlan(TravelAppointmentRequest request, EncryptJsonCallback callBack) {
        // The new booking request is built by the caller and only forwarded here.
        HttpTool.send(CRGTHttpApi.URL_SAVE_PASSENGER_INFO, request, callBack, true, true);
    }


    /**
     * 重点旅客信息变更保存
     */
    public void changePassengerPlan(TravelEditAppointmentRequest request, EncryptJsonCallback callBack) {
        // Edits go to a different URL and request type than savePassengerPlan, so a change must
        // not be sent through that method.
        HttpTool.send(CRGTHttpApi.URL_UPDATA_PASSENGER_INFO, request, callBack, true, true);
    }

}
