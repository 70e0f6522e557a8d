/*
 * Gson-mapped paging metadata read from a JSON response, each field bound to its same-named key.
 * mIsLastPage reports the final page only when lastPage is exactly 1; a missing key leaves 0,
 * which means not last.
 */
package com.telsalia.android.recreation.http;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class PageInfo {
    @SerializedName("pageSize")
    public int pageSize;                  //页面显示数量,
    @SerializedName("pageNo")
    public int pageNo;                    //页号,
    @SerializedName("lastPage")
    public int lastPage;                  //是否末页 1末页 0不是末页
    @SerializedName("multiPage")
    public int multiPage;                 //是否多页
    @SerializedName("pageAll")
    public int pageAll;                   //页数
    @SerializedName("total")
    public int total;                     //总数;

    @NonNull
    public boolean mIsLastPage() {
        return lastPage == 1;
    }
}
