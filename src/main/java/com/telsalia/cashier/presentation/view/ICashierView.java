/*
 * Screen contract the presenter drives: loading state, order rendering, a notice dialog and
 * closing, plus a destroyed check for late async callbacks.
 */
package com.telsalia.cashier.presentation.view;

import android.content.Context;

import com.telsalia.cashier.core.pay.PayType;

import java.util.List;

public interface ICashierView {

    Context getViewContext();

    boolean isViewDestroy();

    void hideLoading();

    void showDialog(String text);

    void showOrderInfo(String remark, double price, String organName, List<PayType> payTypeList, PayType defaultPayType);

    void showPayDialog(String msg);

    void finish();

}
