// Stand-in for the China Construction Bank pay SDK (not served here): the bank app is never present, so every payment fails (unpaid).
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbPayPlatform extends Platform {
    private final Activity activity;
    private final CcbPayResultListener listener;
    private final String params;
    private final PayStyle payStyle;

    private CcbPayPlatform(Builder b) {
        activity = b.activity;
        listener = b.listener;
        params = b.params;
        payStyle = b.payStyle;
    }

    public String getParams() {
        return params;
    }

    public PayStyle getPayStyle() {
        return payStyle;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void pay() {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("CCB pay is not available"));
    }

    public static class Builder {
        private Activity activity;
        private CcbPayResultListener listener;
        private String params;
        private PayStyle payStyle = PayStyle.APP_OR_H5_PAY;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}
