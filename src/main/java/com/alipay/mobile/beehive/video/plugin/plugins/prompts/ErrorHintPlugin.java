/*
 * Shows a centered message when playback fails; tapping it retries. setErrorHint builds the text
 * from the error code: a built-in network or generic string with the extra code in parentheses.
 * The "BeeHive_VideoErrorInfo" config entry can replace that text. The text is kept in mErrorHint
 * so viewInflated can apply it if the error arrives before inflation. A tap calls onRestart, which
 * stops and replays the player and reports the retry, then hides the hint.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.prompts;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.plugin.base.BaseUIPlugin;
import com.alipay.mobile.beehive.video.plugin.base.IPlayerPlugin;
import com.alipay.mobile.beevideo.R;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * 播放失败错误提示
 */
public class ErrorHintPlugin extends BaseUIPlugin {
	public static final String TAG = "ErrorHintView";

	public TextView tvErrHint;

	public String mErrorHint;

	public ErrorHintPlugin(Context context) {
		super(context);
	}
	
	public ErrorHintPlugin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ErrorHintPlugin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_player_err_hint;
	}

	public void setErrorHint(int what, int extra) {
		LogUtils.debug(TAG, "setErrorHint, code="+ what +", code_desc=" + extra);
		int resId;
		// Only -10000 picks the network string; every other code gets the generic one. For
		// example, what=-10000 and extra=5 give the network string followed by "(5)".
		if (what == -10000) {
			resId = R.string.str_failed_network_error;
		} else {
			resId = R.string.str_failed_other_reason;
		}
		mErrorHint = mContext.getResources().getString(resId);
		mErrorHint += "(" + extra + ")";

		// 错误码动态下发映射处理
		ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
				.findServiceByInterface(ConfigService.class.getName());
		// Without the config service, or with an empty config value, the built-in text stays.
		if (configService != null) {
			String result = configService.getConfig("BeeHive_VideoErrorInfo");
			LogUtils.e(TAG, "setErrorHint, config="+result);
			if (!TextUtils.isEmpty(result)) {
				mErrorHint = parseErrorJson(result, what, extra, mErrorHint);
				LogUtils.debug(TAG, "setErrorHint, after parse from config service, mErrorHint=" + mErrorHint);
			}
		}

		// Before inflation tvErrHint is null, so the text is only stored here and viewInflated
		// sets it later.
		if (mInflated) {
			tvErrHint.setText(mErrorHint);
		}
	}

	@Override
	public void viewInflated(Context context, View view) {
		tvErrHint = (TextView) findViewById(R.id.tv_error_hint);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOperListener != null) {
					mOperListener.onRestart();
				}
				// The hint hides after every tap, whether or not a listener handled the restart.
				hideControl(false);
			}
		});
		initViews(this);
		if (null != mErrorHint) {
			tvErrHint.setText(mErrorHint);
		}
	}


	private void initViews(final ErrorHintPlugin controller) {
		controller.setOperListener(new IPlayerPlugin.BaseOperListener() {
            @Override
            public final void onRestart() {
				// Stops the player before play so the retry starts from a stopped player.
				mPlayer.realStop(false);
				mPlayer.play();
				if (mPlayerListener != null) {
					mPlayerListener.playerToolbarAction("action_error_replay", true);
				}
            }
		});
	}

	public static ErrorHintPlugin createPlugin(Context context, UIConfig uiConfig, VideoConfig videoConfig, FrameLayout frameLayout){
		ErrorHintPlugin plugin = new ErrorHintPlugin(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		frameLayout.addView(plugin, params);
		plugin.hideControl(false);
        return plugin;
    }

	/**
	 * Expects an object whose "err" array holds objects with "c" and "m". The part of "c" after
	 * the first "|" lists the codes, and the first entry that matches wins. For example,
	 * {"err":[{"c":"x|-1004,-1005","m":"Error %d"}]} with what=-1004 and extra=7 gives "Error 7".
	 * A parse failure is logged and returns the value held at that point.
	 */
	private String parseErrorJson(String config, int what, int extra, String defaultStr) {
		try {
			JSONObject jsonObject = JSON.parseObject(config);
			if (jsonObject != null) {
				JSONArray jsonArray = jsonObject.getJSONArray("err");
				if (jsonArray != null && jsonArray.size() > 0) {
					for (Object obj : jsonArray) {
						if (obj != null && obj instanceof JSONObject) {
							JSONObject configObj = (JSONObject) obj;
							String errorCode = configObj.getString("c");
							String errorMessage = configObj.getString("m");
							if (!TextUtils.isEmpty(errorCode)) {
								String[] array = errorCode.split("\\|");
								if (array != null && array.length >= 2) {
									String error = array[1];// 错误码
									// The match is by whole code: "-1004" matches only what = -1004.
									if (!TextUtils.isEmpty(error) && containsCode(error, what) && !TextUtils.isEmpty(errorMessage)) {
										defaultStr = errorMessage;
										// Only a "%d" triggers formatting. If the format throws,
										// the catch returns the unformatted message, because
										// defaultStr was already set to it on the line above.
										if (errorMessage.contains("%d")) {// 需要格式化
											defaultStr = String.format(errorMessage, extra);
										}
										break;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.exception(TAG, e);
		}
		return defaultStr;
	}

	/**
	 * Splits on every run of characters other than digits and minus signs. "-1004;-1005" and
	 * "-1004 -1005" therefore both give the separate codes -1004 and -1005. Each code is compared
	 * to what as an exact string.
	 */
	private static boolean containsCode(String codes, int what) {
		String target = String.valueOf(what);
		// A leading separator yields an empty first element, which never equals a number's string
		// form.
		for (String code : codes.split("[^-0-9]+")) {
			if (target.equals(code)) {
				return true;
			}
		}
		return false;
	}
}
