// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.mvp;

/** The data side of a presenter. */
public interface IModel {
    void onDestroy();
}
