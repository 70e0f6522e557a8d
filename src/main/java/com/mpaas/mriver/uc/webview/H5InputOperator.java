package com.mpaas.mriver.uc.webview;

/**
 * Actions the custom keyboard asks of its owner: the confirm key was pressed, or the keyboard
 * wants the page blurred and itself hidden.
 */
public interface H5InputOperator {
    void onKeyboardConfirm();

    void resizeAndHideKeyboard();
}
