/*
 * Gson-mapped point that adds a province name and its capital's name.
 */
package com.telsalia.ilife.common.location.bean;

import com.google.gson.annotations.SerializedName;

public class Capital extends Point {
    @SerializedName("province")
    public String province;
    @SerializedName("capital")
    public String capital;
}
