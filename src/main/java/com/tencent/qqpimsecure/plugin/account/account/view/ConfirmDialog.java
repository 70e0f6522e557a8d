/*
 * Shows a confirm dialog whose layout is inflated in onCreate and stretched to full width, then
 * attaches any listener set beforehand to the confirm text view.
 */
package com.tencent.qqpimsecure.plugin.account.account.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqpimsecure.plugin.account.R;

import uilib.components.QBaseDialog;

public class ConfirmDialog extends QBaseDialog {

    private View.OnClickListener clickListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Call this before the dialog is created, because onCreate reads the listener once when it
     * wires the confirm view.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_confirm_dialog, null);
        super.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // With no listener set, this class gives the confirm view no click handler.
        if (clickListener != null) {
            contentView.findViewById(R.id.tv_confirm)
                    .setOnClickListener(clickListener);
        }
    }
}
