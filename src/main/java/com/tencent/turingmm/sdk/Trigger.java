/*
 * Interface with no methods; Request2 and its Builder hold one as a listener.
 */
package com.tencent.turingmm.sdk;

public interface Trigger
{
}
