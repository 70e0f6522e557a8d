// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.mvp;

/** A presenter owned by one screen. */
public interface IPresenter {
    void onStart();

    void onDestroy();
}
