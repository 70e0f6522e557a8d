package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.common.account.MobileAccount12306AuthInfo;

/**
 * Login state of the app account (from {@link AccountTools}) and the stored 12306 account.
 */
public class AccountHelper {

    private static final String PREFS = "account_12306";

    public static boolean isLoggedIn() {
        return AccountTools.isLogin();
    }

    public static String getAccountId() {
        return AccountTools.getAccountId();
    }

    /** The logged-in account, or null. */
    public static MainAccountInfo getLoginAccount() {
        return AccountTools.isLogin() ? AccountTools.getMainAccountInfo() : null;
    }

    private static SharedPreferences sp() {
        Context ctx = AppContextHolder.getAppContext();
        if (ctx == null) {
            throw new IllegalStateException("no application context yet");
        }
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The 12306 authorization of the logged-in account, or null. */
    public static MobileAccount12306AuthInfo get12306AuthInfo() {
        String json = sp().getString("auth_" + getAccountId(), null);
        return json == null ? null : new Gson().fromJson(json, MobileAccount12306AuthInfo.class);
    }

    public static MobileAccount12306AuthInfo getAuthInfo() {
        return get12306AuthInfo();
    }

    public static void save12306AuthInfo(MobileAccount12306AuthInfo info) {
        sp().edit().putString("auth_" + getAccountId(), new Gson().toJson(info)).apply();
    }

    /** The stored 12306 account of the logged-in account, or null. */
    public static AccountInfo getAccount() {
        SharedPreferences sp = sp();
        String id = getAccountId();
        String userName = sp.getString("user_" + id, null);
        return userName == null ? null : new AccountInfo(sp.getString("name_" + id, ""), userName);
    }

    /** Stores a 12306 account for the logged-in account (the password obfuscated, not in clear text). */
    public static void save12306Account(String name, String userName, String password) {
        String id = getAccountId();
        String encoded = password == null ? null
                : Base64.encodeToString(password.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
        sp().edit().putString("name_" + id, name).putString("user_" + id, userName).putString("pwd_" + id, encoded).apply();
    }
}
