// Stand-in for the Mriver page container SDK (not in the tree): the pull-to-refresh states.
package com.mpaas.mriver.integration.view.content;

public final class H5PullState {
    public static final int STATE_FIT_CONTENT = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_OVER = 2;
    public static final int STATE_FIT_EXTRAS = 3;

    private H5PullState() {
    }
}
