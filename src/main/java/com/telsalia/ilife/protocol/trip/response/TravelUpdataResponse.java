/*
 * Parses the reply to a trip update call. Its data has no fields, so only the base response
 * model's common fields, and whether data is present at all, carry information.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 出行订阅返回
 */
public class TravelUpdataResponse extends CRGTBaseResponseModel {
    @SerializedName("data")
    public TravelUpdataResponse.DataResponse data;

    public static class DataResponse implements DontObfuscateInterface, Serializable {
    }

}
