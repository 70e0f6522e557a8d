/*
 * Interface for components that return data of type T for a given user action, and an enum of
 * those actions, each carrying a string label.
 */
package com.mpaas.mriver.integration.service.performancepanel;

import android.text.TextUtils;

public interface DataProvider<T> {
    /**
     * provide data.
     */
    T provideData(UserAction action);

    enum UserAction{
        ACTION_SWITCH_TAB("switch_tab"),
        ACTION_SWITCH_PAGE("switch_page"),
        ACTION_NORMAL("normal");

        public String mUserAction;

        UserAction(String action){
            mUserAction = action;
        }

        @Override
        public final String toString() {
            // Returns the label, or "no action" when the label is empty.
            return TextUtils.isEmpty(mUserAction) ? "no action" : mUserAction;
        }
    }
}
