package unnamed;

import android.content.Context;

/**
 * Phone helpers: opens the dialer with a number filled in.
 */
public class PhoneUtil {
    public static void call(Context context, String phoneNumber) {
        CallPhoneUtil.callPhone(context, phoneNumber);
    }
}
