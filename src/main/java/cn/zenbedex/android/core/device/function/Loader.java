package cn.zenbedex.android.core.device.function;

/** Loads one value of the device profile. */
public interface Loader {
    Object load() throws Throwable;
}
