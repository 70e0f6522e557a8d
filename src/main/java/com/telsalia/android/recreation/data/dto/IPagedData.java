/*
 * Contract for a parsed response object that exposes its paging details as a PageInfo.
 */
package com.telsalia.android.recreation.data.dto;

import com.telsalia.android.recreation.http.PageInfo;

public interface IPagedData {

    PageInfo getPageInfo();

}
