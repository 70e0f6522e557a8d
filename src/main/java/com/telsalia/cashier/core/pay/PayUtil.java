/*
 * An empty class with no fields, methods or constructors of its own.
 */
package com.telsalia.cashier.core.pay;

public class PayUtil {
}
