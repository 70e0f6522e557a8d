/*
 * A fragment manager that keeps DefaultFragmentManager's behaviour. Both constructors, for a
 * parent fragment or an activity host, and createFragment pass straight to the superclass.
 */
package com.mpaas.mriver.integration.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;

public class MRFragmentManager extends DefaultFragmentManager {
    public MRFragmentManager(App app, int containerId, Fragment parentFragment) {
        super(app, containerId, parentFragment);
    }

    public MRFragmentManager(App app, int containerId, FragmentActivity activity) {
        super(app, containerId, activity);
    }

    @Override
    public RVFragment createFragment() {
        return super.createFragment();
    }
}
