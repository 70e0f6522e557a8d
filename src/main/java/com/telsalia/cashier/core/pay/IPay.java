/*
 * Contract for a payment channel: pay starts a payment for the given client.
 */
package com.telsalia.cashier.core.pay;

import com.telsalia.cashier.CashierClient;

public interface IPay {

    void pay(CashierClient cashierClient);

}
