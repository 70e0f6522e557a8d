// Stand-in for the repackaged Android Architecture Lifecycle (not served here): the members this app calls.
package com.norrinix.thirdparty.arch.lifecycle;

/**
 * The lifecycle of a component, as a current state.
 */
public abstract class Lifecycle {
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }

    public abstract State getCurrentState();
}
