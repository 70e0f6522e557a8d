/*
 * Describes one entry of the trip service list as three strings: a service name, an icon link and
 * a second link under iconToUrl. Each is null when its key is absent.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripServiceItem implements DontObfuscateInterface, Serializable{

    @SerializedName("iconToUrl")
    public String iconToUrl;

    @SerializedName("serviceName")
    public String serviceName;

    @SerializedName("iconUrl")
    public String iconUrl;

}
