// Stand-in for the Mriver tracker (not in the tree): why page performance is being collected.
package com.mpaas.mriver.integration.tracker;

public enum TrackOriginType {
    PAGE_EXIT, PAGE_PAUSE, APP_EXIT
}
