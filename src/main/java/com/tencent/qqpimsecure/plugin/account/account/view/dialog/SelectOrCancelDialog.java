/*
 * Shows a dialog pinned to the bottom of the screen, with one selectable item and a cancel button.
 * Callers set the item text and listener through the chaining build methods before the dialog is
 * first shown, because onCreate reads them only once: it widens the window, inflates the layout,
 * binds the views and fills in the text. Tapping the item notifies the listener and then dismisses
 * the dialog. Cancel only dismisses.
 */
package com.tencent.qqpimsecure.plugin.account.account.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.tencent.qqpimsecure.plugin.account.R;

import unnamed.ScreenUtil2;

public class SelectOrCancelDialog extends CRGTBaseDialog {

    public String itemName;
    public TextView tvItem;
    public TextView tvCancel;
    public ItemSelectListener mListener;

    public SelectOrCancelDialog(Context context) {
        super(context);
    }

    private void findViewAndRegister(View view) {
        tvItem = view.findViewById(R.id.tv_item);
        tvCancel = view.findViewById(R.id.tv_cancel);

        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. The dialog is dismissed whether or not one was set,
                // and it is still showing while the listener runs.
                if (mListener != null) {
                    mListener.onItemSelect();
                }
                SelectOrCancelDialog.this.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectOrCancelDialog.this.dismiss();
            }
        });
    }

    private void initValue() {
        // itemName is read only here, during onCreate, so calling buildItemName after the first
        // show does not update the visible text.
        tvItem.setText(itemName);
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_single_buttom, null);
        findViewAndRegister(view);
        initValue();
        // The content view is given ScreenUtil2.fullWidth as its width and a wrapped height.
        super.setContentView(view, new LinearLayout.LayoutParams(ScreenUtil2.fullWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public SelectOrCancelDialog buildItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public SelectOrCancelDialog buildListener(ItemSelectListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is widened to the parent and placed at the bottom before the content is
        // built. Without this it would keep the base dialog's own sizing and position.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
        initView();
    }


    public interface ItemSelectListener {
        void onItemSelect();
    }
}
