package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored state of the permission guide (counts, confirm times, flags) and a few app switches,
 * kept in one SharedPreferences file.
 */
public class GuideStatePrefs {

    private static final String FILE = "guide_state";
    private static volatile GuideStatePrefs sInstance;

    private SharedPreferences prefs;

    public static GuideStatePrefs getInstance() {
        if (sInstance == null) {
            synchronized (GuideStatePrefs.class) {
                if (sInstance == null) {
                    sInstance = new GuideStatePrefs();
                }
            }
        }
        return sInstance;
    }

    private synchronized SharedPreferences sp() {
        if (prefs == null) {
            Context ctx = AppContextHolder.getAppContext();
            if (ctx == null) {
                throw new IllegalStateException("no application context yet");
            }
            prefs = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    private void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    private long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    private void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** Moves the guide on to its next step. */
    public static void onNextStep() {
        GuideStatePrefs p = getInstance();
        p.putInt("guide_step", p.getInt("guide_step", 0) + 1);
    }

    public int getGuideStep() {
        return getInt("guide_step", 0);
    }

    public int getGuideCount() {
        return getInt("guide_count", 0);
    }

    public void setGuideCount(int count) {
        putInt("guide_count", count);
    }

    public int getAccessibilityGuideCount() {
        return getInt("accessibility_guide_count", 0);
    }

    public void setAccessibilityGuideCount(int count) {
        putInt("accessibility_guide_count", count);
    }

    public int getConfirmCount(int permission) {
        return getInt("confirm_count_" + permission, 0);
    }

    public void setConfirmCount(int permission, int count) {
        putInt("confirm_count_" + permission, count);
    }

    public void setConfirmTime(int permission, long time) {
        putLong("confirm_time_" + permission, time);
    }

    public void setConfirmTime(long time) {
        putLong("confirm_time", time);
    }

    public void setTime(int permission, long time) {
        putLong("time_" + permission, time);
        putLong("last_guide_time", time);
    }

    public long getLastGuideTime() {
        return getLong("last_guide_time", 0L);
    }

    public void setWhiteListConfirmTime(long time) {
        putLong("white_list_confirm_time", time);
    }

    public void setAutoStartConfirmTime(long time) {
        putLong("auto_start_confirm_time", time);
    }

    public void setWhiteListGuideClosed(boolean closed) {
        putBoolean("white_list_guide_closed", closed);
    }

    /** The close reminder is shown until the white-list guide has been closed once. */
    public boolean shouldShowCloseRemind() {
        return !getBoolean("white_list_guide_closed", false) && !getBoolean("no_longer_remind", false);
    }

    public void setNoLongerRemind(boolean value) {
        putBoolean("no_longer_remind", value);
    }

    /** State of the permission request step: 0 not done, 1 done. */
    public int getRequestState() {
        return getInt("request_state", 0);
    }

    public void setRequestState(int state) {
        putInt("request_state", state);
    }

    /** State of the manual operation step: 0 not done, 1 done. */
    public int getOperationState() {
        return getInt("operation_state", 0);
    }

    public void setOperationState(int state) {
        putInt("operation_state", state);
    }

    /** True the first time for a key; {@link #mark(String)} records it. */
    public boolean shouldMark(String key) {
        return !getBoolean("mark_" + key, false);
    }

    public void mark(String key) {
        putBoolean("mark_" + key, true);
    }

    public boolean isEntertainmentEnabled() {
        return getBoolean("entertainment_enabled", true);
    }

    public void setEntertainmentEnabled(boolean enabled) {
        putBoolean("entertainment_enabled", enabled);
    }

    /** 1 when initialization is to be delayed. */
    public int getDelayedInitFlag() {
        return getInt("delayed_init_flag", 0);
    }

    public void setDelayedInitFlag(int flag) {
        putInt("delayed_init_flag", flag);
    }

    public boolean isUseX5Core() {
        return getBoolean("use_x5_core", false);
    }

    /** The vivo push registration id: handed to the push module as that platform's token. */
    public void saveRegId(String regId) {
        PushMessageHandler.handleToken(AppContextHolder.getAppContext(), 4, regId);
    }

    public String getCardId() {
        return sp().getString("card_id", null);
    }

    public void setCardId(String cardId) {
        sp().edit().putString("card_id", cardId).apply();
    }
}
