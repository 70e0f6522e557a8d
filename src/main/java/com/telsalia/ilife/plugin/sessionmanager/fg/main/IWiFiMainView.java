/*
 * Contract for a main-screen page that its host notifies when shown, hidden with a reason code, or
 * saving state.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.main;

import android.os.Bundle;

public interface IWiFiMainView {

    void onHide(int code);

    void onShow();

    void onSaveInstanceState(Bundle outPutState);

    interface HideTabCode {
        int CODE_SWITCH_TAB = 1;
        int CODE_LEAVE_MAIN_VIEW = 2;
    }
}
