package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.telsalia.android.share.internal.IShareData;
import com.tencent.qqpimsecure.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Types shared by the share entry points of the home page, and sharing a page to the installed
 * apps that take a text share (WeChat's chat and moments, QQ), or to the system's chooser.
 */
public final class ShareHelper {

    public enum ShareType { WeiXin, WeiXinTime, QQ }

    /** Told how a share ended. */
    public interface Callback extends WeixinShareHelper.ShareListener {
    }

    /** An app the page can be shared to, with this app's icon for it. */
    public static final class ShareApp {
        public String mAppName;
        public int iconRes;
        public ResolveInfo resolveInfo;
        public ShareType shareType;
    }

    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public List<ShareApp> getShareApps() {
        List<ShareApp> apps = new ArrayList<>();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(send, PackageManager.MATCH_DEFAULT_ONLY)) {
            String pkg = info.activityInfo.packageName;
            if ("com.tencent.mm".equals(pkg) && apps.isEmpty()) {
                apps.add(app(info, R.string.share_btn_wx, R.drawable.share_wx_icon, ShareType.WeiXin));
                apps.add(app(info, R.string.share_btn_friend, R.drawable.share_friend_icon, ShareType.WeiXinTime));
            } else if ("com.tencent.mobileqq".equals(pkg)) {
                apps.add(app(info, R.string.share_btn_qq, R.drawable.share_qq_icon, ShareType.QQ));
            }
        }
        return apps;
    }

    private ShareApp app(ResolveInfo info, int name, int icon, ShareType type) {
        ShareApp app = new ShareApp();
        app.mAppName = context.getString(name);
        app.iconRes = icon;
        app.resolveInfo = info;
        app.shareType = type;
        return app;
    }

    /** Sends the text (and the picture file, when given) to the chosen app. */
    public void shareToApp(ResolveInfo info, String title, String text, Bitmap image, File file, Callback callback) {
        Intent intent = sendIntent(title, text, file);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        start(intent, callback);
    }

    /** Offers the system's chooser with the title, description and link. */
    public void shareWithSystem(String title, String desc, String url, Bitmap image, File file, Callback callback) {
        start(Intent.createChooser(sendIntent(title, desc + " " + url, file), title), callback);
    }

    private static Intent sendIntent(String title, String text, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (file != null && file.exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }

    private void start(Intent intent, Callback callback) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(-1);
            }
        }
    }

    /** Told how a share ended; handed on to the share module as its callback. */
    public interface ShareCallback extends IShareData.Callback {
    }
}
