/*
 * Panel shown while a taxi call is in progress. Its cancel text opens a confirmation dialog. Only
 * the dialog's negative button reaches the CancelCallingListener set through
 * setOnCancelClickListener. The positive button's handler does nothing itself.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tmmp.plugin.carservice.R;

import uilib.crgt.SimpleDialog;

import unnamed.CancelCallingListener;

public class TaxiInfoCalling extends TaxiInfoBaseView
{

    private CancelCallingListener cancelListener;

    public TaxiInfoCalling(Context context)
    {
        super(context);
    }

    public TaxiInfoCalling(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void initView(Context context)
    {
        inflate(context, R.layout.view_taxi_info_calling, this);

        // The view is its own click listener, so taps on the cancel text arrive in onClick below,
        // which dispatches by view id.
        findViewById(R.id.tv_calling_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_calling_cancel)
        {
            showCancelDialog();
        }
    }

    /**
     * 自定义取消打车事件
     */
    public void setOnCancelClickListener(CancelCallingListener listener)
    {
        cancelListener = listener;
    }

    private void showCancelDialog()
    {
        // Stops here if no context is available, so no dialog is built or shown.
        if (getContext() == null)
        {
            return;
        }
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setContent(getContext().getString(R.string.taxi_calling_cancel_dialog_content));
        dialog.setNegativeButton(getContext().getString(R.string.taxi_calling_cancel_dialog_negative), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is read when the button is tapped, not when the dialog is built. If
                // none has been set by then, the tap triggers no cancel.
                if (cancelListener != null)
                {
                    cancelListener.onCancel();
                }
            }
        });
        // The positive button's handler is empty, so choosing it leaves the call running.
        dialog.setPositiveButton(getContext().getString(R.string.taxi_calling_cancel_dialog_positive), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        dialog.show();
    }

}
