package cn.zenbedex.android.core.payload;

public abstract class Payload {
    public abstract String toJson();
}
