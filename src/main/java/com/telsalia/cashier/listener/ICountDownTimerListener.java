/*
 * Single callback for when a countdown ends; the cashier page implements it.
 */
package com.telsalia.cashier.listener;

public interface ICountDownTimerListener {

    void onTimeFinish();
}
