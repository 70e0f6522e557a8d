/*
 * Gets the screen width in pixels, cached after the first successful lookup, and uses it to place
 * a touch x coordinate in the left quarter, middle half or right quarter.
 */
package wo.game.zhui.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * <b>屏幕尺寸相关工具</b>
 */

public class ScreenUtils {

	public static int screenWidth;

	/**
	 * 计算水平划区
	 * 
	 * @param touchX
	 * @param context
	 * @return
	 */
	public static String getHorizontalRegion(float touchX, Context context) {
		int screenWidth = getScreenWidth(context);
		// With a width of 1080, x below 270 is Left, below 810 is Center, otherwise Right.
		if (touchX < screenWidth * 0.25) {
			return "Left";
		}

		else if (touchX < screenWidth * 0.75) {
			return "Center";
		}

		else {
			return "Right";
		}
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		if (screenWidth > 0) {
			return screenWidth;
		}

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;

			return screenWidth;
		} else {
			// 0 is not cached, so the next call looks the width up again.
			return 0;
		}
	}
}
