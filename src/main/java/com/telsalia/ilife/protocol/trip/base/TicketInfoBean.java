/*
 * Gson data holder for one ticket on a trip. Each field is bound by @SerializedName to the JSON
 * key of the same name, and TripEntityFactory copies all nine fields into a TripTicketEntity.
 */
package com.telsalia.ilife.protocol.trip.base;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketInfoBean implements DontObfuscateInterface, Serializable {
    @SerializedName("carriageNo")
    public String carriageNo;
    @SerializedName("passengerId")
    public String passengerId;
    @SerializedName("passengerName")
    public String passengerName;
    @SerializedName("passengerType")
    public String passengerType;
    @SerializedName("seatNo")
    public String seatNo;
    @SerializedName("seatType")
    public String seatType;
    @SerializedName("ticketId")
    public String ticketId;
    /**
     * Every field is a String, so numeric ids and numbers stay as text.
     */
    @SerializedName("trip12306OrderId")
    public String trip12306OrderId;
    @SerializedName("travelId")
    public String travelId;
}
