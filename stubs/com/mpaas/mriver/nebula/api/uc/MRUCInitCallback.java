// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.uc, host runtime, not rebuilt): result of a UC kernel init.
package com.mpaas.mriver.nebula.api.uc;

public interface MRUCInitCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
