/*
 * Measures and maintenance helpers for Android UI code: dipToPx turns density-independent pixels
 * into device pixels, and fixInputMethodManagerLeak uses reflection to clear a view reference held
 * by the system input method manager. Both methods are static, keep no state, and need only a
 * Context.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telsalia.ilife.xlog.CRGTLog;

import java.lang.reflect.Field;

public class AndroidUtils {
    public static final short MODE = 4352;
    /**
     * Log tag for the debug message in fixInputMethodManagerLeak.
     */
    public static final String TAG = "Tools";

    /**
     * Multiplies by the display density and adds 0.5 before the int cast truncates, which rounds
     * positive results to the nearest pixel; for example 10 dip at density 2.75 gives 27.5 + 0.5 =
     * 28.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) ((dip * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @SuppressLint({"PrivateApi"})
    public static void fixInputMethodManagerLeak(Context strongRef) {
        Context context = strongRef;
        if (context != null) {
            // The manager is taken from the application context, and "input_method" is the
            // standard input method service name.
            InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService("input_method");
            if (imm != null) {
                String[] fieldNames = {"mCurRootView"};
                int count = fieldNames.length;
                for (int i = 0; i < count; i++) {
                    String param = fieldNames[i];
                    try {
                        // Reads a private field by name, so a platform build without this field
                        // throws here; the catch below prints the error and moves on to the next
                        // name.
                        Field f = imm.getClass().getDeclaredField(param);
                        if (!f.isAccessible()) {
                            f.setAccessible(true);
                        }
                        Object obj_get = f.get(imm);
                        if (obj_get != null && (obj_get instanceof View)) {
                            View v_get = (View) obj_get;
                            // Clears the field only when the held view belongs to this exact
                            // Context instance; if it belongs to another context, the method logs
                            // (when DebugFlags.enabled) and returns without checking any remaining
                            // field names.
                            if (v_get.getContext() == context) {
                                f.set(imm, null);
                            } else {
                                if (DebugFlags.enabled) {
                                    CRGTLog.i(TAG, "fixInputMethodManagerLeak break, context is not suitable, get_context = " + v_get.getContext() + " dest_context=" + context);
                                }
                                return;
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }
}
