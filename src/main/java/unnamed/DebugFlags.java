package unnamed;

/**
 * Build-time switches for debugging and the test server. Release values: all off.
 */
public class DebugFlags {

    public static boolean DEBUG = false;
    public static boolean isDebug = DEBUG;
    public static boolean enabled = DEBUG;
    public static boolean frameworkDebug = DEBUG;
    public static boolean logEnabled = DEBUG;
    public static boolean stethoEnabled = DEBUG;

    public static boolean USE_TEST_SERVER = false;
    public static boolean useTestServer = USE_TEST_SERVER;
    public static boolean userTestServer = USE_TEST_SERVER;
    public static boolean isTestServer = USE_TEST_SERVER;
    public static boolean isTestEnv = USE_TEST_SERVER;
    public static boolean isTest = USE_TEST_SERVER;

    public static String versionName = "1.0.0";
}
