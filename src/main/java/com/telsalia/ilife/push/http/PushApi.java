/*
 * Sends push-related encrypted POST requests, each through a new HttpServiceImpl, built from
 * PushConfig values and PushApiConst URLs. The token and statistics calls wrap their body in
 * RequestModel, while the switch calls upload a bare SwitchStatusRequest. Response handling
 * follows one pattern: a null response or body, or a nonzero code, is routed to onError. Only code
 * 0 reaches a caller's Callback or updates PushConfig. refreshToken and reportPushStatis hand no
 * result back to a caller.
 */
package com.telsalia.ilife.push.http;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.HttpServiceImpl;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.push.PushHolder;
import com.telsalia.ilife.push.config.PushConfig;
import com.obvidor.util.FeatureReportUtil;

import java.util.HashMap;

public class PushApi {

	/**
	 * Builds the same payload as updatePushToken but executes with a null callback, so nothing
	 * here records the outcome in PushConfig.
	 */
	public static void refreshToken() {
		final PushTokenRequest request = new PushTokenRequest();
		// phoneType is the constant 2 in both token calls.
		request.phoneType = 2;
		request.pushToken = PushConfig.getPushToken();
		request.pushTransToken = PushConfig.getPushTransToken();
		// Can be null when no trans token is stored under the type-7 or type-3 key.
		request.pushTransType = PushConfig.getPushTransType();
		request.tokenType = PushConfig.getPushType();
		((EncryptPostRequest) ((EncryptPostRequest) ((EncryptPostRequest) new HttpServiceImpl().encryptPost(PushApiConst.getPushTokenUrl())
				.upObject(new RequestModel<PushTokenRequest>(request)))
				.withToken()).ignoreIsLogin()).execute(null);
	}

	/**
	 * 重新上传token接口
	 */
	public static void updatePushToken() {
		final PushTokenRequest request = new PushTokenRequest();
		request.phoneType = 2;
		request.pushToken = PushConfig.getPushToken();
		request.pushTransToken = PushConfig.getPushTransToken();
		request.pushTransType = PushConfig.getPushTransType();
		request.tokenType = PushConfig.getPushType();
		((EncryptPostRequest) ((EncryptPostRequest) ((EncryptPostRequest) new HttpServiceImpl().encryptPost(PushApiConst.getPushTokenUrl())
				.upObject(new RequestModel<PushTokenRequest>(request)))
				.withToken()).ignoreIsLogin()).execute(new EncryptJsonCallback<CRGTBaseResponseModel>() {
			@Override
			public void onSuccess(Response<CRGTBaseResponseModel> response) {
				// A null response or body returns without touching PushConfig, so the stored
				// report result keeps its previous value.
				if(response == null){
					return;
				}
				CRGTBaseResponseModel model = response.body();
				if(model == null){
					return;
				}
				int errCode = model.code;
				// A nonzero code goes to onError, which sends the event with that code and stores
				// false. Only code 0 stores true.
				if(errCode != 0){
					onError(errCode, model.errmsg);
					return;
				}
				PushConfig.setPushTokenReportResult(true);
			}
			@Override
			public void onError(int errCode, String errMsg) {
				// Reached both from the callback framework and from onSuccess for nonzero codes,
				// so ErrorCode can carry either kind of code.
				HashMap<String, String> args = new HashMap<>();
				args.put("ErrorCode", String.valueOf(errCode));
				FeatureReportUtil.reportEvent("t_push_token_update_fail", args);
				PushConfig.setPushTokenReportResult(false);
			}
		});
	}

