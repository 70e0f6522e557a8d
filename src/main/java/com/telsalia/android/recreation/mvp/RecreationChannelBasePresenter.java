/*
 * Channel presenters inherit a final getData that does nothing, so subclasses cannot override it
 * and load their data through their own methods instead.
 */
package com.telsalia.android.recreation.mvp;

import android.content.Context;

import com.telsalia.android.recreation.data.RecreationRepository2;

public abstract class RecreationChannelBasePresenter extends RecreationBasePresenter {

    public RecreationChannelBasePresenter(RecreationRepository2 repository) {
        super(repository);
    }

    @Override
    public final void getData(Context context, boolean force, boolean showLoadding) {

    }
}
