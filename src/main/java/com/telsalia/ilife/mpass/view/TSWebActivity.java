package com.telsalia.ilife.mpass.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.ilife.mpass.MiniProgramConfig;
import com.telsalia.ilife.mpass.common.Common;
import com.telsalia.ilife.xlog.CRGTLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Cashier page of the mini program's gct.pay: posts the order's gateway fields to the cashier url
 * and shows the result page. Links the page hands to a pay app (any scheme other than http/https)
 * are opened outside; the result comes back through the router activity, whose broadcast
 * (Common.BR_PAY_RESULT) closes this page.
 */
public class TSWebActivity extends Activity {

    private static final String[] FORM_KEYS = {
            "interfaceName", "interfaceVersion", "tranData", "merSignMsg", "appId", "transType"
    };

    private WebView webView;

    private final BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, new IntentFilter(Common.BR_PAY_RESULT));
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(request.getUrl());
            }
        });

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        CRGTLog.i(MiniProgramConfig.TAG, "TSWebActivity amount=" + intent.getStringExtra("amount"));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder form = new StringBuilder();
        for (String key : FORM_KEYS) {
            String value = intent.getStringExtra(key);
            if (value == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(key).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        webView.postUrl(url, form.toString().getBytes(StandardCharsets.UTF_8));
    }

    private boolean openOutside(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            CRGTLog.printErrStackTrace(MiniProgramConfig.TAG, e);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
