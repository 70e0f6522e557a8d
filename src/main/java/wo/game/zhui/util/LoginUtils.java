/*
 * Keeps the signed-in user's profile in SharedPreferences through PreferenceUtils and posts it to
 * the server. saveUserInfo writes six fields as separate strings plus the whole bean serialized
 * under USER_KEY; getUid reads a string field, while getUserInfo and getUserInfoJson read the
 * serialized bean. uploadUserInfo saves locally before sending, so local state changes even when
 * the request fails.
 */
package wo.game.zhui.util;

import com.google.gson.Gson;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.model.BaseDataBean;
import wo.game.zhui.model.UserInfoBean;
import wo.game.zhui.network.GameApi;

public class LoginUtils {

	public static String TAG = "LoginUtil";

	public static String getTag() {
		return TAG;
	}

	public static String UID_KEY = "uid";
	public static String NICK_NAME_KEY = "nickName";
	public static String AVATAR_KEY = "avatar";
	public static String GENDER_KEY = "gender";
	public static String BIRTHDAY_KEY = "birthday";
	public static String PHONE_NUM_KEY = "phoneNum";
	public static String USER_KEY = "user";

	/**
	 * Each field is written with its own apply() call, so the string fields are stored even if
	 * serializing the bean below fails.
	 */
	public static void saveUserInfo(UserInfoBean bean) {
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), UID_KEY,
				bean.getAccountId());
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), NICK_NAME_KEY,
				bean.getNickName());
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), AVATAR_KEY,
				bean.getAvatar());
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), GENDER_KEY,
				bean.getGender());
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), BIRTHDAY_KEY,
				bean.getBirthday());
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), PHONE_NUM_KEY,
				bean.getPhoneNum());

		try {
			PreferenceUtils.putObject(GamePlugGlobl.getContext(), bean,
					USER_KEY);
		} catch (IOException e) {
			// A serialization failure is only printed, leaving USER_KEY holding whatever it held
			// before.
			e.printStackTrace();
		}
	}

	public static void clearUserInfo() {
		// Overwrites the six string fields with empty strings, so getUid returns "" afterwards.
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), UID_KEY, "");
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), NICK_NAME_KEY,
				"");
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), AVATAR_KEY, "");
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), GENDER_KEY, "");
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), BIRTHDAY_KEY, "");
		PreferenceUtils.putString2(GamePlugGlobl.getContext(), PHONE_NUM_KEY,
				"");
	}

	public static String getUid() {
		return PreferenceUtils.getString3(GamePlugGlobl.getContext(), UID_KEY,
				"");
	}

	public static UserInfoBean getUserInfo() {
		// Unreadable or incompatible stored data is logged and turned into null; null also comes
		// back when nothing was stored, since deserialize returns null for a missing entry.
		try {
			return (UserInfoBean) PreferenceUtils.getObject(
					GamePlugGlobl.getContext(), USER_KEY);
		} catch (Exception e) {
			LogUtils.debugInfo("read user info fail" + e);
			return null;
		}
	}

	public static String getUserInfoJson() {
		// Yields "" when no user info can be read.
		return toJson2(LoginUtils.getUserInfo());
	}

	public static boolean isLogin() {
		return GamePlugGlobl.haveLogin();
	}

	public static void uploadUserInfo(UserInfoBean bean) {
		saveUserInfo(bean);
		// Sends uid, nickName, avatar, gender and birthday with a constant channelId of "1"; the
		// phone number is kept locally but not sent.
		GetParamsUtill util = new GetParamsUtill();
		// The request runs on the io scheduler and results arrive on the Android main thread;
		// RetryWithDelay(2, 2) resubscribes up to twice, two seconds apart, before an error
		// reaches onError.
		ArmsUtils.obtainAppComponentFromContext(GamePlugGlobl.getContext())
				.repositoryManager()
				.obtainRetrofitService(GameApi.class)
				.postSaveUserInfo(
						util.add("uid", bean.getAccountId())
						.add("channelId", "1")
						.add("nickName", bean.getNickName())
						.add("avatar", bean.getAvatar())
						.add("gender", bean.getGender())
						.add("birthday", bean.getBirthday()).getParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.retryWhen(new RetryWithDelay(2, 2))

				.subscribe(
						new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils
								.obtainAppComponentFromContext(
										GamePlugGlobl.getContext())
								.rxErrorHandler()) {
							@Override
							public void onNext(BaseDataBean dataBean) {
								if (dataBean != null) {
									LogUtils.debugInfo(
											LoginUtils.getTag(),
											"uploadUserInfo dataBean = "
													+ dataBean.getCode());
								}
							}

							@Override
							public void onError(Throwable t) {
								// super.onError runs first so the app-wide rxErrorHandler also
								// sees the failure.
								super.onError(t);
								LogUtils.debugInfo(LoginUtils.getTag(),
										"onError t = " + t.toString());
							}
						});

	}

	@SuppressWarnings("All")
	public static <T> String toJson2(T bean) {
		// A null bean and a Gson failure both give "" rather than null.
		String result = "";
		if (bean != null) {
			try {
				final Gson gson = new Gson();
				result = gson.toJson(bean);
			} catch (Exception e) {
				return "";
			}
		}
		return result;
	}
}
