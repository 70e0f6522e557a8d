/*
 * Static helpers that send an object as an encrypted POST. The many send and sendInMeriSdk
 * overloads only fill in default flags and tag. They fetch the HttpService from the service center
 * and end in sendHttp, which applies the flags to an EncryptPostRequest and executes it.
 * uploadSingleFile sends one file through a plain POST instead.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.android.http.callback.JsonCallback;
import com.telsalia.android.http.request.PostRequest;
import com.telsalia.ilife.common.account.AccountTools;
import com.obvidor.service.ServiceCenter;

import java.io.File;

public class HttpTool {

	/**
	 * Defaults: callback on the main path, encrypted, with token and cguid, no tag, auto refresh
	 * on.
	 */
	public static <T> void send(String url, Object obj, EncryptJsonCallback<T> callback) {
		send(url, obj, callback, false, false, false, false, null);
	}

	public static <T> void send(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread) {
		send(url, obj, callback, isCallbackRunOnThread, false, false, false, null);
	}

	public static <T> void send(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt) {
		send(url, obj, callback, isCallbackRunOnThread, noEncrypt, false, false, null);
	}

	public static <T> void send(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, Object tag) {
		send(url, obj, callback, isCallbackRunOnThread, noEncrypt, false, false, tag);
	}

	public static <T> void sendIgnoreLogin(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, Object tag) {
		// The token is left out only when the user is not logged in; otherwise this matches send.
		send(url, obj, callback, isCallbackRunOnThread, noEncrypt, noToken(), false, tag);
	}

	public static <T> void send(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, boolean noToken, boolean noCGuid, Object tag) {
		HttpService httpService = (HttpService) ServiceCenter.getService(44);
		sendHttp(httpService, url, obj, callback, isCallbackRunOnThread, noEncrypt, noToken, noCGuid, tag);
	}

	/**
	 * The only send overload that lets the caller choose autoRefreshToken; the others reach
	 * sendHttp with it set to true.
	 */
	public static <T> void send(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, boolean noToken, boolean noCGuid, Object tag, boolean autoRefreshToken) {
		HttpService httpService = (HttpService) ServiceCenter.getService(44);
		sendHttp(httpService, url, obj, callback, isCallbackRunOnThread, noEncrypt, noToken, noCGuid, tag, autoRefreshToken);
	}

	/**
	 * Follows the same path as send; these overloads differ only in taking the tag as a String.
	 */
	public static <T> void sendInMeriSdk(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt) {
		sendInMeriSdk(url, obj, callback, isCallbackRunOnThread, noEncrypt, false, false, null);
	}

	public static <T> void sendInMeriSdk(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, String tag) {
		sendInMeriSdk(url, obj, callback, isCallbackRunOnThread, noEncrypt, false, false, tag);
	}

	public static <T> void sendInMeriSdkIgnoreLogin(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, String tag) {
		sendInMeriSdk(url, obj, callback, isCallbackRunOnThread, noEncrypt, noToken(), false, tag);
	}

	public static <T> void sendInMeriSdkIgnoreLogin(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, boolean noCGuid, String tag) {
		sendInMeriSdk(url, obj, callback, isCallbackRunOnThread, noEncrypt, noToken(), noCGuid, tag);
	}

	public static <T> void sendInMeriSdk(String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, boolean noToken, boolean noCGuid, String tag) {
		HttpService httpService = (HttpService) ServiceCenter.getService(44);
		sendHttp(httpService, url, obj, callback, isCallbackRunOnThread, noEncrypt, noToken, noCGuid, tag);
	}

	public static <T> void sendHttp(HttpService httpService, String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, boolean noToken, boolean noCGuid, Object tag) {
		sendHttp(httpService, url, obj, callback, isCallbackRunOnThread, noEncrypt, noToken, noCGuid, tag, true);
	}

	public static <T> void sendHttp(HttpService httpService, String url, Object obj, EncryptJsonCallback<T> callback, boolean isCallbackRunOnThread, boolean noEncrypt, boolean noToken, boolean noCGuid, Object tag, boolean autoRefreshToken) {
		// The object passed in becomes the request body through upObject.
		EncryptPostRequest<T> post = httpService.<T>encryptPost(url).upObject(obj);
		if (isCallbackRunOnThread) {
			post.callbackRunOnThread();
		}
		// noEncrypt takes effect only while CRGTHttpApi.mUseTestServer is true; otherwise the
		// request stays encrypted.
		if (noEncrypt && CRGTHttpApi.mUseTestServer) {
			post.noEncrypt();
		}
		if (noToken) {
			post.noToken();
		}
		if (noCGuid) {
			post.noCGuid();
		}
		if (tag != null) {
			post.tag(tag);
		}

		// Always set explicitly, so the request default never decides it here.
		post.autoRefreshToken(autoRefreshToken);
		post.execute(callback);
	}

	public static <T> void uploadSingleFile(String url, String Type, String filePath, JsonCallback<T> callback) {
		HttpService httpService = (HttpService) ServiceCenter.getService(44);
		// The file goes as a form field named by Type on a plain PostRequest, without the
		// encrypted request type.
		PostRequest<T> post = httpService.<T>post(url).params(Type, new File(filePath));
		post.execute(callback);
	}

	public static boolean noToken() {
		// True when the account is logged out, meaning the request should go without a token.
		return !AccountTools.isLogin();
	}
}
