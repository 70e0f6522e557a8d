/*
 * Bottom-anchored selection sheet with a first option, an optional second option and a cancel
 * entry. The constructor inflates and binds the views at once, so the text and visibility setters
 * work before the dialog is shown. onCreate then pins the window to the bottom edge at full width.
 * All three entries send their clicks through this dialog to one external listener, which tells
 * them apart by view.
 */
package com.tencent.qqpimsecure.plugin.account.account.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqpimsecure.plugin.account.R;

import uilib.components.QBaseDialog;

import unnamed.ScreenUtil;

public class DrawerSelectDialog extends QBaseDialog implements View.OnClickListener {

    private TextView firstLayerText;
    private TextView secondLayerText;
    private View divider;
    private LinearLayout secondLayer;
    private View.OnClickListener clickListener;
    private Context mContext;

    public DrawerSelectDialog(Context context) {
        super(context);
        mContext = context;
        // This runs in the constructor rather than in onCreate, so fields such as firstLayerText
        // are already non-null when callers configure the dialog.
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are changed after super.onCreate. MATCH_PARENT width with
        // Gravity.BOTTOM makes the window span the screen's bottom edge like a drawer.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initView() {
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.layout_drawer_select_dialog, null);
        contentView.findViewById(R.id.layout_drawer_select_dialog_ll_firstlayer).setOnClickListener(this);
        contentView.findViewById(R.id.layout_drawer_select_dialog_ll_secondlayer).setOnClickListener(this);
        contentView.findViewById(R.id.layout_drawer_select_dialog_tv_cancel).setOnClickListener(this);
        firstLayerText = (TextView) contentView.findViewById(R.id.layout_drawer_select_dialog_tv_firstlayer);
        secondLayerText = (TextView) contentView.findViewById(R.id.layout_drawer_select_dialog_tv_secondlayer);
        divider = contentView.findViewById(R.id.v_divider_sync12306);
        secondLayer = (LinearLayout) contentView.findViewById(R.id.layout_drawer_select_dialog_ll_secondlayer);
        // The content width comes from ScreenUtil.mScreenWidth rather than MATCH_PARENT.
        super.setContentView(contentView, new LinearLayout.LayoutParams(ScreenUtil.mScreenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setFirstLayerText(int resId) {
        firstLayerText.setText(resId);
    }

    /**
     * Shows or hides the divider and the second option together, so passing View.GONE leaves only
     * the first option and cancel.
     */
    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
        secondLayer.setVisibility(visibility);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Forwards clicks from all three registered views, including cancel. This code never dismisses
     * the dialog, so with no listener set the clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
