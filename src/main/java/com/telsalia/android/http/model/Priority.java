/*
 * Priority levels ordered from Integer.MAX_VALUE (UI_TOP) down to Integer.MIN_VALUE (BG_LOW), with
 * DEFAULT at zero.
 */
package com.telsalia.android.http.model;

/** 优先级 */
public interface Priority {

    int UI_TOP = Integer.MAX_VALUE;

    int UI_NORMAL = 1000;

    int UI_LOW = 100;

    int DEFAULT = 0;

    int BG_TOP = -100;

    int BG_NORMAL = -1000;

    int BG_LOW = Integer.MIN_VALUE;
}
