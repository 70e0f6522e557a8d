/*
 * Bottom-anchored dialog with an action view that reports to OnAuthorizeListener, gated by a
 * selector the user toggles. Its agreement text ends in a tappable part that opens a web page
 * through WebBrowserModule. The selector starts selected, and each tap toggles it and sets the
 * action's clickable and enabled state to match. Tapping the action calls the listener if one is
 * set, but does not dismiss the dialog.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.common.constant.UrlStatic;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.tencent.tmmp.plugin.carservice.R;

import unnamed.ScreenUtil2;

public class WxAuthDialog extends CRGTBaseDialog implements View.OnClickListener {

    public OnAuthorizeListener mOnAuthorizeListener;

    public View mProtocolSelector;
    public View mAction;

    public WxAuthDialog(Context context) {
        super(context);
    }

    private void initView(View root) {
        mAction = root.findViewById(R.id.tv_no_authorize_action);
        mAction.setClickable(true);
        mAction.setOnClickListener(this);
        mProtocolSelector = root.findViewById(R.id.tv_no_authorize_protocol_selector);
        // Starts selected so the action works at once. The click handler keeps the action's state
        // in step with this flag from then on.
        mProtocolSelector.setSelected(true);
        mProtocolSelector.setOnClickListener(this);
        TextView tvEnableNow = root.findViewById(R.id.tv_do_wx_enable_now);
        // Draws the text in bold without needing a bold typeface.
        tvEnableNow.getPaint().setFakeBoldText(true);

        TextView tvLinkProtocol = root.findViewById(R.id.tv_no_authorize_link);
        String preString = getContext().getString(R.string.agree_protocol);
        String linkString = getContext().getString(R.string.taxi_wx_credit_link_protocol);
        // The link covers only the second string. For example, if preString has 4 characters and
        // linkString has 6, the span runs from 4 to 10.
        Spannable span = new SpannableString(preString + linkString);
        int start = preString.length();
        int end = start + linkString.length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebBrowserModule.getInstance().launchPage(getContext(), UrlStatic.URL_PROTOCOL_WECHAT_CRIDET);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvLinkProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvLinkProtocol.setText(span);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //调用父类
        super.onCreate(savedInstanceState);
        setWindowAttributes(android.view.Gravity.BOTTOM);
        View v = getLayoutInflater().inflate(R.layout.layout_wx_auth_dlg, null);
        initView(v);
        super.setContentView(v, new LinearLayout.LayoutParams(ScreenUtil2.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_authorize_action:
                if (mOnAuthorizeListener != null) {
                    mOnAuthorizeListener.onAuthorize();
                }
                break;
            case R.id.tv_no_authorize_protocol_selector:
                mProtocolSelector.setSelected(!mProtocolSelector.isSelected());
                // Clickable and enabled both follow the selector, so while it is cleared the
                // action ignores taps and the listener is not called.
                mAction.setClickable(mProtocolSelector.isSelected());
                mAction.setEnabled(mProtocolSelector.isSelected());
                break;

        }
    }


    public void setOnAuthorizeListener(OnAuthorizeListener listener) {
        mOnAuthorizeListener = listener;
    }

    public interface OnAuthorizeListener {
        void onAuthorize();
    }
}
