/*
 * A two-button confirmation dialog. onCreate inflates the layout and makes this dialog the click
 * listener of both buttons. Confirm notifies the ConfirmListener, if one is set, and then
 * dismisses; cancel only dismisses. The listener is supplied separately through setCallback and
 * may be absent.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.trip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telsalia.ilife.plugin.sessionmanager.R;

import uilib.components.QBaseDialog;

public class DelConfirmDialog extends QBaseDialog implements View.OnClickListener {

    private ConfirmListener callback;

    public DelConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView(getContext());
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    private void initView(Context context){
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_del_confirm_dialog, null);
        super.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the two buttons match no case and are ignored.
        switch (v.getId()){
            case R.id.tv_confirm:
                // The callback runs before dismiss, so it is invoked while the dialog is still
                // showing. A null callback still lets confirm close the dialog.
                if(callback != null) { callback.onConfirm();}
                dismiss();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
