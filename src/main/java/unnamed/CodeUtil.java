package unnamed;

import android.text.TextUtils;

/**
 * Checks of verification codes typed or pasted by the user.
 */
public class CodeUtil {

    /** A verification code is 4 to 8 digits. */
    public static boolean isValidCode(String code) {
        if (TextUtils.isEmpty(code) || code.length() < 4 || code.length() > 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
