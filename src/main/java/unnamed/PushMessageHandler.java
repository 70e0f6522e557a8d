package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telsalia.ilife.push.PushHolder;
import com.telsalia.ilife.push.PushInfoEntity;
import com.telsalia.ilife.push.PushListManager;
import com.telsalia.ilife.push.PushUtil;
import com.telsalia.ilife.push.config.PushConfig;

/**
 * Handles what the push services deliver: registration tokens, messages and notification clicks.
 * A clicked message waiting for the main page is kept in {@link #pendingPushJson}.
 */
public class PushMessageHandler {

    private static final String TAG = "PushMessageHandler";

    /** JSON of a message to open once the main page is shown; null when there is none. */
    public static volatile String pendingPushJson;

    /**
     * Stores the registration token of a push platform (1 XG, 2 Huawei, 3 Xiaomi, 4 vivo) where the
     * push module reads it (an XG token only on a phone without a vendor push), and sends it to the server once push is started.
     */
    public static void handleToken(Context context, int platform, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        Logger.i(TAG, "token of platform " + platform + " received");
        int type = platform == 2 ? 7 : platform;
        if (platform == 1) {
            // XG serves the phones without a vendor push: its token is stored where their token is read.
            type = PushUtil.isEmui() || PushUtil.isMiui() || PushUtil.isVivo() || PushUtil.isOppo() ? 0 : PushConfig.getPushType();
        }
        PushConfig.setPushToken(token, type);
        if (PushHolder.getInstance().isInited()) {
            PushHolder.getInstance().refreshToken();
        }
    }

    /** A registration result of a push platform: same as {@link #handleToken}. */
    public static void handleMessage(Context context, int platform, String token) {
        handleToken(context, platform, token);
    }

    /**
     * A pass-through message: shown inside the app as the push banner (or dialog), after a short
     * gathering delay when the app is in front, else when it next comes to the front.
     */
    public static void handleMessage(Context context, PushMessage message, String raw) {
        if (message == null) {
            Logger.w(TAG, "dropped unreadable message");
            return;
        }
        PushInfoEntity entity = null;
        try {
            entity = new Gson().fromJson(raw != null ? raw : message.toJson(), PushInfoEntity.class);
        } catch (RuntimeException e) {
            Logger.w(TAG, "unreadable pass-through payload");
        }
        if (entity != null && !PushListManager.getInstance().backgroundPassThroughMessage(entity)) {
            PushListManager.getInstance().enqueuePassThroughMessage(entity);
        }
    }

    public static void handlePushMessage(Context context, PushMessage message, String raw) {
        handleMessage(context, message, raw);
    }

    public static void onNotificationArrived(Context context, PushMessage message) {
        Logger.i(TAG, "notification arrived, type " + (message == null ? "?" : message.getType()));
    }

    /** The user tapped a notification: opens its page. */
    public static void onNotificationClicked(Context context, PushMessage message, String raw) {
        open(context, message);
    }

    public static void handleNotificationClick(Context context, PushMessage message, String raw) {
        open(context, message);
    }

    /** Opens the waiting message, if any, and forgets it. */
    public static void handlePending(Context context) {
        String json = pendingPushJson;
        pendingPushJson = null;
        if (json != null) {
            open(context, PushMessage.parse(json));
        }
    }

    private static void open(Context context, PushMessage message) {
        if (context == null || message == null) {
            return;
        }
        if (!TextUtils.isEmpty(message.getRouterUrl())) {
            RouteParams params = new RouteParams();
            if (!(context instanceof android.app.Activity)) {
                params.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            params.open(context, message.getRouterUrl());
        } else if (!TextUtils.isEmpty(message.getUrl())) {
            ActivityJumper.openUrl(context, message.getUrl());
        } else {
            Logger.i(TAG, "message of type " + message.getType() + " has nothing to open");
        }
    }
}
