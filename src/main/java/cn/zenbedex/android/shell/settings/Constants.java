package cn.zenbedex.android.shell.settings;

/** Defaults of the agent's settings. */
public class Constants {
    public static final String VERSION = "3.0.0";
    public static final String DEFAULT_ENV_TYPE = "production";
    public static final String DEFAULT_DOUBLE_URL = "";
    public static final String DEFAULT_PROXY_URL = "";
    public static final String DEFAULT_CUSTOM_URL = "";
    public static final String DEFAULT_PARTNER_CODE = "";
    public static final String DEFAULT_DOMAIN = "";
    public static final String DEFAULT_APPNAME = "";
}
