package com.telsalia.ilife.push.http;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class RequestModel<T extends DontObfuscateInterface> extends CRGTBaseRequestModel {
	@SerializedName("params")
	public T params;

	public RequestModel(T args) {
		this.params = args;
	}
}
