/*
 * Base response type whose pageInfo field receives the JSON pageInfo object for paged results.
 */
package com.telsalia.android.recreation.http;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class PagedBaseData implements DontObfuscateInterface {
    @SerializedName("pageInfo")
    public PageInfo pageInfo;
}
