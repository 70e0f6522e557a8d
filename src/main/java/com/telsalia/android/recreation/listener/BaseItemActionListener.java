package com.telsalia.android.recreation.listener;

/**
 * 各种跳转事件代理类
 */
public interface BaseItemActionListener {

}
