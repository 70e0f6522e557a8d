package com.mpaas.mriver.integration.view.menu.state;

/**
 * Told when the current action state of a page changes; state is null when nothing is on.
 */
public interface TinyAppActionStateListener {
    void onStateChanged(TinyAppActionState state);
}
