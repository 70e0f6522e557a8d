package cn.zenbedex.android.core.device;

/** A source of one collected value. */
public interface Collector {

    Object load() throws Throwable;

    /** A source of one collected value that may need a context or service. */
    interface Loader2 {
        Object load() throws Throwable;
    }
}
