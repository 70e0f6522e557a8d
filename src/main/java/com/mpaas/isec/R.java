package com.mpaas.isec;

public final class R {
}
