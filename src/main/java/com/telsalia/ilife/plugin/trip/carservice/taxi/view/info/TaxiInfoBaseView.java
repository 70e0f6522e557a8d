/*
 * Base class for the taxi order info panels: a LinearLayout that calls the hooks initView,
 * initData and setData from its two-argument constructor and reports its visible height to a
 * SheetHeightListener. notifyHeightChange sends a height only while visible and only when it
 * differs from the last one sent, and setVisibility re-sends that last height after the view
 * becomes visible again.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class TaxiInfoBaseView extends LinearLayout implements View.OnClickListener {

    public void onActivityResult(int requestCode, int resutlCode, Intent data) {
    }

    public TaxiInfoBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
        setData();
    }


    public interface SheetHeightListener {
        void onHeightChange(int sheetHeight);
    }

    /**
     * Only initView runs for this constructor; initData and setData are not called.
     */
    public TaxiInfoBaseView(Context context) {
        super(context);
        initView(context);
    }

    public SheetHeightListener mHeightListener;


    public void initView(Context context) {

    }

    public void initData() {

    }

    public void setData() {

    }

    public void showEmpty() {

    }

    public void showError() {

    }

    public void hideEmptyPage() {

    }

    public void setHeightListener(SheetHeightListener heightListener) {
        mHeightListener = heightListener;
    }

    /**
     * Subclasses override this to report less than their measured height.
     */
    public int getVisibleHeight() {
        return getMeasuredHeight();
    }

    /**
     * Last height sent to the listener; it is not updated while the view is hidden.
     */
    public int lastHight = 0;

    public void notifyHeightChange() {
        // only report while visible
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        int sheetHeight = getVisibleHeight();
        if (lastHight == sheetHeight) {
            return;
        }
        if (mHeightListener != null) {
            mHeightListener.onHeightChange(sheetHeight);
        }
        lastHight = sheetHeight;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // re-report the last known height when the view becomes visible again
        if (visibility == VISIBLE) {
            // Posted so the listener hears of it after the visibility change has been applied.
            post(() -> {
                if (mHeightListener != null) {
                    mHeightListener.onHeightChange(lastHight);
                }
            });
        }
    }
}
