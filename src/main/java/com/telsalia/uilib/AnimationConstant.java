package com.telsalia.uilib;

/**
 * UI库 动画static的常量类
 */
public class AnimationConstant {
    //下拉刷新 动画
    public static String ANIMATION_REFRESH = "refresh_new.json";
    //下拉刷新前阶段 动画
    public static String ANIMATION_REFRESH_BEFORE = "refresh_new_before.json";
    //加载更多 动画
    public static String ANIMATION_LOAD_MORE_IMAGE = "animation_load_more.json";
    //白色loading动画
    public static String ANIMATION_LOADING_WHITE = "animation_loading_normal.json";
    //loading动画
    public static String ANIMATION_LOADING_NORMAL = "uikit_animation_normal_loading.json";
    //列车界面loading动画
    public static String ANIMATION_LOADING_TRAIN = "animation_loading_train.json";
}
