// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.integration.lifecycle;

import io.reactivex.Observable;

/** A screen that announces when it is destroyed, so requests bound to it can stop. */
public interface Lifecycleable {
    Observable<Object> destroyEvents();
}
