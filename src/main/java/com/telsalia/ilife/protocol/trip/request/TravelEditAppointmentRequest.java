/*
 * Holds the passenger and train-order data that go out under the JSON key "params", as a tree of
 * Gson-annotated objects. The request owns one ParamsRequest, which owns one PassengerRequest and
 * one OrderRequest. All three are built when the request is constructed, so a caller can fill a
 * field straight away, as in request.params.passengerInfo.mobile, without null checks. Each field
 * is public and also has a getter and setter that touch only that field, so either route gives the
 * same result.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelEditAppointmentRequest extends CRGTBaseRequestModel {

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    /**
     * Both children are created with this object, so neither key is null when the request is sent
     * unless a caller assigns null to it.
     */
    public class ParamsRequest {

        @SerializedName("passengerInfo")
        public PassengerRequest passengerInfo = new PassengerRequest();

        /**
         * The key name suggests a list, but the value is a single OrderRequest, so it is written
         * as one JSON object, not an array.
         */
        @SerializedName("orderInfoList")
        public OrderRequest orderInfoList = new OrderRequest();
    }

    /**
     * An inner, non-static class, so a separate instance can only be made from an existing
     * request, as request.new OrderRequest(), and it keeps a reference to that request.
     */
    public class OrderRequest {

        /**
         * A primitive long, so an unset order id still has a value, 0, rather than being null.
         */
        @SerializedName("orderId")
        public long orderId;

        @SerializedName("trainNumber")
        public String trainNumber;

        @SerializedName("sequenceNo")
        public String sequenceNo;

        @SerializedName("startDate")
        public String startDate;

        @SerializedName("startStation")
        public String startStation;

        @SerializedName("endStation")
        public String endStation;

        /**
         * These accessors read and write the matching public field with no checks, so null or
         * empty strings pass through unchanged.
         */
        public String getEndStation() {
            return endStation;
        }

        public long getOrderId() {
            return orderId;
        }

        public String getSequenceNo() {
            return sequenceNo;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartStation() {
            return startStation;
        }

        public String getTrainNumber() {
            return trainNumber;
        }

        public void setEndStation(String endStation) {
            this.endStation = endStation;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setSequenceNo(String sequenceNo) {
            this.sequenceNo = sequenceNo;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStartStation(String startStation) {
            this.startStation = startStation;
        }

        public void setTrainNumber(String trainNumber) {
            this.trainNumber = trainNumber;
        }
    }

    /**
     * An inner class like OrderRequest: it is built through an enclosing request, which already
     * supplies one via params.passengerInfo.
     */
    public class PassengerRequest {

        @SerializedName("loginId")
        public String loginId;

        /**
         * This field and hasDog, disabilityType, hasTperson and togetherNum are primitive ints
         * that default to 0, so an unset value cannot be told apart from an explicit 0.
         */
        @SerializedName("idType")
        public int idType;

        @SerializedName("idNumber")
        public String idNumber;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("userName")
        public String userName;

        @SerializedName("hasDog")
        public int hasDog;

        @SerializedName("disabilityType")
        public int disabilityType;

        @SerializedName("disabilityDesc")
        public String disabilityDesc;

        @SerializedName("hasTperson")
        public int hasTperson;

        @SerializedName("serviceInfo")
        public String serviceInfo;

        @SerializedName("content")
        public String content;

        @SerializedName("togetherPhone")
        public String togetherPhone;

        @SerializedName("togetherNum")
        public int togetherNum;

        /**
         * Plain accessors with no validation; a setter overwrites the public field directly, and a
         * later direct field assignment overwrites the setter's value.
         */
        public String getContent() {
            return content;
        }

        public String getDisabilityDesc() {
            return disabilityDesc;
        }

        public int getDisabilityType() {
            return disabilityType;
        }

        public int getHasDog() {
            return hasDog;
        }

        public int getHasTperson() {
            return hasTperson;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public int getIdType() {
            return idType;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getServiceInfo() {
            return serviceInfo;
        }

        public int getTogetherNum() {
            return togetherNum;
        }

        public String getTogetherPhone() {
            return togetherPhone;
        }

        public String getUserName() {
            return userName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDisabilityDesc(String disabilityDesc) {
            this.disabilityDesc = disabilityDesc;
        }

        public void setDisabilityType(int disabilityType) {
            this.disabilityType = disabilityType;
        }

        public void setHasDog(int hasDog) {
            this.hasDog = hasDog;
        }

        public void setHasTperson(int hasTperson) {
            this.hasTperson = hasTperson;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public void setIdType(int idType) {
            this.idType = idType;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setServiceInfo(String serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        public void setTogetherNum(int togetherNum) {
            this.togetherNum = togetherNum;
        }

        public void setTogetherPhone(String togetherPhone) {
            this.togetherPhone = togetherPhone;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
