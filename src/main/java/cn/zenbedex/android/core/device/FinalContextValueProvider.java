package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.lazy.function.Loader2;

/**
 * Supplies the value of {@link DeviceInfo2#getProxyInfo(Context)} for a context.
 */
public final class FinalContextValueProvider implements Loader2
{
    public final Context context;

    /**
     * Constructs a new provider.
     *
     * @param context
     *            the context to read from
     */
    public FinalContextValueProvider(final Context context)
    {
        this.context = context;
    }

    /**
     * Creates a provider for the given context.
     *
     * @param context
     *            the context to read from
     */
    public static FinalContextValueProvider of(final Context context)
    {
        return new FinalContextValueProvider(context);
    }

    @Override
    public Object load()
    {
        return DeviceInfo2.getProxyInfo(context);
    }
}
