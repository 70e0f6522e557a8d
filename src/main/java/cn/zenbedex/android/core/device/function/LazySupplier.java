package cn.zenbedex.android.core.device.function;

/** Supplies a value when it is first needed. */
public interface LazySupplier {
    Object get() throws Throwable;
}
