package unnamed;

import com.telsalia.ilife.framework.common.AppHolder;

/**
 * 应用程序的相关信息
 */
public class AppInfo2 {
    /**
     * 应用包名
     */
    public static final String PACKAGE_NAME = "com.telsalia.ilife";
    /**
     * 应用的缓存目录
     */
    public static final String CACHE_DIR = AppHolder.getContext().getCacheDir().toString();
}
