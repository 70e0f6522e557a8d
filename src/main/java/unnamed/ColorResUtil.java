package unnamed;

import com.telsalia.ilife.framework.common.AppHolder;

/**
 * Colour resources resolved against the application context.
 */
public class ColorResUtil {

    public static int getColor(int colorRes) {
        return AppHolder.getContext().getResources().getColor(colorRes, null);
    }
}
