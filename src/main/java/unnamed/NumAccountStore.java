package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's bound number account (its name and id), kept on the device.
 */
public class NumAccountStore {

    private static final NumAccountStore INSTANCE = new NumAccountStore();

    public static NumAccountStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AppContextHolder.getAppContext().getSharedPreferences("num_account", Context.MODE_PRIVATE);
    }

    public String getNumAccount() {
        return sp().getString("num_account", "");
    }

    public void setNumAccount(String account) {
        sp().edit().putString("num_account", account).apply();
    }

    public long getNumAccountId() {
        return sp().getLong("num_account_id", -1L);
    }

    public void setNumAccountId(long id) {
        sp().edit().putLong("num_account_id", id).apply();
    }
}
