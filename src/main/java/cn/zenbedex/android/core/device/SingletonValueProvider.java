package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.lazy.function.Loader2;

/**
 * Supplies the value of {@link DeviceInfo2#getBuildProps()} through a shared instance.
 */
public final class SingletonValueProvider implements Loader2
{
    public static SingletonValueProvider INSTANCE = new SingletonValueProvider();

    /**
     * Returns the instance.
     *
     * @return the instance
     */
    public static SingletonValueProvider getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object load()
    {
        return DeviceInfo2.getBuildProps();
    }
}
