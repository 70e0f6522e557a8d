/*
 * Static routing helpers. Constants give the broadcast action strings and intent extra keys.
 * launchPage2 and launchPageWithPost hand a URL, an optional title and optional POST data to the
 * web browser module, while openPageWithPost starts the browser activity itself. openPage routes
 * by path with optional extras, the Wi-Fi helpers check and start a connection through
 * CrgtWifiManager, and getPluginAction gives each message id its own action.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.android.web.browser.module.LaunchData;
import com.telsalia.android.web.browser.module.WebBrowserModule;

public class PluginRouter {

    /**
     * h5跳转plugin插件的跳转协议前缀
     */
    public static final String SCHEME_PREFIX = "https://portal.example://";

    /**
     * 外部存储目录
     */
    public static final String EXTERNAL_STORAGE_DIR
            = Environment.getExternalStorageDirectory().getAbsolutePath();


    /**
     * h5发送消息到plugin的广播action常量
     */
    public static final String ACTION_H5_TO_PLUGIN = "qqpimsecure.action.msg_h5_to_plugin";
    /**
     * The remaining actions are concatenated into single dotted strings that share the prefix of
     * ACTION_H5_TO_PLUGIN.
     */
    public static final String ACTION_H5_TO_PLUGIN_CALLBACK = "qqpimsecure" +
            ".action.msg_h5_to_plugin_callback";
    public static final String ACTION_WXPAY_RESULT = "qqpimsecure" +
            ".action.wxpay_result";
    public static final String ACTION_PACKAGE_INSTALL = "qqpimsecure" +
            ".action.msg.package.install";

    public static final String ACTION_PACKAGE_INSTALLED = "qqpimsecure" +
            ".action.msg.package.installed";


    /**
     * Interface fields are implicitly public static final, so these are plain string constants
     * used as extra names.
     */
    public interface PluginExtraKeys {
        String KEY_CALLBACK_ID = "callback_id";

        String KEY_PLUGIN_ID = "plugin_id";

        String KEY_EXTRA_PARAMS = "extra_params";

        String KEY_DOWNLOAD_PACKAGE_NAME = "extra_download_packagename";

        String KEY_EXTRA_PREVIEW = "extra_preview";

        String KEY_PERMISSION_STATE = "permission_state";
    }

    /**
     * 跳转到webbrowser
     *
     * @param context   context
     * @param url       需要跳转的url
     * @param pageTitle 页面title
     */
    @Deprecated
    public static void launchPage2(Context context, String url, String pageTitle) {
        // The title is set only when it is non-empty, so a null or empty title leaves the
        // LaunchData default, and the module performs the launch.
        LaunchData launchData = new LaunchData();
        launchData.setUrl(url);
        if (!TextUtils.isEmpty(pageTitle))
            launchData.setTitle(pageTitle);
        WebBrowserModule.getInstance().launchPage(context, launchData);
    }

    /**
     * Works like launchPage2, but also attaches postString as post data when it is non-empty.
     */
    @Deprecated
    public static void launchPageWithPost(Context context, String url, String postString
            , String pageTitle) {
        LaunchData launchData = new LaunchData();
        launchData.setUrl(url);
        if (!TextUtils.isEmpty(pageTitle))
            launchData.setTitle(pageTitle);
        if (!TextUtils.isEmpty(postString))
            launchData.setPostData(postString);
        WebBrowserModule.getInstance().launchPage(context, launchData);
    }

    /**
     * Bypasses the module and starts WebBrowserActivity directly, passing the LaunchData as the
     * launchData extra and setting translucent to true.
     */
    @Deprecated
    public static void openPageWithPost(Context context, String url, String postString
            , String pageTitle) {
        LaunchData launchData = new LaunchData();
        launchData.setUrl(url);
        if (!TextUtils.isEmpty(pageTitle))
            launchData.setTitle(pageTitle);
        if (!TextUtils.isEmpty(postString))
            launchData.setPostData(postString);
        Intent intent = new Intent();
        intent.putExtra("translucent", true);
        intent.setClass(context, WebBrowserActivity.class);
        intent.putExtra("launchData", launchData);
        // A context that is not an Activity has no task of its own, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a page by its route path with the given extras (may be null). */
    public static void openPage(Context context, String path, android.os.Bundle extras) {
        // Extras are copied into the params bundle with putAll, and null extras leave that bundle
        // as created.
        RouteParams params = new RouteParams();
        if (extras != null) {
            params.getBundle().putAll(extras);
        }
        params.open(context, path);
    }

    /** Whether a train Wi-Fi connection is being approved right now. */
    public static boolean isBusy() {
        return com.telsalia.android.wifi.CrgtWifiManager.INSTANCE.isAllowWifiSuccess();
    }

    /**
     * Checks the connection using the application context from AppContextHolder, so no caller
     * context is needed.
     */
    public static boolean isCrgtWifiConnected() {
        return com.telsalia.android.wifi.utils.WifiManagerUtilKt.isConnectedCrgtWifi(AppContextHolder.getAppContext());
    }

    /** Connects the signed-in user to the train Wi-Fi. */
    public static void connectWifi(Activity activity) {
        // Starts the connection with the signed-in account id and mobile number, a true flag and
        // the software version from the config manager. The callback only logs state changes,
        // failures and success under the PluginRouter tag.
        com.telsalia.android.wifi.CrgtWifiManager.INSTANCE.startConnect(
                com.telsalia.ilife.common.account.AccountTools.getAccountId(),
                com.telsalia.ilife.common.account.AccountTools.getMobile(), true,
                com.tencent.qqpimsecure.service.ConfigManager.getConfigManager().getSoftVersion(),
                new com.telsalia.android.wifi.CrgtWifiManager.WifiConnectCallback() {
                    @Override
                    public void onConnect(int state) {
                        Logger.d("PluginRouter", "wifi connect state " + state);
                    }

                    @Override
                    public void onFail(int errCode) {
                        Logger.d("PluginRouter", "wifi connect failed " + errCode);
                    }

                    @Override
                    public void onSuccess() {
                        Logger.d("PluginRouter", "wifi connected");
                    }
                });
    }

    /**
     * 获取h5发送消息到plugin的广播的actionstring，每个id一个唯一值
     *
     * @param id 发送过来的消息id
     * @return 广播actionstring
     */
    public static String getPluginAction(int id) {
        // Id 0 maps to the base action, and any other id appends an underscore and the id, so 7
        // gives the base action followed by _7.
        if (0 == id) {
            return ACTION_H5_TO_PLUGIN;
        } else {
            return ACTION_H5_TO_PLUGIN + "_" + id;
        }
    }
}
