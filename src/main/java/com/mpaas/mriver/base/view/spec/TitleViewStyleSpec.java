/*
 * Holds six ARGB colors for the title bar: background, back, home, title text, more and close.
 * createDarkSpec and createLightSpec fill every field from the DEFAULT_ constants. Builder wraps a
 * spec and changes it in place through setters that force full opacity, then returns that same
 * object from build.
 */
package com.mpaas.mriver.base.view.spec;

import android.graphics.Color;

/**
 * Title: 自定义TitleBar背景色以及按钮颜色等
 */
public class TitleViewStyleSpec {

    // 默认深色风格配置
    public static final int DEFAULT_DARK_BG_COLOR = 0xFF111111;
    /**
     * Every dark button and text default reuses the dark background value 0xFF111111.
     */
    public static final int DEFAULT_DARK_BACK_BUTTON_COLOR = DEFAULT_DARK_BG_COLOR;
    public static final int DEFAULT_DARK_HOME_BUTTON_COLOR = DEFAULT_DARK_BG_COLOR;
    public static final int DEFAULT_DARK_TITLE_TEXT_COLOR = DEFAULT_DARK_BG_COLOR;
    public static final int DEFAULT_DARK_MORE_BUTTON_COLOR = DEFAULT_DARK_BG_COLOR;
    public static final int DEFAULT_DARK_CLOSE_BUTTON_COLOR = DEFAULT_DARK_BG_COLOR;

    // 默认浅色风格配置
    public static final int DEFAULT_LIGHT_BG_COLOR = Color.WHITE;
    /**
     * Every light button and text default is Color.WHITE, the same as the light background.
     */
    public static final int DEFAULT_LIGHT_BACK_BUTTON_COLOR = Color.WHITE;
    public static final int DEFAULT_LIGHT_HOME_BUTTON_COLOR = Color.WHITE;
    public static final int DEFAULT_LIGHT_TITLE_TEXT_COLOR = Color.WHITE;
    public static final int DEFAULT_LIGHT_MORE_BUTTON_COLOR = Color.WHITE;
    public static final int DEFAULT_LIGHT_CLOSE_BUTTON_COLOR = Color.WHITE;

    // titlebar背景
    public int backgroundColor;
    // 左上角返回键样式
    public int backButtonColor;
    // home键样式
    public int homeButtonColor;
    // 标题颜色
    public int titleTextColor;
    // 右上角“...”样式
    public int menuMoreButtonColor;
    // 右上角“x”样式
    public int menuCloseButtonColor;

    /**
     * Sets all six fields directly from the constants, bypassing removeAlpha; both dark and light
     * constants already have alpha 0xFF.
     */
    public static TitleViewStyleSpec createDarkSpec() {
        TitleViewStyleSpec darkSpec = new TitleViewStyleSpec();
        darkSpec.backButtonColor = DEFAULT_DARK_BACK_BUTTON_COLOR;
        darkSpec.homeButtonColor = DEFAULT_DARK_HOME_BUTTON_COLOR;
        darkSpec.titleTextColor = DEFAULT_DARK_TITLE_TEXT_COLOR;
        darkSpec.menuMoreButtonColor = DEFAULT_DARK_MORE_BUTTON_COLOR;
        darkSpec.menuCloseButtonColor = DEFAULT_DARK_CLOSE_BUTTON_COLOR;
        darkSpec.backgroundColor = DEFAULT_DARK_BG_COLOR;
        return darkSpec;
    }

    public static TitleViewStyleSpec createLightSpec() {
        TitleViewStyleSpec lightSpec = new TitleViewStyleSpec();
        lightSpec.backgroundColor = DEFAULT_LIGHT_BG_COLOR;
        lightSpec.backButtonColor = DEFAULT_LIGHT_BACK_BUTTON_COLOR;
        lightSpec.homeButtonColor = DEFAULT_LIGHT_HOME_BUTTON_COLOR;
        lightSpec.titleTextColor = DEFAULT_LIGHT_TITLE_TEXT_COLOR;
        lightSpec.menuMoreButtonColor = DEFAULT_LIGHT_MORE_BUTTON_COLOR;
        lightSpec.menuCloseButtonColor = DEFAULT_LIGHT_CLOSE_BUTTON_COLOR;
        return lightSpec;
    }

    public int getBackButtonColor() {
        return backButtonColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getHomeButtonColor() {
        return homeButtonColor;
    }

    public int getMenuCloseButtonColor() {
        return menuCloseButtonColor;
    }

    public int getMenuMoreButtonColor() {
        return menuMoreButtonColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }


    public static class Builder {
        public final TitleViewStyleSpec mSpec;

        /**
         * Keeps the given spec itself rather than a copy, so every setter mutates the caller's
         * object. The static factories pass a freshly created spec, so the specs they produce are
         * not shared.
         */
        public Builder(final TitleViewStyleSpec spec) {
            mSpec = spec;
        }

        public static Builder createDarkSpecBuilder() {
            return new Builder(createDarkSpec());
        }

        public static Builder createLightSpecBuilder() {
            return new Builder(createLightSpec());
        }

        /**
         * Returns the wrapped object; calling a setter after build still changes the spec already
         * handed out.
         */
        public TitleViewStyleSpec build() {
            return mSpec;
        }

        public Builder setBackButtonColor(int color) {
            mSpec.backButtonColor = removeAlpha(color);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mSpec.backgroundColor = removeAlpha(color);
            return this;
        }

        public Builder setHomeButtonColor(int color) {
            mSpec.homeButtonColor = removeAlpha(color);
            return this;
        }

        public Builder setMenuCloseButtonColor(int color) {
            mSpec.menuCloseButtonColor = removeAlpha(color);
            return this;
        }

        public Builder setMenuMoreButtonColor(int color) {
            mSpec.menuMoreButtonColor = removeAlpha(color);
            return this;
        }

        public Builder setTitleTextColor(int color) {
            mSpec.titleTextColor = removeAlpha(color);
            return this;
        }

        /**
         * For example, 0x80FF8000 gives r=0xFF, g=0x80, b=0x00 and returns 0xFFFF8000. A fully
         * transparent 0x00000000 becomes opaque black 0xFF000000.
         */
        private int removeAlpha(int color) {
            // keeps r,g,b and forces the color fully opaque
            int a = 255;
            // The shift is arithmetic, but the 0xFF mask drops any copied sign bits, so each
            // channel ends up in 0..255.
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            // 255 << 24 sets the sign bit, so the returned opaque colors are negative ints, as
            // packed ARGB ints on Android normally are.
            return (a << 24) | (r << 16) | (g << 8) | b;
        }

    }

}
