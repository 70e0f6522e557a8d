/*
 * Shows a dialog on top of CommonDialog with a title and two description lines, taken from the
 * inflated contents layout. The setters only store text. initUI copies the stored values into the
 * views, so text set later is not pushed to the views by this code. When OverlayHelper asks for
 * overlay mode, the window becomes a system-level window. Dismissing the dialog finishes the
 * Activity it was built with, if there was one.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.Logger;
import unnamed.OverlayHelper;

public class FlowDialog extends CommonDialog {

    private TextView titleView;
    private TextView flowDesView;
    private TextView flowExtraDesView;

    private String title;
    private String flowDes;
    private String flowExtraDes;

    /**
     * Set only when the constructing context is an Activity. It stays null for other contexts,
     * such as an application context, and then dismiss ends nothing.
     */
    private Activity ownerActivity;

    public FlowDialog(@NonNull Context context) {
        super(context);
        if (context instanceof Activity) {
            ownerActivity = (Activity) context;
        }
    }

    @Override
    public int getLayoutRes() {
        // The outer frame is the base class's default layout. Only the inner part comes from
        // getContentsView.
        return getDefaultLayoutRes();
    }

    @Override
    public View getContentsView() {
        // Inflated with no parent, so the base class decides where the contents are attached.
        return LayoutInflater.from(getContext()).inflate(R.layout.flow_dialog_contents, null);
    }

    @Override
    public void initUI() {
        super.initUI();
        if (OverlayHelper.shouldUseOverlay(getContext())) {
            Logger.d("gxtest"," Flow dialog using Overlay mode");
            // TYPE_PHONE is a system window type, so the dialog can appear without being tied to
            // an activity window.
            getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }

        titleView = findViewById(R.id.tv_title);
        // If no title was ever set, this passes null, and TextView shows it as empty text.
        titleView.setText(title);

        flowDesView = findViewById(R.id.tv_flow_des);
        flowDesView.setText(flowDes);

        flowExtraDesView = findViewById(R.id.tv_flow_extra_des);
        flowExtraDesView.setText(flowExtraDes);

        // Dismissing also finishes the owning activity, so that activity lives only as long as the
        // dialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ownerActivity != null) {
                    ownerActivity.finish();
                }
            }
        });
    }

    public void setTitleText(String title) {
        // Null or empty input is ignored and the earlier value is kept. For example,
        // setTitleText("") after setTitleText("A") leaves "A".
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public void setFlowDes(String flowDes) {
        if (!TextUtils.isEmpty(flowDes)) {
            this.flowDes = flowDes;
        }
    }

    public void setFlowExtraDes(String flowExtraDes) {
        if (!TextUtils.isEmpty(flowExtraDes)) {
            this.flowExtraDes = flowExtraDes;
        }
    }
}
