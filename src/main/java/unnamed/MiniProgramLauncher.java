package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsalia.ilife.wxapi.WXCommon;

/**
 * Opens a WeChat business view (mini program) such as the pay-score authorisation page.
 */
public final class MiniProgramLauncher {

    private MiniProgramLauncher() {
    }

    /** Returns whether WeChat accepted the request; tells the user when it did not. */
    public static boolean launch(Context context, String businessType, String query) {
        if (TextUtils.isEmpty(businessType)) {
            return false;
        }
        boolean sent = WXCommon.launchWXScoreReq(businessType, query == null ? "" : query);
        if (!sent && context != null) {
            Toast.makeText(context, "无法打开微信", Toast.LENGTH_SHORT).show();
        }
        return sent;
    }
}
