package unnamed;

import android.text.TextUtils;

import com.telsalia.ilife.framework.R;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.wxapi.WXCommon;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program through the WeChat SDK.
 */
public final class WxMiniProgramLauncher {
    public static final String TAG = "WxMiniProgramLauncher";

    private WxMiniProgramLauncher() {
    }

    /**
     * @param userName original id of the mini program
     * @param path     page path with its query; empty opens the home page
     * @param type     0 release, 1 test, 2 preview
     * @return whether the request was handed to WeChat; without WeChat the user is told so
     */
    public static boolean launch(String userName, String path, int type) {
        if (TextUtils.isEmpty(userName) || AppHolder.getContext() == null) {
            return false;
        }
        String appId = WXCommon.getWXAPPID();
        IWXAPI api = WXAPIFactory.createWXAPI(AppHolder.getContext(), appId);
        if (!api.isWXAppInstalled()) {
            CRGTToastUtil.showToast(ResUtil.getString(R.string.wv_not_intalled));
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        boolean sent = api.sendReq(req);
        CRGTLog.i(TAG, "launch " + userName + " type=" + type + " sent=" + sent);
        return sent;
    }
}
