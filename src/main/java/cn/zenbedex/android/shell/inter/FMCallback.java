package cn.zenbedex.android.shell.inter;

/** Receives the encoded report once a collection has finished. */
public interface FMCallback {
    void onEvent(String blackbox);
}
