/*
 * Abstract base for recreation channel fragments: it reads the channel id and type from the
 * fragment arguments when the fragment is created, exposes them through getters, and holds a
 * RecreationPresenter set from outside.
 */
package com.telsalia.android.recreation.mvp.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalia.android.recreation.mvp.RecommendPresenter;
import com.telsalia.android.recreation.mvp.RecreationPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;

public abstract class BaseRecreationFragment extends MvpFragment<RecreationBaseChannelFragment, RecommendPresenter> {

    /**
     * Argument keys that callers must use when building the fragment's bundle.
     */
    public static final String CHANNEL_ID = "channelId";
    public static final String CHANNEL_TYPE = "channelType";

    public int channelId;
    public int channelType;
    public RecreationPresenter recreationPresenter;

    public int getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // With no argument bundle, or a missing key, both values stay 0.
        if (getArguments() != null) {
            channelId = getArguments().getInt(CHANNEL_ID, 0);
            channelType = getArguments().getInt(CHANNEL_TYPE, 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Nothing in this class sets it, so it stays null until a caller supplies one.
     */
    public void setRecreationPresenter(RecreationPresenter presenter) {
        recreationPresenter = presenter;
    }
}
