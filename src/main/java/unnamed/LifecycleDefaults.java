/*
 * Static helper that returns an owner's Lifecycle by delegating to its getLifecycle_2 accessor.
 */
package unnamed;

import com.norrinix.thirdparty.arch.lifecycle.Lifecycle;
import com.norrinix.thirdparty.arch.lifecycle.LifecycleRegistryOwner;

public final class LifecycleDefaults {

    public static Lifecycle getLifecycle(LifecycleRegistryOwner owner) {
        return owner.getLifecycle_2();
    }

}
