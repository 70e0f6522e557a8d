package net.peldavia.jsbridge;

/** Called when back is pressed on the first page of the web view's history. */
public interface FinishBackFunction {
    void onCallBack();
}
