/*
 * RNActivity subclass that adds no members of its own.
 */
package com.telsalia.android.rn.internal;

public class RNTransparentActivity extends RNActivity {
}
