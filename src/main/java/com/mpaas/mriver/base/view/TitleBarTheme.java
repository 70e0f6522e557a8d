package com.mpaas.mriver.base.view;

// TitleBar themes.
public enum TitleBarTheme {
    /**
     * Only these two themes exist, one for each of the provider's light and dark style specs.
     */
    LIGHT,DARK
}
