// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import java.util.Stack;

/** The running mini apps of the container (registered through RVProxy). */
public interface AppManager {
    App findAppByAppId(String appId);

    App findTopApp();

    App findTopAppById(String appId);

    App findAppByToken(long startToken);

    Stack<App> getAppStack();

    App startApp(String appId, Bundle startParams, Bundle sceneParams);
}
