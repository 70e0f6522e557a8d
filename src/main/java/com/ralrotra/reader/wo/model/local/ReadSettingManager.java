package com.ralrotra.reader.wo.model.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrotra.reader.wo.ReaderPlugGlobl;

/**
 * Reading settings kept in shared preferences: brightness, text size, full screen, night mode and
 * volume-key page turning.
 */
public class ReadSettingManager {
    public static final String PREF_NAME = "reader_setting";
    public static final String KEY_BRIGHTNESS = "brightness";
    public static final String KEY_BRIGHTNESS_AUTO = "brightness_auto";
    public static final String KEY_TEXT_SIZE = "text_size";
    public static final String KEY_FULL_SCREEN = "full_screen";
    public static final String KEY_NIGHT_MODE = "night_mode";
    public static final String KEY_VOLUME_TURN_PAGE = "volume_turn_page";

    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final int DEFAULT_BRIGHTNESS = 40;

    private static volatile ReadSettingManager sInstance;

    private final SharedPreferences prefs;

    private ReadSettingManager() {
        prefs = ReaderPlugGlobl.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public int getBrightness() {
        return prefs.getInt(KEY_BRIGHTNESS, DEFAULT_BRIGHTNESS);
    }

    public void setBrightness(int brightness) {
        prefs.edit().putInt(KEY_BRIGHTNESS, brightness).apply();
    }

    public boolean isBrightnessAuto() {
        return prefs.getBoolean(KEY_BRIGHTNESS_AUTO, false);
    }

    public void setBrightnessAuto(boolean auto) {
        prefs.edit().putBoolean(KEY_BRIGHTNESS_AUTO, auto).apply();
    }

    public int getTextSize() {
        return prefs.getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int textSize) {
        prefs.edit().putInt(KEY_TEXT_SIZE, textSize).apply();
    }

    public boolean isFullScreen() {
        return prefs.getBoolean(KEY_FULL_SCREEN, false);
    }

    public void setFullScreen(boolean fullScreen) {
        prefs.edit().putBoolean(KEY_FULL_SCREEN, fullScreen).apply();
    }

    public boolean isNightMode() {
        return prefs.getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        prefs.edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    public boolean isVolumeTurnPage() {
        return prefs.getBoolean(KEY_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        prefs.edit().putBoolean(KEY_VOLUME_TURN_PAGE, volumeTurnPage).apply();
    }
}
