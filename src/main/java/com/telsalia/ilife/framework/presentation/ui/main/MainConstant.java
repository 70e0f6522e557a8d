/*
 * Holds the tab index values 0 to 3, which are passed under GOTO_TAB, and the string keys for
 * extras used when navigating to the main page.
 */
package com.telsalia.ilife.framework.presentation.ui.main;

public class MainConstant {
    public static final int TAB_MAIN = 0;
    public static final int TAB_TRIP = 1;
    public static final int TAB_CONTENT = 2;
    public static final int TAB_MANAGER = 3;


    /**扩展字段，表示是否需要启动行程
     * */
    public static final String GO_TRIP = "go_trip";

    /**外部通过参数key向某个tab跳转用的
     * */
    public static final String GOTO_TAB = "goto_tab";
    /**当前tab的子tab，一般是首页的tab有多个按钮的情况
     * */
    public static final String CHILD_INDEX = "child_index";
}
