package com.telsalia.android.recreation.immerse

/**
 * Top-level consts are shared by every file in this package, whatever the file they sit in.
 */
const val TAG = "ImmerseActivity"
const val UP = "up"
const val FEED = "feed"
const val SHORT_VIDEO = "short_video"
