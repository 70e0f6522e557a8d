// Stand-in for the Nebula H5 container (host runtime, not served here): the activity a mini program is shown in; without the runtime it holds the start params only.
package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;
import android.os.Bundle;

public class H5Activity extends Activity {
    private Bundle startParams = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            startParams = new Bundle(getIntent().getExtras());
        }
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public String getAppId() {
        return startParams.getString("appId");
    }
}
