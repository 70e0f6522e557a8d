/*
 * Base presenter for recreation screens that drive a RecreationBaseChannelFragment. It keeps the
 * repository passed to its constructor and requires each subclass to implement getData with force
 * and loading flags.
 */
package com.telsalia.android.recreation.mvp;

import android.content.Context;

import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.android.recreation.mvp.view.RecreationBaseChannelFragment;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;

public abstract class RecreationBasePresenter
        extends MvpBasePresenter<RecreationBaseChannelFragment> {

    public RecreationRepository2 repository;

    public abstract void getData(Context context, boolean force, boolean showLoading);


    public RecreationBasePresenter(RecreationRepository2 repository) {
        this.repository = repository;

    }

}
