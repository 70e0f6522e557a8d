/*
 * Response envelope that adds a typed data payload to the base response model.
 */
package com.telsalia.ilife.common.http;

import com.google.gson.annotations.SerializedName;

/**
 * 响应
 */
public class ResponseModel<T> extends CRGTBaseResponseModel {


	@SerializedName("data")
	public T data;


}
