package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.telsalia.ilife.wxapi.WXCommon;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Shares images and web pages to a WeChat chat or to Moments through the WeChat SDK.
 */
public class WeChatShareHelper {

    /** Lowest WeChat API level that supports sharing to Moments. */
    private static final int TIMELINE_SUPPORTED_SDK = 0x21020001;
    private static final int THUMB_SIZE = 150;

    private final IWXAPI mApi;

    public WeChatShareHelper(Context context) {
        mApi = WXAPIFactory.createWXAPI(context, WXCommon.getWXAPPID(), true);
        mApi.registerApp(WXCommon.getWXAPPID());
    }

    public boolean isWXAppInstalled() {
        return mApi.isWXAppInstalled();
    }

    /** The installed WeChat understands the share API at all. */
    public boolean isApiSupported() {
        return mApi.getWXAppSupportAPI() > 0;
    }

    public boolean isTimelineSupported() {
        return mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_SDK;
    }

    /** Shares the image file at filePath, with thumb as preview, to a chat or to Moments. */
    public boolean shareImage(String title, String description, Bitmap thumb, boolean moments, String filePath) {
        WXImageObject image = new WXImageObject();
        image.imagePath = filePath;
        WXMediaMessage msg = new WXMediaMessage(image);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbBytes(thumb);
        return send(msg, moments, "img");
    }

    /** Shares a link to a chat; title, description come from params. */
    public boolean shareUrl(Context context, String url, Map<String, String> params) {
        String title = params == null ? null : params.get("title");
        String description = params == null ? null : params.get("description");
        return shareWebpage(title, description, url, null, false, null);
    }

    /** Shares a web page link; transaction (may be null) tags the request for the answer. */
    public boolean shareWebpage(String title, String description, String url, Bitmap thumb, boolean moments,
                                String transaction) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbBytes(thumb);
        return send(msg, moments, transaction == null ? "webpage" : transaction);
    }

    private boolean send(WXMediaMessage msg, boolean moments, String transaction) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction + System.currentTimeMillis();
        req.message = msg;
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return mApi.sendReq(req);
    }

    private static byte[] thumbBytes(Bitmap thumb) {
        if (thumb == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (scaled != thumb) {
            scaled.recycle();
        }
        return out.toByteArray();
    }
}
