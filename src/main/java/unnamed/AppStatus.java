package unnamed;

/**
 * Whether the app has been launched up to its main page.
 */
public class AppStatus {

    public static boolean isAppLaunched() {
        return ActivityStack.hasActivity("com.telsalia.ilife.ui.main.MainPageView");
    }
}
