package xyz.calretra.common.v2.tool.str;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class StringUtil {
    private static final Pattern COLOR = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");
    private static final Pattern PERCENT = Pattern.compile("^\\s*\\d+(\\.\\d+)?\\s*%\\s*$");

    private StringUtil() {
    }

    /** The extension of the URL's last path part without query or fragment, e.g. "png"; "" when none. */
    public static String getFileSuffixFromURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /** True for "#RRGGBB" and "#AARRGGBB". */
    public static boolean isValidColor(String color) {
        return color != null && COLOR.matcher(color).matches();
    }

    /** True when the size is given as a percentage, e.g. "50%". */
    public static boolean modelSizeByPercent(String size) {
        return size != null && PERCENT.matcher(size).matches();
    }

    /** "50%" gives 0.5; anything unreadable gives 0. */
    public static float parseSizePercent(String size) {
        if (!modelSizeByPercent(size)) {
            return 0f;
        }
        try {
            return Float.parseFloat(size.trim().replace("%", "").trim()) / 100f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
