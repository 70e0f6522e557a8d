/*
 * Empty class with no fields or methods.
 */
package com.tencent.turingmm.sdk;

public class CtorMarker
{
}
