/*
 * Adds a typed "data" payload to CRGTBaseResponseModel, whose code and errmsg PushApi checks
 * first.
 */
package com.telsalia.ilife.push.http;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.google.gson.annotations.SerializedName;

/**
 * 公共响应结构
 */
public class ResponseModel<T> extends CRGTBaseResponseModel {

	@SerializedName("data")
	public T data;
}
