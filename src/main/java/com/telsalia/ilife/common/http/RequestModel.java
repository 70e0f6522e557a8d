/*
 * Generic request envelope that puts the typed params and a cguid into the JSON.
 */
package com.telsalia.ilife.common.http;

import com.google.gson.annotations.SerializedName;
import com.tencent.qqpimsecure.dao.NewConfigDao;

/**
 * 请求
 */
public class RequestModel<T extends DontObfuscateInterface> extends CRGTBaseRequestModel {

	@SerializedName("params")
	public T params;

	@SerializedName("cguid")
	public String cguid = NewConfigDao.getInstance().getCGuid();

	public RequestModel(T param) {
		this.params = param;
	}
}
