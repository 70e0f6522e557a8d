/*
 * WebView from the com.tencent.smtt.sdk library. Every constructor passes its context through
 * getFixedContext before calling the superclass.
 */
package wo.game.zhui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public static Context getFixedContext(Context context) {
        // SDK_INT 21 or 22 takes the first branch. 19 or 23 and above keep the given context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // Android Lollipop 5.0 & 5.1
            // Returns a new context derived from the given one, whose resources use an empty
            // Configuration as override.
            return context.createConfigurationContext(new Configuration());
        } else { // Android KitKat and others
            return context;
        }
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyle, privateBrowsing);
    }

}
