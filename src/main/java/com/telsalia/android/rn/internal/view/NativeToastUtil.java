/*
 * Shows a toast whose style is chosen by the integer "type" in a ReadableMap, using the title and
 * an optional subTitle.
 */
package com.telsalia.android.rn.internal.view;

import com.telsalia.uilib.toast.CRGTToastUtil;
import com.facebook.react.bridge.ReadableMap;

public class NativeToastUtil {

    public static String KEY_TYPE = "type";
    public static String KEY_TITLE = "title";
    public static String KEY_SUB_TITLE = "subTitle";

    public static String getString(ReadableMap map, String key) {
        return map.hasKey(key) ? map.getString(key) : null;
    }

    /**
     * A missing type defaults to 0, the plain text toast.
     */
    public static int getType(ReadableMap args) {
        return args.hasKey(KEY_TYPE) ? args.getInt(KEY_TYPE) : 0;
    }

    /**
     * 可配置显示吐司的内容，根据 type 字段选择样式。
     *
     * @param params 吐司配置
     */
    public static void showToast(ReadableMap params) {
        // A null map shows nothing. Types outside 0 to 4 also show nothing, and subTitle is read
        // for every type but used only by type 1.
        if (params == null) {
            return;
        }

        int type = getType(params);
        String title = getString(params, KEY_TITLE);
        String subTitle = getString(params, KEY_SUB_TITLE);

        /**
         0 为文字toast，1 为双行toast，2 为异常，3 为警告，4 为成功。
         */
        if (0 == type) {
            CRGTToastUtil.showToast(title);
        } else if (1 == type) {
            CRGTToastUtil.showToast(title, subTitle);
        } else if (2 == type) {
            CRGTToastUtil.showError(title);
        } else if (3 == type) {
            CRGTToastUtil.showWarning(title);
        } else if (4 == type) {
            CRGTToastUtil.showSuccess(title);
        }
    }
}
