// Stand-in for mPaaS core (not in the tree): a host class named in the manifest that builds the init parameters.
package com.mpaas;

import android.content.Context;

import com.mpaas.core.MPInitParam;

public interface MPInitParamManifest {
    MPInitParam initParam(Context context);
}
