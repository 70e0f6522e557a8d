package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.lazy.function.Loader2;

/**
 * Supplies the value of {@link DeviceInfo2#getDeviceDescriptor(Context)} for a context.
 */
public final class ContextValueProvider implements Loader2
{
    public Context context;

    public ContextValueProvider(final Context context)
    {
        this.context = context;
    }

    /**
     * Creates a provider for the given context.
     *
     * @param context
     *            the context to read from
     */
    public static ContextValueProvider of(final Context context)
    {
        return new ContextValueProvider(context);
    }

    @Override
    public Object load()
    {
        return DeviceInfo2.getDeviceDescriptor(context);
    }
}
