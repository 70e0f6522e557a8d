// Stand-in for the mPaaS Nebula adapter (host runtime, not served here): told how a package update ended.
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaUpdateCallback {
    public void onResult(boolean success, boolean isLimit, String detailCode) {
    }
}
