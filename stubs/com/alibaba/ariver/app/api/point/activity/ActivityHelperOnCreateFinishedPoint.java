// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.point.activity, host runtime, not rebuilt): extension point told when an app's screen finished its creation.
package com.alibaba.ariver.app.api.point.activity;

import android.app.Activity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ActivityHelperOnCreateFinishedPoint extends Extension {
    void onActivityHelperOnCreateFinished(App app, Activity activity, StartClientBundle startClientBundle);
}