	/**
	 * Uploads no body and calls neither withToken nor ignoreIsLogin, unlike the other requests
	 * here.
	 */
	public static void getSwitchStatus(final Callback<SwitchStatusResponse> callback) {
		new HttpServiceImpl().<ResponseModel<SwitchStatusResponse>>encryptPost(PushApiConst.getSwitchStatusUrl()).execute(new EncryptJsonCallback<ResponseModel<SwitchStatusResponse>>() {
			@Override
			public void onSuccess(Response<ResponseModel<SwitchStatusResponse>> response) {
				// A null response or body is reported to the caller as code -1 with an empty
				// message.
				if (response == null || response.body() == null) {
					onError(-1, "");
					return;
				}

				if (response.body().code != 0) {
					onError(response.body().code, response.body().errmsg);
					return;
				}

				if (callback != null) {
					// data is passed on as is and may be null even when the code is 0.
					callback.onSuccess(response.body().data);
				}
			}

			@Override
			public void onError(int errCode, String errMsg) {
				if (callback != null) {
					callback.onFailed(errCode, errMsg);
				}
			}
		});
	}

	public static void reportPushStatis(int pushId, int statisticsType) {
		// Without an app context the call returns before any request is built.
		if (PushHolder.getInstance().getAppContext() == null) {
			return;
		}
		PushStatisRequest request = new PushStatisRequest();
		request.pushId = pushId;
		request.tokenType = PushConfig.getPushType();
		request.statisticsType = statisticsType;
		((EncryptPostRequest) ((EncryptPostRequest) ((EncryptPostRequest) new HttpServiceImpl().encryptPost(PushApiConst.getPushStatisticsUrl())
				.upObject(new RequestModel<PushStatisRequest>(request)))
				.withToken()).ignoreIsLogin()).execute(new EncryptJsonCallback<ResponseModel<BooleanResultResponse>>() {

			@Override
			public void onSuccess(Response<ResponseModel<BooleanResultResponse>> response) {
				if(response == null || response.body() == null){
					onError(-1, "");
					return;
				}

				// No caller callback exists for this call, and onError is empty, so both outcomes
				// end inside this handler.
				if (response.body().code != 0) {
					onError(response.body().code, response.body().errmsg);
				}
			}

			@Override
			public void onError(int errCode, String errMsg) {
			}
		});
	}

	/**
	 * isReset keeps its default of false. No withToken or ignoreIsLogin is applied to this
	 * request.
	 */
	public static void setSwitchStatus(boolean status, final Callback<BooleanResultResponse> callback) {
		SwitchStatusRequest request = new SwitchStatusRequest();
		request.switchStatus = status;
		((EncryptPostRequest) new HttpServiceImpl().encryptPost(PushApiConst.getSetSwitchStatusUrl()).
				upObject(request))
				.execute(new EncryptJsonCallback<ResponseModel<BooleanResultResponse>>() {
					@Override
					public void onSuccess(Response<ResponseModel<BooleanResultResponse>> response) {
						if (response == null || response.body() == null) {
							onError(-1, "");
							return;
						}
						if (response.body().code != 0) {
							onError(response.body().code, response.body().errmsg);
							return;
						}
						if (callback != null) {
							callback.onSuccess(response.body().data);
						}
					}

					@Override
					public void onError(int errCode, String errMsg) {
						if (callback != null) {
							callback.onFailed(errCode, errMsg);
						}
					}
				});
	}

	/**
	 * Uses the same body and response handling as setSwitchStatus, but this request also calls
	 * ignoreIsLogin.
	 */
	public static void setSysSwitchStatus(boolean status, final Callback<BooleanResultResponse> callback) {
		SwitchStatusRequest request = new SwitchStatusRequest();
		request.switchStatus = status;
		((EncryptPostRequest) ((EncryptPostRequest) new HttpServiceImpl().encryptPost(PushApiConst.getSysSwitchStatusUrl())
				.upObject(request))
				.ignoreIsLogin())
				.execute(new EncryptJsonCallback<ResponseModel<BooleanResultResponse>>() {
					@Override
					public void onSuccess(Response<ResponseModel<BooleanResultResponse>> response) {
						if (response == null || response.body() == null) {
							onError(-1, "");
							return;
						}
						if (response.body().code != 0) {
							onError(response.body().code, response.body().errmsg);
							return;
						}
						if (callback != null) {
							callback.onSuccess(response.body().data);
						}
					}

					@Override
					public void onError(int errCode, String errMsg) {
						if (callback != null) {
							callback.onFailed(errCode, errMsg);
						}
					}
				});
	}

}
