// Stand-in for AndroidX IconCompat (not served here): a resource icon that converts to the framework Icon.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class IconCompat {
    private final Icon mIcon;

    private IconCompat(Icon icon) {
        mIcon = icon;
    }

    public static IconCompat createWithResource(Context context, int resId) {
        if (context == null) throw new IllegalArgumentException("Context must not be null.");
        return new IconCompat(Icon.createWithResource(context, resId));
    }

    public static IconCompat createWithBitmap(Bitmap bits) {
        return new IconCompat(Icon.createWithBitmap(bits));
    }

    public Icon toIcon(Context context) {
        return mIcon;
    }

    public Icon toIcon() {
        return mIcon;
    }
}
