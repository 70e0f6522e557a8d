package com.telsalia.ilife.common.http;

import com.google.gson.annotations.SerializedName;

import unnamed.PageInfo;

public class PagedBaseData implements DontObfuscateInterface {
    @SerializedName("pageInfo")
    public PageInfo pageInfo;
}
