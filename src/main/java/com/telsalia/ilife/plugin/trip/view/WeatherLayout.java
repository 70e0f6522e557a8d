/*
 * Holds the departure-station and arrival-station weather cards and a divider, with a
 * loading/error overlay that replaces them. Its child views are looked up in onFinishInflate, so
 * it works only when inflated from XML that contains those IDs. showLoading, the showError
 * variants and hideLoadingAndErrorLayout switch between content, spinner and error message.
 * Binding either station's data through setStartStationWeather or setEndStationWeather reveals the
 * content. Tapping retry shows the spinner and then calls the listener supplied through
 * setRetryListener.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.weather.WeatherItem;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.view.CrgtLottieView;

public class WeatherLayout extends LinearLayout implements View.OnClickListener {
    public ViewGroup mLoadingAndErrorLayout;
    public ViewGroup mLoadingLayout;
    public TextView mErrorText;
    public ViewGroup mErrorLayout;
    public CrgtLottieView mLoadingView;
    public TextView mRetryText;
    public WeatherView mStartStationWeatherView;
    public WeatherView mEndStationWeatherView;
    public View mDivider;
    /**
     * Retry callback; while it is null, tapping retry does nothing, not even showing the loading
     * state.
     */
    public OnClickListener listener;

    public WeatherLayout(Context context) {
        super(context);
        init(context);
    }

    public WeatherLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Each child is null-checked because a child that is missing from the inflated layout stays
     * null.
     */
    private void showContentView(boolean show) {
        if (mStartStationWeatherView != null) {
            mStartStationWeatherView.setVisibility(show ? VISIBLE : GONE);
        }
        if (mEndStationWeatherView != null) {
            mEndStationWeatherView.setVisibility(show ? VISIBLE : GONE);
        }
        if (mDivider != null) {
            mDivider.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * All three content views become visible even if only one station has been bound. Only
     * mLoadingLayout is null-checked, so the other overlay views are assumed to be present
     * whenever it is.
     */
    public void hideLoadingAndErrorLayout() {
        showContentView(true);
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(GONE);
            mLoadingLayout.setVisibility(GONE);
            mErrorLayout.setVisibility(GONE);
            mLoadingView.cancelAnimation();

        }
    }

    @Override
    public void onClick(View v) {

        // Loading is shown before the listener runs, so the listener can switch straight to
        // content or to an error state.
        if (listener != null) {
            showLoading();
            listener.onClick(v);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mLoadingAndErrorLayout = findViewById(R.id.weather_loading_error_view);
        mLoadingLayout = findViewById(R.id.weather_loading_view);
        mErrorLayout = findViewById(R.id.weather_net_error_view);
        mLoadingView = findViewById(R.id.weather_content_loading);
        mRetryText = findViewById(R.id.weather_retry);
        mErrorText = findViewById(R.id.weather_tv_network_error);
        mStartStationWeatherView = findViewById(R.id.start_station_weather);
        mDivider = findViewById(R.id.divider);
        mEndStationWeatherView = findViewById(R.id.end_station_weather);
        // This call is not null-checked, so the layout must contain weather_retry.
        mRetryText.setOnClickListener(this);
        if (mLoadingView != null) {
            // The animation is only set up and set to loop here; it plays only in showLoading, and
            // every other state cancels it.
            mLoadingView.setImageAssetsFolder("images/");
            mLoadingView.setAnimation("trip_common_loading.json");
            mLoadingView.loop(true);
        }

    }

    public void setEndStationWeather(String cityName, long date, WeatherItem weatherItem) {
        mEndStationWeatherView.bindData(cityName, date, weatherItem);
        // Data is bound before the overlay is hidden, so the card is revealed already filled.
        hideLoadingAndErrorLayout();
    }

    public void setRetryListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setStartStationWeather(String cityName, long date, WeatherItem weatherItem) {
        mStartStationWeatherView.bindData(cityName, date, weatherItem);
        hideLoadingAndErrorLayout();
    }

    /**
     * Shows the fixed network-error string with retry visible.
     */
    public void showError() {
        showContentView(false); // 隐藏内容显示错误页面时，隐藏视图
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(VISIBLE);
            mLoadingLayout.setVisibility(GONE);
            mErrorLayout.setVisibility(VISIBLE);
            mRetryText.setVisibility(VISIBLE);
            mErrorText.setText(ResUtil.getPluginString(R.string.network_error));
            mLoadingView.cancelAnimation();
        }
    }

    /**
     * Same as showError(String), except that the retry button is hidden, so the user cannot reload
     * from this state.
     */
    public void showErrorWithoutRetry(String errorString) {
        showContentView(false); // 隐藏内容显示错误页面时，隐藏视图
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(VISIBLE);
            mLoadingLayout.setVisibility(GONE);
            mErrorLayout.setVisibility(VISIBLE);
            mRetryText.setVisibility(GONE);
            mErrorText.setText(errorString);
            mLoadingView.cancelAnimation();
        }
    }

    /**
     * The resource ID is resolved through ResUtil.getPluginString.
     */
    public void showError(int resId) {
        showError(ResUtil.getPluginString(resId));
    }

    public void showError(String errorString) {
        showContentView(false); // 隐藏内容显示错误页面时，隐藏视图
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(VISIBLE);
            mLoadingLayout.setVisibility(GONE);
            mErrorLayout.setVisibility(VISIBLE);
            mRetryText.setVisibility(VISIBLE);
            mErrorText.setText(errorString);
            mLoadingView.cancelAnimation();
        }
    }

    public void showLoading() {
        showContentView(false);  // 隐藏内容显示loading页面时，隐藏视图
        if (mLoadingLayout != null) {
            mLoadingAndErrorLayout.setVisibility(VISIBLE);
            mLoadingLayout.setVisibility(VISIBLE);
            mErrorLayout.setVisibility(GONE);
            mLoadingView.playAnimation();
        }
    }
}
