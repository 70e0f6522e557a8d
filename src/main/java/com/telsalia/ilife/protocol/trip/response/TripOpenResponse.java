/*
 * Parses the reply to turning trip reminders on or off. Its data has no fields, so the outcome is
 * read from the base response model's common fields.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 开启/关闭出行提醒
 */
public class TripOpenResponse extends CRGTBaseResponseModel {
    @SerializedName("data")
    public DataResponse data;

    public static class DataResponse implements DontObfuscateInterface, Serializable {
    }

}
