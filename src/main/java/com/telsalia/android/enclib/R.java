package com.telsalia.android.enclib;

public final class R {}
