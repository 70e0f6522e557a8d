// Stand-in for the SE map SDK's IP-location request (not served here): there is no IP service, so it answers null.
package com.se.semapsdk.http;

import android.content.Context;

import com.se.semapsdk.model.PhoneIpEntity;

public class PhoneIpRequest {
    private final Context context;
    private PhoneIpCallback callback;

    public PhoneIpRequest(Context context) {
        this.context = context;
    }

    public void addPhoneIpListener(PhoneIpCallback callback) { this.callback = callback; }

    public void request() {
        if (callback != null) callback.showIp(null);
    }

    public void clearCall() { callback = null; }

    public interface PhoneIpCallback {
        void showIp(PhoneIpEntity ipInfo);
    }
}
