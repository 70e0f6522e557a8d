/*
 * Process-wide holder of the title bar look: a light and a dark TitleViewStyleSpec, optional
 * button icons, and a calculator that decides whether a background color counts as light.
 * getInstance lazily creates one shared object using double-checked locking on the volatile
 * instance field. Both specs start from the Builder defaults and the setters replace them. Every
 * setter except setIconSpec ignores null, so the specs and calculator stay non-null through them.
 */
package com.mpaas.mriver.base.view;

import com.mpaas.mriver.base.view.spec.TitleViewIconSpec;
import com.mpaas.mriver.base.view.spec.TitleViewStyleSpec;

/**
 * Title: 自定义TitleBar的外观与行为
 */
public final class TitleViewSpecProvider {

    public interface TitleViewStyleCalculator {
        boolean isLightStyle(int backgroundColor);
    }

    public TitleViewStyleSpec mLightThemeSpec = TitleViewStyleSpec.Builder.createLightSpecBuilder().build();

    public TitleViewStyleSpec mDarkThemeSpec = TitleViewStyleSpec.Builder.createDarkSpecBuilder().build();

    /**
     * Null until setIconSpec is called; getIconSpec returns it as is.
     */
    public TitleViewIconSpec mIconSpec;

    public TitleViewStyleCalculator mStyleCalculator = new TitleViewStyleCalculator() {
        @Override
        public boolean isLightStyle(int backgroundColor) {
            // Exact int comparison against the current light spec's background, read at each call,
            // so setLightStyleSpec changes the answer. With the default white 0xFFFFFFFF, an input
            // of 0xFFFEFEFE is not light. A translucent input never matches a background set
            // through the Builder, because the Builder always makes it opaque.
            return backgroundColor == mLightThemeSpec.getBackgroundColor();
        }
    };

    public static volatile TitleViewSpecProvider instance = null;

    public static TitleViewSpecProvider getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances. Because the field is volatile, threads that skip the lock see a fully
        // built object.
        if (instance == null) {
            synchronized (TitleViewSpecProvider.class) {
                if (instance == null) {
                    instance = new TitleViewSpecProvider();
                }
            }
        }
        return instance;
    }

    /**
     * 获取深色风格style
     */
    public final TitleViewStyleSpec getDarkSpec() {
        return mDarkThemeSpec;
    }

    /**
     * 获取按钮 icon 信息
     */
    public final TitleViewIconSpec getIconSpec() {
        return mIconSpec;
    }

    /**
     * 获取浅色风格style
     */
    public final TitleViewStyleSpec getLightSpec() {
        return mLightThemeSpec;
    }

    /**
     * 获取风格计算器
     */
    public final TitleViewStyleCalculator getStyleCalculator() {
        return mStyleCalculator;
    }

    /**
     * 设置深色风格的自定义style
     */
    public final void setDarkStyleSpec(TitleViewStyleSpec titleViewStyleSpec) {
        if (null != titleViewStyleSpec) {
            mDarkThemeSpec = titleViewStyleSpec;
        }
    }

    /**
     * 为TitleBar指定按钮 icon 信息
     */
    public final void setIconSpec(TitleViewIconSpec spec) {
        mIconSpec = spec;
    }

    /**
     * 设置浅色风格的自定义style
     */
    public final void setLightStyleSpec(TitleViewStyleSpec titleViewStyleSpec) {
        if (null != titleViewStyleSpec) {
            mLightThemeSpec = titleViewStyleSpec;
        }
    }

    /**
     * 为TitleBar指定风格计算器
     */
    public final void setStyleCalculator(TitleViewStyleCalculator titleViewStyleCalculator) {
        if (null != titleViewStyleCalculator) {
            mStyleCalculator = titleViewStyleCalculator;
        }
    }
}
