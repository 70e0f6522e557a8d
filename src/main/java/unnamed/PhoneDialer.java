package unnamed;

import android.content.Context;

/**
 * Opens the phone dialer with a number filled in.
 */
public class PhoneDialer {
    public static void dial(Context context, String phoneNumber) {
        CallPhoneUtil.callPhone(context, phoneNumber);
    }
}
