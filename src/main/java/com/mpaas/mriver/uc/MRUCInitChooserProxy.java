package com.mpaas.mriver.uc;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.mpaas.mriver.nebula.api.uc.MRUCInitCallback;

/**
 * Decides who initialises the UC kernel and where its so files are. MRUCServiceImpl uses a
 * registered implementation, or else the default chooser for the linked UC version.
 */
public interface MRUCInitChooserProxy extends Proxiable {
    String getWebViewCoreSoPath();

    boolean triggerInit(Context context, boolean useNewEnv, Bundle setupConfig, int initMode, MRUCInitCallback callback);

    /**
     * 0: mriver initialises the kernel, 1: nebula does, 2: someone else.
     */
    int getUCInitMode();
}
