/*
 * A Loader that returns one static string. setValue overwrites it for everyone and returns the
 * single instance, so any holder yields the latest value set.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.function.Loader;

public final class StringHolder implements Loader {
    public static String value;
    public static StringHolder INSTANCE = new StringHolder();

    public static StringHolder setValue(String newValue) {
        StringHolder.value = newValue;
        return INSTANCE;
    }

    @Override
    public Object load() {
        return StringHolder.value;
    }
}
