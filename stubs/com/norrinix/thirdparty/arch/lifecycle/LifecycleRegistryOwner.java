// Stand-in for the repackaged Android Architecture Lifecycle (not served here): the members this app calls.
package com.norrinix.thirdparty.arch.lifecycle;

/**
 * A component that owns its lifecycle.
 */
public interface LifecycleRegistryOwner {
    Lifecycle getLifecycle_2();
}
