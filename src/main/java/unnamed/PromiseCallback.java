package unnamed;

import com.facebook.react.bridge.Promise;
import com.telsalia.android.rn.internal.nativemodule.RNHybridCallback;

/**
 * Hybrid-bridge callback that settles a React Native promise (see {@link RNHybridCallback}).
 */
public class PromiseCallback extends RNHybridCallback {

    public PromiseCallback(Promise promise) {
        super(promise);
    }
}
