// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api;

public class AppManager {
    public static com.alibaba.ariver.app.api.App findAppByAppId(String p0) {
        return null;
    }
    public com.alibaba.ariver.app.api.App findTopApp() {
        return null;
    }
    public static Object findTopAppById(String p0) {
        return null;
    }
    public static java.util.Stack<com.alibaba.ariver.app.api.App> getAppStack() {
        return null;
    }
    public static Object findAppByToken(long p0) {
        return null;
    }
    public static Object startApp(Object p0, android.os.Bundle p1, android.os.Bundle p2) {
        return null;
    }
}
