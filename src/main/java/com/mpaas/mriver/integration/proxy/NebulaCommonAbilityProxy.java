/*
 * Supplies the kernel's common device-ability hooks. Most answers are fixed: no clipboard handler,
 * "unknown" performance, a 16 font size and no root status permission. App alias and language come
 * from the current setup configuration, each with a fallback. Add-contact choices are shown in a
 * list dialog.
 */
package com.mpaas.mriver.integration.proxy;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.alibaba.ariver.commonability.device.jsapi.clipboard.ClipboardTextHandler;
import com.alibaba.ariver.commonability.device.jsapi.contact.AddPhoneContactView;
import com.alibaba.ariver.commonability.device.proxy.RVCommonAbilityProxy;
import com.alipay.mobile.antui.dialog.AUListDialog;
import com.mpaas.mriver.base.setup.MRSetupComposer;

import java.util.ArrayList;
import java.util.Locale;

public class NebulaCommonAbilityProxy implements RVCommonAbilityProxy {

    /**
     * Font size returned by getFontSizeSetting regardless of any user setting.
     */
    public static final float DEFAULT_FONT_SIZE = 16f;

    @Override
    public ClipboardTextHandler getClipboardTextHandler() {
        return null;
    }

    @Override
    public AddPhoneContactView getAddPhoneContactDialog() {
        // initView must be called first, because setOnCancelListener, setOnItemClickListener and
        // show all go through the dialog field it assigns.
        return new AddPhoneContactView() {
            private AUListDialog dialog;
            @Override
            public void initView(Context context, ArrayList<String> items) {
                dialog = new AUListDialog(context, items);
            }

            @Override
            public void setOnCancelListener(final DialogInterface.OnCancelListener listener) {
                dialog.setOnCancelListener(listener);
            }

            @Override
            public void setOnItemClickListener(final AdapterView.OnItemClickListener clickCallback) {
                dialog.setOnItemClickListener(clickCallback);
            }

            @Override
            public void show() {
                dialog.show();
            }
        };
    }

    @Override
    public String getDevicePerformance() {
        return "unknown";
    }

    @Override
    public float getFontSizeSetting() {
        return DEFAULT_FONT_SIZE;
    }

    @Override
    public String getAppAlias() {
        // Uses the configured product name when it is non-empty, otherwise a fixed fallback alias.
        String alias = MRSetupComposer.current().getProductName();
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        return "mpaas";
    }

    @Override
    public String getLocalLanguage() {
        // Prefers the configured language. When that is empty it falls back to the default locale
        // in underscore form, for example "en_US".
        String language = MRSetupComposer.current().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        return Locale.getDefault().toString();
    }

    @Override
    public boolean hasRootStatusPermission(String source) {
        return false;
    }
}
