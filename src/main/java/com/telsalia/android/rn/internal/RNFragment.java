/*
 * Hosts a React Native page in a fragment whose LoadConfig travels in its arguments under
 * "load_config". getRNLoadConfig lazily unpacks that config, runs it through
 * RNModuleManager.buildLoadConfig and caches it. loadApp adds a floating debug button when the
 * module config's build type is not 0. onClick turns that button's options into text and opens it
 * through the config route.
 */
package com.telsalia.android.rn.internal;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.R;
import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.android.rn.internal.view.DebugFloatingView;
import com.telsalia.android.rn.util.LogUtil;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.facebook.react.AsyncReactFragment;

public class RNFragment extends AsyncReactFragment implements MvpView, View.OnClickListener {

    public LoadConfig mRNLoadConfig;

    /**
     * Stays null when loadApp returns early for build type 0.
     */
    public DebugFloatingView mDebugFloatingView;


    /**
     * Setting the Bundle's class loader lets the Parcelable LoadConfig be read back from the
     * arguments later.
     */
    public static RNFragment launch(LoadConfig loadConfig) {
        RNFragment rnFragment = new RNFragment();
        Bundle args = new Bundle();
        args.putParcelable("load_config", loadConfig);
        args.setClassLoader(RNFragment.class.getClassLoader());
        rnFragment.setArguments(args);
        return rnFragment;
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new RNFragmentPresenter();
    }

    @Override
    public LoadConfig getRNLoadConfig() {
        // The field caches the result; while it is null because the config is missing or unusable,
        // each call tries again.
        if (mRNLoadConfig == null && getArguments() != null) {
            mRNLoadConfig = getArguments().getParcelable("load_config");
            mRNLoadConfig = RNModuleManager.get().buildLoadConfig(mRNLoadConfig);
            // A built config without bundle info counts as unusable and is dropped, so callers get
            // null.
            if (mRNLoadConfig != null && mRNLoadConfig.getBundleInfo() == null) {
                mRNLoadConfig = null;
            }
        }
        return mRNLoadConfig;
    }

    public ViewGroup getRnRootContainer() {
        return mReactRootViewContainer;
    }

    @Override
    public void loadApp(String rnComponent) {
        super.loadApp(rnComponent);
        // Build type 0, which DefaultRNModuleConfig returns, shows no debug button.
        if (RNModuleManager.get().getRnModuleConfig().getBuildType() == 0) {
            return;
        }
        mDebugFloatingView = new DebugFloatingView(getContext());
        mDebugFloatingView.setId(R.id.debug_floating_view);
        mDebugFloatingView.setOnClickListener(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The button sits at the right edge, centred vertically, on top of the React root view
        // container.
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mReactRootViewContainer.addView(mDebugFloatingView, layoutParams);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The log is cleared before the superclass setup runs, so anything logged during that
        // setup is kept.
        LogUtil.clearLog();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        ParamBuilder paramBuilder = new ParamBuilder();
        String content = null;
        // Config info and the load config are serialised as pretty JSON that keeps null fields;
        // any other id leaves content null, and that null is still sent.
        if (v.getId() == R.id.debug_config) {
            content = JSON.toJSONString(RNModuleManager.get().getConfigInfo(),
                    SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteDateUseDateFormat);
        } else if (v.getId() == R.id.debug_load_config) {
            content = JSON.toJSONString(mRNLoadConfig,
                    SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue,
                    SerializerFeature.WriteDateUseDateFormat);
        } else if (v.getId() == R.id.debug_log) {
            content = LogUtil.getLog();
        } else if (v.getId() == R.id.debug_close) {
            // Close only hides the button and returns before any navigation.
            mDebugFloatingView.setVisibility(View.GONE);
            return;
        }
        // Whatever text was chosen is sent under "load_config" to the config route.
        paramBuilder.withString("load_config", content);
        Protocol_2.to(v.getContext(), "crgt://ccrgt.com/rn/config", paramBuilder);
    }

    public static class RNFragmentPresenter extends MvpBasePresenter<RNFragment> {
        /**
         * The constructor is private, so only createPresenter, inside RNFragment, can build one.
         */
        private RNFragmentPresenter() {
        }
    }
}
