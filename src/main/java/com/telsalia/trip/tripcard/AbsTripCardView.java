/*
 * Abstract base for trip card views: every constructor ends in onCreateView, which subclasses
 * implement to build their content. setData then stores the trip list and the selected trip for
 * them to read, and a flag records whether the delay text is hidden in the delay combination.
 */
package com.telsalia.trip.tripcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import java.util.List;

/**
 * Description: 行程卡片基类
 */
public abstract class AbsTripCardView extends LinearLayout {

    public List<UserTripModel> mTrainList;
    public UserTripModel mTrainDetail;

    /**
     * 延误的combine中是否隐藏延误文案
     */
    public boolean isTripDelayGone = false;

    public AbsTripCardView(@NonNull Context context) {
        this(context, null);
    }

    public AbsTripCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsTripCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onCreateView runs inside this constructor, before subclass field initialisers and before
        // any setData call, so it cannot rely on either.
        onCreateView();
    }

    /**
     * Only stores the references; nothing here refreshes the view.
     */
    public void setData(List<UserTripModel> list, UserTripModel detail) {
        this.mTrainList = list;
        this.mTrainDetail = detail;
    }

    public abstract void onCreateView();

    public boolean isTripDelayGone() {
        return isTripDelayGone;
    }

    public void setTripDelayGone(boolean tripDelayGone) {
        isTripDelayGone = tripDelayGone;
    }
}
