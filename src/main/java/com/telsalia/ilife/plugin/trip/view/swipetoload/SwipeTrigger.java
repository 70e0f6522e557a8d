/*
 * Declares five callbacks for a swipe trigger; onMove passes an int offset plus completion and
 * automatic flags.
 */
package com.telsalia.ilife.plugin.trip.view.swipetoload;

public abstract interface SwipeTrigger {
    // 进行准备
    abstract void onPrepare();

    // 偏移量
    abstract void onMove(int y, boolean isComplete, boolean automatic);

    // 释放
    abstract void onRelease();

    // 完成
    abstract void onComplete();

    // 重置
    abstract void onReset();
}
