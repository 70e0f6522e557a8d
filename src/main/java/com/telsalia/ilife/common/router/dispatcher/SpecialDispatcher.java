/*
 * Handles legacy routes by URI scheme rather than by module. Check accepts models whose scheme is
 * in SPECIAL_SCHEME_SET, while dispatch acts only on "tel", taking the phone number from the
 * model's host. A tel route first shows a confirmation dialog. Confirming requests the CALL_PHONE
 * permission and, once granted, starts an ACTION_CALL intent.
 */
package com.telsalia.ilife.common.router.dispatcher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.router.model.RouterModel;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.HashSet;
import java.util.Set;

import uilib.crgt.SimpleDialog;

@Deprecated
public class SpecialDispatcher implements IRouterDispatcher {

    /**
     * Schemes accepted by check; dispatch returns false for any of them other than tel.
     */
    public static final Set<String> SPECIAL_SCHEME_SET = new HashSet<>();

    static {
        SPECIAL_SCHEME_SET.add("tel");
        SPECIAL_SCHEME_SET.add("mailto");
    }

    @Override
    public boolean check(RouterModel model) {
        return model != null && SPECIAL_SCHEME_SET.contains(model.getScheme());
    }

    @Override
    public boolean dispatch(IContextDelegate contextDelegate, RouterModel model) {
        if (contextDelegate != null && model != null) {
            String scheme = model.getScheme();
            if ("tel".equals(scheme)) {
                String phoneNum = model.getHost();
                Context context = contextDelegate.getContext();

                actionCallWithDialog(context, phoneNum);
                return true;
            }
        }
        return false;
    }

    public static void actionCall(final Context context, final String phoneNum) {
        // An empty or null number ends here silently, without a permission request.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }

        // Grant, denial and error all arrive through this listener, and only a grant can lead to a
        // call.
        CrgtPermissionHelper.requestPermissionIgnorePermanentDeny(context, Manifest.permission.CALL_PHONE, new CrgtPermissionHelper.PermissionListener() {
            @Override
            public void onGranted() {
                // Permission is checked again inside onGranted, so the intent starts only when
                // CALL_PHONE is actually held; otherwise the same toast as on denial is shown.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    CRGTToastUtil.showToast("未获得拨打电话权限");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            }

            @Override
            public void onDenied() {
                CRGTToastUtil.showToast("未获得拨打电话权限");
            }

            @Override
            public void onError() {
                CRGTToastUtil.showToast("未获得拨打电话权限");
            }
        }, -1);
    }

    /**
     * Shows the number as the dialog content; the negative button has no listener, and the
     * positive one runs actionCall with the same context and number.
     */
    public void actionCallWithDialog(final Context context, final String phoneNum) {
        new SimpleDialog(context)
                .setContent(phoneNum)
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionCall(context, phoneNum);
                    }
                })
                .show();

    }
}
