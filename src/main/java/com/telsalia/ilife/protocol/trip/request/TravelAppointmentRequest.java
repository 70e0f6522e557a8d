/*
 * Request model that sends an order block and a passenger block together under params.
 * ParamsRequest starts with an empty PassengerRequest already attached, so callers fill passenger
 * fields in place, while orderInfo stays null until a caller assigns one. OrderRequest objects
 * come from getOrderRequest, which builds a fresh one on each call without linking it to params.
 * All three nested classes are inner classes, so each instance is tied to an enclosing
 * TravelAppointmentRequest.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelAppointmentRequest extends CRGTBaseRequestModel {

    /**
     * Passenger details for the appointment, exposed both as public fields and through getters and
     * setters that read and write those same fields; the int fields default to 0 and are always
     * sent, while unset strings stay null.
     */
    public class PassengerRequest {

        /**
         * 业务内容
         */
        @SerializedName("content")
        public String content;

        /**
         * 残障描述
         */
        @SerializedName("disabilityDesc")
        public String disabilityDesc;

        /**
         * 残障类型
         */
        @SerializedName("disabilityType")
        public int disabilityType;

        /**
         * 是否携带导盲犬
         */
        @SerializedName("hasDog")
        public int hasDog;

        /**
         * 是否携带陪护人员
         */
        @SerializedName("hasTperson")
        public int hasTperson;

        /**
         * 身份证
         */
        @SerializedName("idNumber")
        public String idNumber;

        /**
         * 证件类型
         */
        @SerializedName("idType")
        public int idType;

        /**
         * 乘车人登录 id
         */
        @SerializedName("loginId")
        public String loginId;

        /**
         * Stored and sent as given; nothing in this class checks its format, and the same holds
         * for idNumber and togetherPhone.
         */
        @SerializedName("mobile")
        public String mobile;

        /**
         * 服务信息
         */
        @SerializedName("serviceInfo")
        public String serviceInfo;

        /**
         * 同行人数
         */
        @SerializedName("togetherNum")
        public int togetherNum;

        /**
         * 同行人电话
         */
        @SerializedName("togetherPhone")
        public String togetherPhone;

        /**
         * 乘车人姓名
         */
        @SerializedName("userName")
        public String userName;

        /**
         * Getters from here on return the public fields unchanged, so reading through them or
         * directly gives the same value.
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

        /**
         * Setters assign without any validation, so a null string or an out-of-range int is stored
         * as is.
         */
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

    /**
     * Ticket and route details for the appointment; an instance from getOrderRequest is sent only
     * once it is assigned to params.orderInfo.
     */
    public class OrderRequest {
        /**
         * 终点站
         */
        @SerializedName("endStation")
        public String endStation;

        /**
         * 车票 sequenceNo
         */
        @SerializedName("sequenceNo")
        public String sequenceNo;

        /**
         * 开始时间
         */
        @SerializedName("startDate")
        public String startDate;

        /**
         * 起始站
         */
        @SerializedName("startStation")
        public String startStation;

        /**
         * 车次
         */
        @SerializedName("trainNumber")
        public String trainNumber;

        /**
         * Getters and setters below mirror the public fields one to one.
         */
        public String getEndStation() {
            return endStation;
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
     * Body placed under the params key: orderInfo and passengerInfo become its two nested JSON
     * objects.
     */
    public class ParamsRequest {
        /**
         * Starts null; an order built by getOrderRequest only appears in the request once it is
         * assigned here.
         */
        @SerializedName("orderInfo")
        public OrderRequest orderInfo;

        /**
         * Created eagerly, so callers can set passenger fields without a null check.
         */
        @SerializedName("passengerInfo")
        public PassengerRequest passengerInfo = new PassengerRequest();
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    /**
     * Returns a new, empty OrderRequest on each call and keeps no reference to it; because
     * OrderRequest is an inner class, this supplies the enclosing instance for callers outside
     * this class.
     */
    public OrderRequest getOrderRequest() {
        return new OrderRequest();
    }
}
