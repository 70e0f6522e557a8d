/*
 * Base for trip card views. Every constructor leads to the three-argument one, which calls the
 * subclass's initView right after the FrameLayout is built. At that point the subclass's own field
 * initializers have not yet run. setData only stores the trip list and the detail trip in
 * protected fields for subclasses and does not refresh anything.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.List;

public abstract class AbsTripCardView extends FrameLayout {

    public static final String P1 = "P1";

    protected UserTripModel mTrainDetail;
    protected List<UserTripModel> mTrainList;

    public AbsTripCardView(@NonNull Context context) {
        this(context, null);
    }

    public AbsTripCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsTripCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setData(List<UserTripModel> list, UserTripModel detail) {
        this.mTrainList = list;
        this.mTrainDetail = detail;
    }

    abstract protected void initView();

}
