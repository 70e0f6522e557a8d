/*
 * Holds device identifiers, a channel, a version name and three URL fields marked non-null. All
 * fields are public and mutable, and the class has no logic.
 */
package com.telsalia.ilife.http.kit.common;

import androidx.annotation.NonNull;

public class HttpCommonData {
    public String imsi;
    public String imei;
    public String channel;
    public String mac;
    public String vsersionName;

    @NonNull
    public String cguidUrl;
    @NonNull
    public String tokenUrl;
    @NonNull
    public String encryptUrl;
}
