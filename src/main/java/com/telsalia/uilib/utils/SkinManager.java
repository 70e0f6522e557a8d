/*
 * Chooses the app theme style from the current date. checkNationalDay tests whether today falls in
 * a fixed window in the first two months of the year held in NATIONALDAY_YEAR. checkSkinType maps
 * that test to one of two skin codes and records the outcome in the static SKINING_HOLIDAY flag.
 * getResouceId then turns the code into a style resource. getSkiningFlag only reports what the
 * latest checkSkinType call stored, so it reads false until one of those methods has run.
 */
package com.telsalia.uilib.utils;

import com.telsalia.uilib.R;

import java.util.Calendar;

/**
 * 类说明：皮肤类管理
 */
public class SkinManager {

    public static final int SKIN_DEFAULT = 100001;
    public static final int SKIN_NATIONALDAY = 100002;

    public static final boolean SKIN_SWITCH = true;

    public static final int NATIONALDAY_YEAR = 2020;

    public static final int NATIONALDAY_START = 14;
    public static final int NATIONALDAY_END = 10;

    /**
     * Shared by all callers and rewritten on every checkSkinType call.
     */
    public static boolean SKINING_HOLIDAY = false;

    /**
     * The holder class is loaded on the first call, so the single instance is built lazily and
     * only once.
     */
    public static SkinManager getInstance() {
        return SingletonHolder.sInstance;
    }

    public static class SingletonHolder {
        public static final SkinManager sInstance = new SkinManager();
    }


    /**
     * Calendar months are zero-based, so this returns 0 for the first month of the year.
     */
    public int getMonth() {
       return Calendar.getInstance().get(Calendar.MONTH);
    }

    public int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 当前日期在2020年1月14日至2月10日之间时返回true
     */
    public boolean checkNationalDay() {
        boolean result = false;
        int month = getMonth();
        // Shifts to one-based numbering so the checks below read 1 and 2 for the first two months.
        month = month + 1;
        int year = getYear();
        if(NATIONALDAY_YEAR == year) {
            if(month == 1 || month == 2) {
                int day = getDayOfMonth();
                if(month == 1) {
                    if(day >= 14) {
                        result = true;
                    }
                } else if(month == 2) {
                    if(day <= 10) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }




    public int checkSkinType() {
        if(checkNationalDay()) {
            SKINING_HOLIDAY = true;
           return SKIN_NATIONALDAY;
        } else {
            SKINING_HOLIDAY = false;
            return SKIN_DEFAULT;
        }
    }


    public int getResouceId() {
        int type = checkSkinType();
        if(type == SKIN_NATIONALDAY) {
            return R.style.Skin_AppTheme_Base_Holiday;
        } else {
            return R.style.Skin_AppTheme_Base_Default;
        }
    }

    public boolean getSkiningFlag() {
        return SKINING_HOLIDAY;
    }
}
