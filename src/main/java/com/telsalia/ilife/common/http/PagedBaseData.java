/*
 * Gson-mapped base for paged responses, filling pageInfo from the JSON "pageInfo" key.
 */
package com.telsalia.ilife.common.http;

import com.google.gson.annotations.SerializedName;

public class PagedBaseData implements DontObfuscateInterface {
    @SerializedName("pageInfo")
    public PageInfo pageInfo;
}
