/*
 * Shows a one-time protocol dialog and remembers in preferences that the user agreed. showGuide
 * reads a boolean flag from a preference store obtained in the constructor. If the flag is set, it
 * reports onAgree(false) at once. Otherwise it builds the dialog text with two tappable, coloured
 * links and shows a ProtocolDialog, whose single button dismisses it, stores the flag and reports
 * onAgree(true). ProtocolDialog ignores the back key and outside touches, and its setters each add
 * a layout part and return the dialog for chaining.
 */
package com.tencent.qqpimsecure.plugin.account.account.view;

import static android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.viewfactory.ButtonLayoutFactory;
import com.telsalia.uilib.dialog.viewfactory.ContentLayoutFactory;
import com.telsalia.uilib.dialog.viewfactory.TitleLayoutFactory;
import com.obvidor.service.ServiceCenter;
import com.tencent.qqpimsecure.plugin.account.R;

import unnamed.DatabaseService;

public class GuideHelper {
    public static final String GUIDE_PARAM_FILE = "guide_param_file";
    public static final String GUIDE_HAS_ARGEE = "guide_has_agree";

    /**
     * Preference file named by GUIDE_PARAM_FILE; it holds the agreement flag under
     * GUIDE_HAS_ARGEE.
     */
    public IPreferenceService mStorage;

    public GuideHelper() {
        mStorage = ((DatabaseService)ServiceCenter.getService(9)).getPreferenceService(GUIDE_PARAM_FILE);
    }

    /**
     * Defaults to false, so a store without the key shows the dialog.
     */
    private boolean hasAgressProtocal() {
        return mStorage.getBoolean(GUIDE_HAS_ARGEE, false);
    }

    private void setAgressProtocal() {
        mStorage.putBoolean(GUIDE_HAS_ARGEE, true);
    }

    /**
     * Returns true only when the dialog was shown, and in that case the listener fires later, on
     * the button tap. When the user has already agreed, the listener runs synchronously and false
     * is returned.
     */
    public boolean showGuide(Context context, OnAgreeListener listener) {
        if (hasAgressProtocal()) {
            if (null != listener) {
                listener.onAgree(false);
            }
            return false;
        }

        // The flag is written only inside this button callback, so the guide shows again on the
        // next call unless this button was tapped.
        showProtocolDialog(context, dialog -> {
            dialog.dismiss();
            setAgressProtocal();
            if (null != listener) {
                listener.onAgree(true);
            }
        });

        return true;
    }

    private void showProtocolDialog(Context context, ProtocolDialog.OnClickListener listener) {
        int protocolTextColor = context.getResources().getColor(R.color.C_FF266EFF);

        String title = context.getString(R.string.guide_title);
        String protocol1 = context.getString(R.string.guide_protocol1);
        String protocol2 = context.getString(R.string.guide_protocol2);
        // The content string is a format whose two placeholders are filled with the two link
        // texts. Their positions are then looked up in the result to place the spans.
        String content = context.getString(R.string.guide_content, protocol1, protocol2);

        String btn = context.getString(R.string.guide_btn);

        // lastIndexOf takes the last occurrence, so if a link text also appears earlier in the
        // template, only its final occurrence becomes the link. The end index is start plus length
        // and is exclusive.
        int pro1Start = content.lastIndexOf(protocol1);
        int pro1End = pro1Start + protocol1.length();

        int pro2Start = content.lastIndexOf(protocol2);
        int pro2End = pro2Start + protocol2.length();

        // Each link range gets two spans: a ClickableSpan that opens a page in the in-app browser
        // and a ForegroundColorSpan with the link colour.
        SpannableString str = new SpannableString(content);

        // 点击打开协议页面
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebBrowserModule.getInstance().launchPage(view.getContext(),"https://static.app.example/doc/agreement.html");
            }
        },pro1Start,pro1End, SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置span样式
        str.setSpan(new ForegroundColorSpan(protocolTextColor), pro1Start, pro1End, SPAN_INCLUSIVE_EXCLUSIVE);

        // 点击打开隐私政策页面
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebBrowserModule.getInstance().launchPage(view.getContext(),"https://static.app.example/doc/privacy.html");
            }

        },pro2Start,pro2End, SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置span样式
        str.setSpan(new ForegroundColorSpan(protocolTextColor), pro2Start, pro2End, SPAN_INCLUSIVE_EXCLUSIVE);

        ProtocolDialog dialog = new ProtocolDialog(context);

        // The button callback hands over the dialog itself, which lets the listener in showGuide
        // dismiss it.
        dialog.setTitleText(title)
                .setContentText(str)
                .setBtn(btn, v -> {
                    if (null != listener) {
                        listener.onClick(dialog);
                    }
                }).show();
    }

    public interface OnAgreeListener {
        // true 表示本次刚同意协议，false 表示此前已同意
        void onAgree(boolean isRead);
    }

    public static class ProtocolDialog extends CRGTCommonDialog {

        /**
         * Together with setCancelable(false), this leaves the dialog closable only from code,
         * which in this file is the button callback.
         */
        public ProtocolDialog(@NonNull Context context) {
            super(context);
            // 设置外部点击不隐藏Dialog布局
            setCanceledOnTouchOutside(false);
            // 设置取消Dialog按钮是否生效(返回键是否可以使用)
            setCancelable(false);

        }

        public ProtocolDialog setTitleText(CharSequence text) {
            View view = TitleLayoutFactory.createTitleLayout(getContext(), 1);
            TextView titleText = view.findViewById(R.id.tv_title);
            titleText.setText(text);

            titleText.getPaint().setFakeBoldText(true);
            addTitleLayout(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public ProtocolDialog setContentText(CharSequence text) {
            View contentViewGroup = ContentLayoutFactory.createContentLayout(getContext(), 3);
            TextView contentView = contentViewGroup.findViewById(R.id.tv_content);
            // LinkMovementMethod is what lets the ClickableSpans in the text receive taps; without
            // it the links would only be coloured.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(text);
            addContentLayout(contentViewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public ProtocolDialog setBtn(CharSequence text, final android.view.View.OnClickListener listener) {
            View view = ButtonLayoutFactory.createButtonLayout(getContext(), 3);
            TextView btn = view.findViewById(R.id.tv_one_button);
            btn.setText(text);
            btn.setOnClickListener(listener);
            addButtonLayout(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public interface OnClickListener {
            void onClick(Dialog dialog);
        }
    }
}
