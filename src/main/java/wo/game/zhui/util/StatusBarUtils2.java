/*
 * Sets, clears and tests system UI visibility flags and system bar colors on an activity's window.
 * The preset constants combine View.SYSTEM_UI_FLAG bits, and the set and clear methods hand one
 * preset to addSystemUiFlags or clearSystemUiFlags, which OR it into or mask it out of the decor
 * view's current flags from Android 4.4 on and do nothing on older versions. The transparency
 * methods also change window flags and bar colors, choosing a path by Build.VERSION.SDK_INT.
 */
package wo.game.zhui.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils2 {

    public static final int FLAG_FULLSCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN;

    public static final int FLAG_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    /**
     * Sticky immersive full screen: hides the status bar and lays content out beneath it.
     */
    public static final int FLAG_IMMERSIVE_FULLSCREEN = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /**
     * The same pattern applied to the navigation bar.
     */
    public static final int FLAG_IMMERSIVE_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    /**
     * Layout-only presets: content extends under the bar but nothing is hidden.
     */
    public static final int FLAG_LAYOUT_FULLSCREEN = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    public static final int FLAG_LAYOUT_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    /**
     * 布局延伸到导航栏区域，导航栏依然可见
     *
     * @param activity
     */
    public static void setLayoutFullscreen(Activity activity) {
        // Adds FLAG_LAYOUT_HIDE_NAVIGATION, extending the layout under the navigation bar without
        // hiding it.
        addSystemUiFlags(activity, FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * 全屏布局，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态栏遮住
     *
     * @param activity
     */
    public static void setLayoutStableFullscreen(Activity activity) {
        addSystemUiFlags(activity, FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 沉浸式隐藏导航栏，用户手动滑出导航栏时短暂显示，过一会自动消失
     *
     * @param activity
     */
    public static void setLayoutLightStatus(Activity activity) {
        // Adds FLAG_IMMERSIVE_HIDE_NAVIGATION, hiding the navigation bar in sticky immersive mode.
        addSystemUiFlags(activity, FLAG_IMMERSIVE_HIDE_NAVIGATION);
    }

    /**
     * 沉浸式，用户手动滑出状态栏时短暂显示且不会被应用捕获，过一会状态栏自动消失，应用依然全屏状态
     *
     * @param activity
     */
    public static void setLayoutImmersive(Activity activity) {
        addSystemUiFlags(activity, FLAG_IMMERSIVE_FULLSCREEN);
    }

    /**
     * 隐藏导航栏，点击空白区会显示导航图标，显示导航栏会移除当前Activity已隐藏的状态栏
     *
     * @param activity
     */
    public static void setHideNavigation(Activity activity) {
        addSystemUiFlags(activity, FLAG_HIDE_NAVIGATION);
    }

    /**
     * 隐藏状态栏，点击空白区会显示状态栏
     *
     * @param activity
     */
    public static void setHideStatusBar(Activity activity) {
        addSystemUiFlags(activity, FLAG_FULLSCREEN);
    }

    /**
     * 清除沉浸式隐藏导航栏标识，恢复导航栏
     *
     * @param activity
     */
    public static void clearLayoutFullscreen(Activity activity) {
        // Clearing a combined preset removes every bit in it, including
        // SYSTEM_UI_FLAG_LAYOUT_STABLE, even if another preset also set that bit.
        clearSystemUiFlags(activity, FLAG_IMMERSIVE_HIDE_NAVIGATION);
    }

    /**
     * 清除沉浸式全屏标识，恢复状态栏
     *
     * @param activity
     */
    public static void clearImmersive(Activity activity) {
        // Likewise clears LAYOUT_STABLE and LAYOUT_FULLSCREEN along with the immersive and
        // fullscreen bits.
        clearSystemUiFlags(activity, FLAG_IMMERSIVE_FULLSCREEN);
    }

    /**
     * 恢复导航栏
     *
     * @param activity
     */
    public static void clearHideNavigation(Activity activity) {
        clearSystemUiFlags(activity, FLAG_HIDE_NAVIGATION);
    }

    /**
     * 恢复状态栏
     *
     * @param activity
     */
    public static void clearHideStatusBar(Activity activity) {
        clearSystemUiFlags(activity, FLAG_FULLSCREEN);
    }

    /**
     * 设置透明状态栏,仅适用于顶部是View控件
     */
    public static void setStatusBarTransparent(Activity activity) {
        // On 5.0 and later the window draws the status bar background in a transparent color; on
        // 4.4 only the translucent status flag is used, and earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android5.0
            Window window = activity.getWindow();
            //由窗口绘制系统栏背景，并取消半透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // FLAG_TRANSLUCENT_STATUS must be off for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            //设置SYSTEM_UI_FLAG_LAYOUT_STABLE属性，让View全屏显示
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // setSystemUiVisibility replaces the whole value, so flags set earlier through
            // addSystemUiFlags are dropped here.
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色为透明，其实就是与顶部View融为一体
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//android4.4
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置透明导航栏,适用于底部是View控件
     */
    public static void setNavigationBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays content out under the navigation bar before making it transparent, so the view
            // behind shows through.
            setLayoutFullscreen(activity);
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * 全屏显示，使状态栏透明，并且全屏显示
     */
    public static void setTransparentStatusBarCompat(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On 5.0 and later this ORs in LAYOUT_STABLE and LAYOUT_FULLSCREEN and makes the
            // status bar transparent; on 4.4 the translucent status flag is added to the window
            // attributes instead.
            setLayoutStableFullscreen(activity);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            // Changes to the attributes object apply only once it is passed back through
            // setAttributes.
            activity.getWindow().setAttributes(localLayoutParams);
        }
    }

    /**
     * 清除标识
     *
     * @param activity
     */
    public static void clearSystemUiFlags(Activity activity, int systemUiFlags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            // Example: with LAYOUT_STABLE and FULLSCREEN set, clearing FLAG_FULLSCREEN ANDs with
            // its complement and leaves only LAYOUT_STABLE.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~systemUiFlags));
        }
    }

    /**
     * 检测标识
     *
     * @param activity
     */
    public static boolean hasSystemUiFlags(Activity activity, int systemUiFlags) {
        int flag = activity.getWindow().getDecorView().getSystemUiVisibility() & systemUiFlags;
        // True only when every bit of the mask is set; one missing bit makes it false.
        return flag == systemUiFlags;
    }

    /**
     * 添加标识
     *
     * @param activity
     */
    public static void addSystemUiFlags(Activity activity, int systemUiFlags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            int newUiOptions = decorView.getSystemUiVisibility() | systemUiFlags;
            decorView.setSystemUiVisibility(newUiOptions);
        }
    }

    /**
     * 切换标识
     *
     * @param activity
     */
    public static void toggleSystemUiFlags(Activity activity, int systemUiFlags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A partly present mask counts as absent, so toggling it adds the missing bits instead
            // of clearing them.
            if (hasSystemUiFlags(activity, systemUiFlags)) {
                clearSystemUiFlags(activity, systemUiFlags);
            } else {
                addSystemUiFlags(activity, systemUiFlags);
            }
        }
    }

    /**
     * 设置状态栏字体图标颜色
     *
     * @param lightStatusBar 为true时状态栏图标显示成深色
     */
    public static void setLightStatusBarIcons(Activity mActivity, boolean lightStatusBar) {
        int systemUiVirsibility = 0;
        // Light status bar icons need Android 6.0; on older versions nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = mActivity.getWindow().getDecorView();
            if (decorView == null) return;
            systemUiVirsibility = decorView.getSystemUiVisibility();
            if (lightStatusBar) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons for light backgrounds; other
                // bits are kept.
                systemUiVirsibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVirsibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(systemUiVirsibility);
        }
    }

}
