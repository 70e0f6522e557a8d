/*
 * Runs the first-launch guide screen, with terms and privacy links, an agreement checkbox and an
 * open button. Tapping open first checks whether notifications are enabled. If they are off and
 * the user has not yet declined, it shows a non-cancelable reminder dialog. Otherwise, if the
 * checkbox has left the button enabled, it opens the main page, records that the guide was shown
 * and finishes. The dialog listener and onClick share permissionDialog and permissionAllowed.
 * Choosing "not setting" lets the next tap go through, while choosing settings leaves the check in
 * place for the next tap.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;
import com.tencent.tcuser.util.permissionutil.PermissionRemiderDialog;

import unnamed.Logger;
import unnamed.PermissionSettingsHelper;
import unnamed.PrivacyPolicyHelper;
import unnamed.AdPreferences;
import unnamed.RouteRequest;
import unnamed.Router;

@RouterPath
public class GuideActivity extends BaseLitheActivity implements View.OnClickListener {

    private Button openButton;
    private PermissionRemiderDialog permissionDialog;
    /**
     * Stays false until the user dismisses the reminder without going to settings. It is a plain
     * field, so each activity instance starts with it false.
     */
    private boolean permissionAllowed = false;
    //Permission Reminder Dialog
    PermissionRemiderDialog.ReminderClickListener permissionListener = new PermissionRemiderDialog.ReminderClickListener() {
        @Override
        public void onNotSettingClick() {
            // Lets the next tap on the open button skip the notification check.
            permissionAllowed = true;
            if (permissionDialog != null) {
                permissionDialog.dismiss();
                // Clearing the reference means the next tap builds a fresh dialog.
                permissionDialog = null;
            }
        }

        @Override
        public void onGoSettingClick() {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
            // permissionAllowed stays false here, so notifications are checked again on the next
            // tap after the user returns from settings.
            PermissionSettingsHelper.openSettings(GuideActivity.this);
        }
    };

    @Override
    protected void onCreate(@Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        openButton = (Button) findViewById(R.id.open_btn);
        openButton.setOnClickListener(this);
        // init hyper link
        initProtocolLinks();
        PrivacyPolicyHelper.request(this, null);
    }

    /**
     * init protocol links
     */
    protected void initProtocolLinks() {
        TextView protocolTv = (TextView) findViewById(R.id.protocol_text);
        SpannableString spannableString = new SpannableString(protocolTv.getText());
        // The span covers the last 8 characters of the resource text, so that text must be at
        // least 8 characters long or setSpan gets a negative start. For example, a 20-character
        // text is linked from index 12 to 20.
        spannableString.setSpan(new URLSpan("https://static.tripapp.example/doc/aggrement.html"), protocolTv.getText().length() - 8,
                protocolTv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = getResources().getColor(R.color.color_blue_text);
        spannableString.setSpan(new ForegroundColorSpan(color), protocolTv.getText().length() - 8,
                protocolTv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTv.setText(spannableString);
        // A tap anywhere on this TextView opens the in-app web page route with the same URL as the
        // span.
        protocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RouteRequest request = new RouteRequest();
                    request.putString("url", "https://static.tripapp.example/doc/aggrement.html");
                    // The boolean extra is passed as-is under this key to the web page route.
                    request.putBoolean("XF0wBA", true);
                    // SINGLE_TOP reuses the web page if it is already on top rather than stacking
                    // a second copy.
                    request.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    request.navigate(v.getContext(), "web/MainWebPage");
                } catch (Exception e) {
                    Logger.e("GuideActivity", e);
                }
            }
        });
        TextView privateProtocalTv = (TextView) findViewById(R.id.private_protocal);
        SpannableString privateString = new SpannableString(privateProtocalTv.getText());
        // Unlike the terms text, the whole privacy text is the link.
        privateString.setSpan(new URLSpan("https://static.tripapp.example/doc/privacy.html"), 0, privateProtocalTv.getText().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privateString.setSpan(new ForegroundColorSpan(color), 0, privateProtocalTv.getText().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privateProtocalTv.setText(privateString);
        privateProtocalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RouteRequest request = new RouteRequest();
                    request.putString("url", "https://static.tripapp.example/doc/privacy.html");
                    request.putBoolean("XF0wBA", true);
                    request.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    request.navigate(v.getContext(), "web/MainWebPage");
                } catch (Exception e) {
                    Logger.e("GuideActivity", e);
                }
            }

        });
        // set checkbox default value
        CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox_protocal_agree);
        // This is set before the listener is attached, so it does not fire the listener. The
        // button keeps its layout state until the user toggles the box.
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Enabled state, clickability and text color all follow the checkbox. Unchecking
                // greys out the button and blocks the launch branch in onClick.
                openButton.setEnabled(b);
                openButton.setTextColor(getResources().getColor(b ? R.color.white : R.color.color_grey_text));
                openButton.setClickable(b);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_btn) {
            //判断通知权限
            if (!NotificationManagerCompat.from(GuideActivity.this).areNotificationsEnabled() && !permissionAllowed) {
                permissionDialog = new PermissionRemiderDialog(GuideActivity.this, R.style.dialog);
                permissionDialog.setContentText(permissionDialog.getMessageResId(10001));
                permissionDialog.setReminderListener(permissionListener);
                // Non-cancelable, so the user must pick one of the two listener buttons to dismiss
                // it.
                permissionDialog.setCancelable(false);
                permissionDialog.show();
            } else if (openButton.isEnabled()) {
                RouteRequest request = new RouteRequest();
                request.setTransition(R.anim.slide_bottom_in, R.anim.slide_top_out);
                Router.openUrl(GuideActivity.this, "tripapp://tripapp.example/main/MainPageView", request);
                // SplashActivity.proceedToNext branches on AdPreferences.isGuideShown() to decide
                // whether to open this screen or route onward.
                AdPreferences.setGuideShown(true);
                // Finishing removes the guide from the back stack once the main page is opened.
                finish();
            }
        }
    }
}
