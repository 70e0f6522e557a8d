package cn.zenbedex.android.core.lazy.function;

public interface Loader2 {

    Object load() throws Throwable;
}
