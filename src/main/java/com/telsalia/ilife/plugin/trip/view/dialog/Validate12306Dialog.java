/*
 * Bottom sheet asking the user to validate their 12306 account. It shows a hint, using a resource
 * string when none is given. Validate opens the bind page; both buttons report an event with the
 * business code and a status, then dismiss. An external listener set with setOnClickListener runs
 * first on either click.
 */
package com.telsalia.ilife.plugin.trip.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.util.AccountUtil;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;

import java.util.HashMap;

import unnamed.ScreenUtil;

public class Validate12306Dialog extends CRGTBaseDialog implements View.OnClickListener {

    public View.OnClickListener listener;
    public String hintMsg;
    /**
     * Used only as the ERR_CODE value in reportClick.
     */
    public int businessCode;

    public Validate12306Dialog(Context context, int businessCode, String hitMsg) {
        super(context);
        this.businessCode = businessCode;
        // Null or "" falls back to the plugin resource string.
        if(TextUtils.isEmpty(hitMsg)) {
            hintMsg = ResUtil.getPluginString(R.string.account_12306_error);
        } else {
            hintMsg = hitMsg;
        }
    }
    private void initView(){
        View view = getLayoutInflater().inflate(R.layout.layout_popdialog_validate12306, null);
        view.findViewById(R.id.tv_validate).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView textView = view.findViewById(R.id.tv_msg);
        textView.setText(hintMsg);
        // Width comes from ScreenUtil.screenWidth, height wraps the content.
        super.setContentView(view,new LinearLayout.LayoutParams(ScreenUtil.screenWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Status 0 means validate and 1 means cancel. For example, businessCode 5 plus validate sends
     * ERR_CODE "5" and STATUS "0".
     */
    private void reportClick(int status) {
        //c_click_service_436
        HashMap<String,String> extra = new HashMap<>();
        extra.put("ERR_CODE", String.valueOf(businessCode));
        extra.put("STATUS", String.valueOf(status));//是否点击验证信息
        ReportStartService.reportEvent("c_click_service_436",extra);
    }

    @Override
    public void onClick(View v) {
        // The external listener cannot stop the built-in handling below, which still runs after
        // it.
        if (listener != null) {
            listener.onClick(v);
        }
        int id = v.getId();
        if (id == R.id.tv_validate) {
            // The jump happens before reporting and dismissing, using the dialog's context.
            AccountUtil.jumpBindNumAccountPage(getContext(), "66", "");
            reportClick(0);
            dismiss();
        } else if (id == R.id.tv_cancel) {
            reportClick(1);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full-width and pinned to the bottom before the content is inflated.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        initView();
    }

    /**
     * 点击事件
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
