/*
 * Turns a JS-side ReadableMap into a configured common dialog and connects its buttons to a React
 * Promise. createDialog reads the image source, title and content text, button labels, cancelable
 * flag and image size string, then passes them to the dialog builder. With no cancel text it
 * builds a one-button dialog; otherwise it builds a two-button dialog whose left button rejects
 * and right button resolves. The dialog is returned without being shown.
 */
package com.telsalia.android.rn.internal.view;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogOneButtonClickListener;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.views.imagehelper.ResourceDrawableIdHelper;

public class NativeDialogCreator {

    /**
     * isHttpUrl only checks this prefix, so https URLs also match.
     */
    public static final String PREFIX_HTTP = "http";

    public static final String KEY_IMAGE_URL = "imageUrl";
    public static final String KEY_LOCAL_URI = "localUri";
    public static final String KEY_URI = "uri";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUBTITLE = "subTitle";
    public static final String KEY_CONFIRM_TEXT = "confirmText";
    public static final String KEY_CANCEL_TEXT = "cancelText";
    public static final String KEY_CANCELABLE = "cancelable";
    public static final String KEY_IMAGE_TYPE = "imageType";

    /**
     * These are the accepted imageType strings. createDialog maps them to the builder's integer
     * image types.
     */
    public static final String IMAGE_SIZE_240_240 = "240_240";
    public static final String IMAGE_SIZE_130_130 = "130_130";
    public static final String IMAGE_SIZE_550_400 = "550_400";
    public static final String IMAGE_SIZE_550_213 = "550_213";
    private boolean isHttpUrl(String url) {
        return url != null && url.startsWith(PREFIX_HTTP);
    }

    /**
     * A missing key gives null, which TextUtils.isEmpty later treats the same as an empty string.
     */
    private String getStringFromMap(ReadableMap map, String key) {
        if (map.hasKey(key)) {
            return map.getString(key);
        }
        return null;
    }

    /**
     * A missing cancelable means false, so by default the dialog is not dismissed by touching
     * outside it.
     */
    private boolean getBooleanFromMap(ReadableMap map, String key) {
        if (map.hasKey(key)) {
            return map.getBoolean(key);
        }
        return false;
    }

    public CRGTCommonDialog createDialog(Context context, final ReadableMap params, final Promise promise) {

        String url = null;
        int resId = 0;
        String title = null;
        boolean cancelable = false;
        // This default is kept when imageType is missing, empty, or not one of the four size
        // strings.
        int imageType = 5;

        // imageUrl 优先，其次为 localUri
        if (params.hasKey(KEY_IMAGE_URL)) {
            url = params.getString(KEY_IMAGE_URL);
        } else if (params.hasKey(KEY_LOCAL_URI)) {
            // localUri is read as a nested map. When it has no uri, both url and resId stay unset,
            // and resId 0 means no local image further down.
            ReadableMap localUri = params.getMap(KEY_LOCAL_URI);
            if (localUri.hasKey(KEY_URI)) {
                if (isHttpUrl(localUri.getString(KEY_URI))) {
                    url = localUri.getString(KEY_URI);
                } else {
                    // 取得本地图片资源id
                    resId = ResourceDrawableIdHelper.getInstance().getResourceDrawableId(context, localUri.getString(KEY_URI));
                }
            }
        }

        /**
         * 梳理 标题，和 内容
         * 如果 subTitle 为空，只把 title 作为内容显示
         * 否则 title 作为标题，subTitle 作为内容
         */
        String primaryString = getStringFromMap(params, KEY_SUBTITLE);
        // Example: title "A" with subTitle "B" gives heading "A" and content "B". Title "A" alone
        // gives a null heading and content "A".
        if (TextUtils.isEmpty(primaryString)) {
            primaryString = getStringFromMap(params, KEY_TITLE);
        } else {
            title = getStringFromMap(params, KEY_TITLE);
        }

        // 梳理 确认 与 取消
        String confirmText = getStringFromMap(params, KEY_CONFIRM_TEXT);
        String cancelText = getStringFromMap(params, KEY_CANCEL_TEXT);

        // 是否可取消
        cancelable = getBooleanFromMap(params, KEY_CANCELABLE);

        String imageTypeString = getStringFromMap(params, KEY_IMAGE_TYPE);

        // 根据 imageType 确定图片尺寸类型
        if (!TextUtils.isEmpty(imageTypeString)) {
            // This switch runs only on a non-empty string, because a switch on a null String would
            // throw. For example, "550_400" gives 1 and "130_130" gives 3.
            switch (imageTypeString) {
                case IMAGE_SIZE_130_130:
                    imageType = 3;
                    break;
                case IMAGE_SIZE_240_240:
                    imageType = 2;
                    break;
                case IMAGE_SIZE_550_400:
                    imageType = 1;
                    break;
                case IMAGE_SIZE_550_213:
                    imageType = 4;
                    break;
                default:
                    break;
            }
        }

        CRGTCommonDialogBuilder builder = new CRGTCommonDialogBuilder(context);

        builder.buildTitle(title);

        builder.buildContent(primaryString);

        // An empty or missing cancelText selects the one-button form. In either form, confirmText
        // may still be null here.
        if (TextUtils.isEmpty(cancelText)) {
            builder.buildOneButtonText(confirmText);
            builder.buildOneButtonClickListener(new DialogOneButtonClickListener() {
                @Override
                public void onClick() {
                    promise.resolve(null);
                }
            });
        } else {
            builder.buildLeftText(cancelText);

            builder.buildRightText(confirmText);
            builder.buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                @Override
                public void onLeftClick() {
                    // The cancel button rejects with a null code, so JS sees a rejected promise
                    // rather than a resolved one.
                    promise.reject((String) null);
                }

                @Override
                public void onRightClick() {
                    promise.resolve(null);
                }
            });
        }

        // A remote url takes precedence over a local resource. With neither, no image and no image
        // type are set on the builder.
        if (!TextUtils.isEmpty(url)) {
            builder.buildImageUrl(url);
            builder.buildImageType(imageType);
        } else if (0 != resId) {
            builder.buildImageResource(resId);
            builder.buildImageType(imageType);
        }

        CRGTCommonDialog dialog = builder.createDialog();
        // Only dismissal by outside touch is set from cancelable; no other cancel setting is made
        // here.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
