package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telsalia.android.share.internal.DefaultShareModuleConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares an image or a web page to a QQ chat through the QQ SDK. The callback hears of a
 * completed share. Sharing needs an activity context.
 */
public class QqShareHelper {

    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_IMAGE = 5;

    private final Context mContext;
    private final ShareCallbacks.Callback mCallback;
    private final Tencent mTencent;

    public QqShareHelper(Context context, ShareCallbacks.Callback callback) {
        mContext = context;
        mCallback = callback;
        mTencent = Tencent.createInstance(DefaultShareModuleConfig.QQ_APP_ID, context.getApplicationContext(),
                context.getPackageName() + ".fileprovider");
    }

    public boolean isInstalled() {
        return mTencent != null && mTencent.isQQInstalled(mContext);
    }

    public void shareImage(String filePath) {
        Bundle params = new Bundle();
        params.putInt("req_type", TYPE_IMAGE);
        params.putString("imageLocalUrl", filePath);
        share(params);
    }

    public void shareWebpage(String title, String description, String url) {
        Bundle params = new Bundle();
        params.putInt("req_type", TYPE_DEFAULT);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        share(params);
    }

    private void share(Bundle params) {
        if (!(mContext instanceof Activity) || mTencent == null) {
            return;
        }
        mTencent.shareToQQ((Activity) mContext, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (mCallback != null) {
                    mCallback.onSuccess();
                }
            }

            @Override
            public void onError(UiError error) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWarning(int code) {
            }
        });
    }
}
