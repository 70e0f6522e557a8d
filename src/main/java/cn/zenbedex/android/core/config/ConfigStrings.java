package cn.zenbedex.android.core.config;

/** Request constants of the profile upload. */
public class ConfigStrings {
    public static final String SDK_ID = "zenbedex";
    public static final String SDK_VERSION = "3.0.0";
    public static final String PARAM_KEY = "tag";
    public static final String PATH_SUFFIX = "/profile";
    /** Upload endpoints; empty unless the host sets a custom url. */
    public static final String PRODUCTION_URL = "";
    public static final String SANDBOX_URL = "";
}
