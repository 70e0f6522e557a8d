package com.tencent.server.fore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.Logger;

/**
 * Activity base that survives bad launch data: an intent whose extras cannot be read (for example
 * an unknown Parcelable class) is replaced by an empty one instead of crashing the page.
 */
public class BaseSafeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        checkIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        checkIntent(intent);
        super.onNewIntent(intent);
    }

    private void checkIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            intent.getExtras();
            intent.hasExtra("");
        } catch (Throwable t) {
            Logger.e("BaseSafeActivity", "bad intent extras: " + t);
            intent.replaceExtras((Bundle) null);
        }
    }
}
