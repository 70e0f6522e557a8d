/*
 * Builds the trip pop-up menu: a delete entry first, then a reminder entry whose icon and label
 * follow the caller's current reminder state. The passed listener receives the clicked
 * IconPowerMenuItem, and its id tells the two entries apart.
 */
package com.telsalia.ilife.plugin.trip.popmenu;

import android.content.Context;

import com.telsalia.ilife.plugin.trip.R;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

/**
 * 管理popMenu
 */

public class PowerMenuUtils {
    /**
     * These are the ids set on the two menu items; they must stay distinct for the click listener
     * to tell them apart.
     */
    public static final int ID_DELETE = 1;
    public static final int ID_NOTIFY = 2;
    public static CustomPowerMenu getIconPowerMenu(Context mContext, boolean isNotify,
            OnMenuItemClickListener<IconPowerMenuItem> onMenuItemClickListener) {

        return new CustomPowerMenu.Builder<>(mContext, new IconMenuAdapter())
                .addItem(new IconPowerMenuItem(ID_DELETE, mContext.getResources().getDrawable(R.drawable.ic_del), "删除行程"))
                .addItem(isNotify ? new IconPowerMenuItem(ID_NOTIFY, mContext.getResources().getDrawable(R.drawable.ic_notify_close), "关闭提醒")
                        : new IconPowerMenuItem(ID_NOTIFY, mContext.getResources().getDrawable(R.drawable.ic_notify_open), "打开提醒"))
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .setAnimation(MenuAnimation.FADE)
                .setBackgroundAlpha(0.0f)
                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(0f)
                .setMenuShadow(10f)
                .build();
    }
}
