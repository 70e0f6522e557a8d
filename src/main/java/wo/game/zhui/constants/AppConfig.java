package wo.game.zhui.constants;

/**
 * Build-time switches of the game plug-in.
 */
public class AppConfig {
    /** When true, requests are rewritten by GlobalConfiguration.redirectRequest before they go out. */
    public static boolean redirectEnabled = false;
}
