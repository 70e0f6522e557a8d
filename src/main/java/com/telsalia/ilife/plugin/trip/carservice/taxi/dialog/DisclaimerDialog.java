/*
 * Shows a centered, non-cancelable disclaimer dialog whose link text opens the taxi protocol page
 * through WebBrowserModule. Both the cancel and the confirm button route to onClick, which
 * forwards to the DialogListener given to setListener and then dismisses. Set the listener before
 * a button can be clicked. Without it a click returns early, and since back and outside touches
 * are disabled, nothing closes the dialog.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.common.constant.UrlStatic;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.tencent.tmmp.plugin.carservice.R;

import unnamed.AndroidUtils;

/**
 * 免责声明协议的弹窗
 */

public class DisclaimerDialog extends CRGTBaseDialog implements android.view.View.OnClickListener {

    public DialogListener mListener;
    /**
     * Dialog width in dp. onCreate converts it with AndroidUtils.dipToPx for the content layout
     * params.
     */
    public static final int WIDTH = 275;

    public DisclaimerDialog(Context context) {
        super(context);
    }

    public int getLayout() {
        return R.layout.layout_disclaimer_dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCancelable(false);
        super.onCreate(savedInstanceState);
        setWindowAttributes(Gravity.CENTER);
        View view = getLayoutInflater().inflate(getLayout(), null);
        initView(view);
        super.setContentView(view, new LinearLayout.LayoutParams(AndroidUtils.dipToPx(getContext(), WIDTH),
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        String content = ResUtil.getPluginString(R.string.taxi_disclaimer_subcontent2);
        Spannable spannable = new SpannableString(content);
        // The span runs from 0 to the string's length, so a tap anywhere on the text opens the
        // page.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebBrowserModule.getInstance().launchPage(getContext(), UrlStatic.URL_PROTOCOL_TAXI);
            }
        },0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextView tvLink = view.findViewById(R.id.tv_link);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the text would
        // not respond.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvLink.setText(spannable);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (mListener == null) {
            return;
        }
        if (vid == R.id.tv_cancel) {
            mListener.onCancel();
        } else if (vid == R.id.tv_confirm) {
            mListener.onConfirm();
        }
        // Dismiss runs after either callback, and only when a listener is set.
        dismiss();
    }
    public void setListener(DialogListener dialogListener) {
        mListener = dialogListener;
    }
}
