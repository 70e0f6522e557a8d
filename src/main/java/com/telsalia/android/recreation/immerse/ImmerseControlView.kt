package com.telsalia.android.recreation.immerse

/**
 * SINGLE_CLICK and DOUBLE_CLICK must stay distinct, since click handling tells them apart by
 * value.
 */
const val SINGLE_CLICK = 1
const val DOUBLE_CLICK = 2
