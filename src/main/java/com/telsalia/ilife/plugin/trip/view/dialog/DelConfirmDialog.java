/*
 * Confirms a delete. The content is built in onCreate. Confirm notifies the listener and then
 * dismisses; cancel only dismisses.
 */
package com.telsalia.ilife.plugin.trip.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;

public class DelConfirmDialog extends CRGTBaseDialog implements View.OnClickListener {


    public DelConfirmDialog(Context context) {
        super(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_del_confirm_dialog, null);
        // Both dimensions wrap the content.
        super.setContentView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // The listener runs before dismiss; with no listener, confirm just closes the dialog.
            if (mDelListener != null) {
                mDelListener.onDelConfirm();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
    }

    /**
     * Null until setDelListener is called; it can be set at any time before the click.
     */
    public OnDelListener mDelListener;

    public void setDelListener(OnDelListener delListener) {
        this.mDelListener = delListener;
    }

    public interface OnDelListener {
        void onDelConfirm();
    }
}
