/*
 * Gson-mapped holder for two string values read from the JSON keys cfrom and itemId.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan.entity;

import com.telsalia.ilife.common.service.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class MallEnterEntity implements DontObfuscateInterface {

    @SerializedName("cfrom")
    public String cfrom;

    @SerializedName("itemId")
    public String itemId;
}
