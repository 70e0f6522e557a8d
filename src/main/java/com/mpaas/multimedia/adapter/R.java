package com.mpaas.multimedia.adapter;

public final class R {
}
