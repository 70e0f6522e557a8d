package cn.zenbedex.android.core.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.zenbedex.android.core.lazy.function.Loader2;

/**
 * Supplies the value of {@link DeviceInfo2#getPhoneInfo(Context, TelephonyManager)}.
 */
public final class TelephonyValueProvider implements Loader2
{
    public final Context context;
    public final TelephonyManager telephonyManager;

    /**
     * Constructs a new provider.
     *
     * @param context
     *            the context to read from
     * @param telephonyManager
     *            the telephony manager to read from
     */
    public TelephonyValueProvider(final Context context, final TelephonyManager telephonyManager)
    {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    /**
     * Creates a provider for the given context and telephony manager.
     *
     * @param context
     *            the context to read from
     * @param telephonyManager
     *            the telephony manager to read from
     */
    public static TelephonyValueProvider of(final Context context, final TelephonyManager telephonyManager)
    {
        return new TelephonyValueProvider(context, telephonyManager);
    }

    @Override
    public Object load()
    {
        return DeviceInfo2.getPhoneInfo(context, telephonyManager);
    }
}
