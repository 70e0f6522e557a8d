package com.telsalia.android.rn.internal;

import android.content.Context;
import android.content.Intent;

import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.RNModuleManager;
import com.facebook.react.AsyncReactActivity;

/**
 * Page for one RN module. The LoadConfig travels as a Parcelable under {@link LoadConfig#KEY};
 * bundle ID and bundle info are not parcelled, so they are filled in again from the current config.
 */
public class RNActivity extends AsyncReactActivity {

    public LoadConfig mRNLoadConfig;

    public static void launch(Context context, LoadConfig loadConfig) {
        Intent intent = new Intent(context, RNActivity.class);
        intent.putExtra(LoadConfig.KEY, loadConfig);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (loadConfig != null && loadConfig.isNoAnim() && context instanceof android.app.Activity) {
            ((android.app.Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Resolved lazily; a config whose module has no bundle in the current config is dropped, and
     * the next call tries again.
     */
    @Override
    public LoadConfig getRNLoadConfig() {
        if (mRNLoadConfig == null && getIntent() != null) {
            getIntent().setExtrasClassLoader(RNActivity.class.getClassLoader());
            LoadConfig config = getIntent().getParcelableExtra(LoadConfig.KEY);
            config = RNModuleManager.get().buildLoadConfig(config);
            if (config != null && config.getBundleInfo() != null) {
                mRNLoadConfig = config;
            }
        }
        return mRNLoadConfig;
    }

    @Override
    public void finish() {
        super.finish();
        if (mRNLoadConfig != null && mRNLoadConfig.isNoAnim()) {
            overridePendingTransition(0, 0);
        }
    }
}
