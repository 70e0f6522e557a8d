/*
 * Gson-mapped wrapper around one TVideoCtrlInfo that adds episode numbers, an int invalid flag
 * with its text reason, and the TVideoNode sub-items.
 */
package com.telsalia.android.recreation.data.dto;

import com.telsalia.android.recreation.data.DTO;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TVideoCtrlExtern extends DTO implements Serializable {

    @SerializedName("control")
    public TVideoCtrlInfo control;
    @SerializedName("epiSodes")
    public List<Integer> epiSodes;
    @SerializedName("invalid")
    public int invalid;
    @SerializedName("invalidInfo")
    public String invalidInfo;
    @SerializedName("subItems")
    public List<TVideoNode> subItems;

}
