// Stand-in for the China Unicom login SDK's page handlers (not served here): with no carrier service,
// every page cancels at once by closing its host activity.
package com.unicom.xiaowo.login.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class LocalActivityBase {

    public void onCreate(Context context, Bundle savedInstanceState) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    public boolean onBackPressed(Context context) {
        return false;
    }
}
