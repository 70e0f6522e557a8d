/*
 * Shows a dialog pinned to the bottom of the screen with a close button and an add-now button; a
 * click on either is reported to an optional ShortcutClickListener as onCancel or onConfirm, and
 * the dialog then dismisses.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.tencent.tmmp.plugin.carservice.R;

import unnamed.ScreenUtil;

public class TaxiShortcutDialog extends CRGTBaseDialog implements View.OnClickListener {

    public ShortcutClickListener listener;

    public TaxiShortcutDialog(Context context) {
        super(context);
    }

    public void setOnClickListener(ShortcutClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.layout_taxi_shortcut_dialog, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_add_now).setOnClickListener(this);
        // The content is laid out at ScreenUtil.screenWidth wide, with a height that wraps its
        // content.
        super.setContentView(view, new LinearLayout.LayoutParams(ScreenUtil.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full-width, content-high and bottom-anchored before the content view
        // is inflated and set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener set, the clicks are not reported but the dialog still closes.
        if (listener!=null && id == R.id.iv_close) {
            listener.onCancel();
        } else if (listener!=null && id == R.id.tv_add_now) {
            listener.onConfirm();
        }
        // Every click dismisses the dialog, whichever of the two buttons was pressed.
        dismiss();
    }

    public interface ShortcutClickListener {
        void onConfirm();
        void onCancel();
    }
}
