package unnamed;

import android.content.Context;

/**
 * Shows short toasts and keeps the shown texts in a buffer (for the SDK's debug log export).
 */
public class ToastUtil {

    private static final int MAX_BUFFER = 64 * 1024;
    private static final StringBuilder BUFFER = new StringBuilder();

    private static Context context() {
        return AppContextHolder.getAppContext();
    }

    private static String text(int resId, Object... args) {
        Context ctx = context();
        if (ctx == null) {
            return "#" + resId;
        }
        return args == null || args.length == 0 ? ctx.getString(resId) : ctx.getString(resId, args);
    }

    private static void buffer(String text) {
        synchronized (BUFFER) {
            BUFFER.append(System.currentTimeMillis()).append(' ').append(text).append('\n');
            if (BUFFER.length() > MAX_BUFFER) {
                BUFFER.delete(0, BUFFER.length() - MAX_BUFFER);
            }
        }
    }

    public static void show(Context context, int resId) {
        ToastHelper.show(context, resId);
    }

    public static void show(Context context, CharSequence text) {
        ToastHelper.show(context, text);
    }

    /** Shows the resource string and records it. */
    public static void show(int resId) {
        showText(text(resId));
    }

    public static void showResource(int resId) {
        show(resId);
    }

    /** Shows the resource string formatted with the arguments and records it. */
    public static void showToast(int resId, Object... args) {
        showText(text(resId, args));
    }

    public static void showFormat(int resId, Object... args) {
        showToast(resId, args);
    }

    public static void showMessage(String message) {
        showText(message);
    }

    public static void showText(String text) {
        if (text == null) {
            return;
        }
        buffer(text);
        ToastHelper.show(context(), text);
    }

    /** Records the formatted resource string without showing it. */
    public static void logFormatResource(int resId, Object... args) {
        buffer(text(resId, args));
    }

    public static String getBufferContent() {
        synchronized (BUFFER) {
            return BUFFER.toString();
        }
    }

    public static void clearBuffer() {
        synchronized (BUFFER) {
            BUFFER.setLength(0);
        }
    }
}
