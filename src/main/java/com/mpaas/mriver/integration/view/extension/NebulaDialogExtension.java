/*
 * Builds the container's alert and prompt dialogs from AntUI widgets and decides whether an
 * agreement link URL is allowed. Each createDialog overload copies title, message, button labels,
 * colours and cancelable flag from its parameter object, then wraps the parameter's optional
 * listeners so button taps and cancels reach them with the dialog as source. hasPermission reads
 * the config key "ta_agreementUrlRegex" as a JSON array of regular expressions and passes the URL
 * through matchRules and then match. match URL-decodes the URL once and grants access on the first
 * pattern that matches. No state is shared between calls apart from the TAG constant.
 */
package com.mpaas.mriver.integration.view.extension;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.dialog.AgreementConfirmPoint;
import com.alibaba.ariver.app.api.point.dialog.CreateDialogParam;
import com.alibaba.ariver.app.api.point.dialog.CreatePromptParam;
import com.alibaba.ariver.app.api.point.dialog.DialogPoint;
import com.alibaba.ariver.app.api.point.dialog.PromptPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.PatternUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.antui.dialog.AUInputDialog;
import com.alipay.mobile.antui.dialog.AUNoticeDialog;

import java.net.URLDecoder;

@Keep
public class NebulaDialogExtension implements AgreementConfirmPoint, DialogPoint, PromptPoint {

    public static final String TAG = "NebulaDialogExtension";
    @Override
    public void onInitialized() {

    }


    @Override
    public void onFinalized() {

    }

    @Override
    public Dialog createDialog(final Activity activity, final CreateDialogParam createDialogParam) {
        // The cancelable flag from the parameter is handed to the dialog constructor, so whether
        // back or outside taps cancel is decided there.
        final AUNoticeDialog dialog = new AUNoticeDialog(activity, createDialogParam.getTitle(), createDialogParam.getMessage(), createDialogParam.getPositiveString(), createDialogParam.getNegativeString(), createDialogParam.cancelable);
        dialog.setPositiveTextColor(createDialogParam.positiveTextColor);
        dialog.setNegativeTextColor(createDialogParam.negativeTextColor);
        // The positive button reports index 0 to the caller's listener; a null listener makes the
        // tap do nothing here.
        dialog.setPositiveListener(new AUNoticeDialog.OnClickPositiveListener() {
            @Override
            public void onClick() {
                if (createDialogParam.positiveListener != null) {
                    createDialogParam.positiveListener.onClick(dialog, 0);
                }
            }
        });
        // The negative button reports index 1 to the caller's listener.
        dialog.setNegativeListener(new AUNoticeDialog.OnClickNegativeListener() {
            @Override
            public void onClick() {
                if (createDialogParam.negativeListener != null) {
                    createDialogParam.negativeListener.onClick(dialog, 1);
                }
            }
        });
        // The cancel callback passes on the DialogInterface it receives rather than the captured
        // AUNoticeDialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (createDialogParam.cancelListener != null) {
                    createDialogParam.cancelListener.onCancel(dialog);
                }
            }
        });

        return dialog;
    }

    @Override
    public Dialog createDialog(final Activity activity, final CreatePromptParam createParam) {
        final AUInputDialog auInputDialog = new AUInputDialog(activity, createParam.getTitle(), createParam.getMessage(), createParam.getPositiveString(), createParam.getNegativeString(), createParam.cancelable);
        auInputDialog.setPositiveTextColor(createParam.positiveTextColor);
        auInputDialog.setNegativeTextColor(createParam.negativeTextColor);
        // The prompt is already showing when this method returns, and the placeholder hint is
        // applied to the input field only after show().
        auInputDialog.show();
        auInputDialog.getInputContent().setHint(createParam.getPlaceHolder());

        // In the prompt dialog the negative button reports index 0 to the caller's listener.
        auInputDialog.setNegativeListener(new AUInputDialog.OnClickNegativeListener() {
            @Override
            public void onClick() {
                if (createParam.negativeListener != null) {
                    createParam.negativeListener.onClick(auInputDialog, 0);
                }
            }
        });
        auInputDialog.setPositiveListener(new AUInputDialog.OnClickPositiveListener() {
            @Override
            public void onClick(String input) {
                if (createParam.positiveListener != null) {
                    // The text passed on is read straight from the input field at tap time; the
                    // callback's own input argument is not used.
                    createParam.positiveListener.onClick(auInputDialog, auInputDialog.getInputContent().getText().toString());
                }
            }
        });
        auInputDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (createParam.cancelListener != null) {
                    // Cancel reports the AUInputDialog itself as the dialog.
                    createParam.cancelListener.onCancel(auInputDialog);
                }
            }
        });

        return auInputDialog;
    }

    @Override
    public boolean hasPermission(App app, String url) {
        // With the key unset the config value is null and the method falls through to false
        // without parsing.
        String urlStrategy = RVProxy.get(RVConfigService.class).getConfig("ta_agreementUrlRegex", null);
        if (urlStrategy != null) {
            // A value that parses to null or to an empty array is rejected in matchRules, so the
            // result is false.
            JSONArray rules = JSONUtils.parseArray(urlStrategy);
            if (matchRules(url, rules)) {
                return true;
            }
        }
        RVLogger.d("hasPermission  check result is false, url=" + url);
        return false;
    }

    @Override
    public void onAgreementClick(App app, String url) {
        // app may be null; the log then shows an empty appId.
        RVLogger.d("onAgreementClick  check result is false, appId=" + ((app!=null)?app.getAppId():"") + " url=" + url);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("startMultApp", "YES");
    }

    private boolean matchRules(String url, JSONArray rules) {
        if (rules == null) {
            return false;
        }
        if (rules.size() == 0) {
            return false;
        }
        return match(url, rules);
    }

    private boolean match(String url, JSONArray rules) {
        try{
            // The one-argument URLDecoder.decode uses the platform default charset. A malformed
            // escape such as "%zz" throws, and the outer catch logs it and returns false.
            url = URLDecoder.decode(url);
            for (Object rule : rules) {
                // Entries that are null or not strings, such as numbers or nested objects, are
                // skipped.
                if (rule != null && rule instanceof String) {
                    String pattern = (String) rule;
                    // This inner catch confines a bad pattern to its own rule, so the remaining
                    // rules are still tried.
                    try {
                        boolean match = PatternUtils.matchRegex(pattern, url);
                        if (match) {
                            return true;
                        }
                    } catch (Throwable e1) {
                        RVLogger.e(TAG, e1);
                    }
                }
            }
        }catch (Throwable e){
            RVLogger.e(TAG, e);
        }

        return false;
    }
}
