// Stand-in for the Mriver page container SDK (not in the tree): called when the header may collapse.
package com.mpaas.mriver.integration.view.content;

public interface H5PullFinishListener {
    void onPullFinish();
}
