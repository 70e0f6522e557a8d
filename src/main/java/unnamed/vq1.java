package unnamed;

import android.content.Context;

/**
 * Opens the phone dialer with a number filled in.
 */
public class vq1 {
    public static void a(Context context, String phoneNumber) {
        CallPhoneUtil.callPhone(context, phoneNumber);
    }
}
