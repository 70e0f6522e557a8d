// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api, host runtime, not rebuilt): the load states of a page.
package com.mpaas.mriver.nebula.api;

public class PageStatus {
    public static final int LOADING = 0;
    public static final int FINISHED = 1;
    public static final int ERROR = 2;
}
