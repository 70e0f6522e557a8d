/*
 * Operations the cashier view calls on its presenter: start payment, load the order, and lifecycle
 * hooks.
 */
package com.telsalia.cashier.presentation.presenter;

import androidx.annotation.NonNull;

import com.telsalia.cashier.core.pay.PayType;

public interface ICashierPresenter {

    void startPay(@NonNull PayType item);

    void getOrderInfo();

    void onDestroy();

    void onViewStart();

}
