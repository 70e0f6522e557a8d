/*
 * Gson-mapped paging data for list responses, with a helper that reads the last-page flag.
 */
package com.telsalia.ilife.common.http;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 总数和页码等信息
 */
public class PageInfo {

    @SerializedName("total")
    public int total;

    @SerializedName("lastPage")
    public int lastPage;

    @SerializedName("multiPage")
    public int multiPage;

    @SerializedName("pageAll")
    public int pageAll;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("pageNo")
    public int pageNo;

    @NonNull
    public boolean mIsLastPage() {
        // Only the value 1 means last page; 0 or any other number means more pages.
        return lastPage == 1;
    }
}
