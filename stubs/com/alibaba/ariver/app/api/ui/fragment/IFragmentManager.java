// Stand-in for the Ariver container core (host runtime, not rebuilt): the page fragments of one app container.
package com.alibaba.ariver.app.api.ui.fragment;

import java.util.Set;

public interface IFragmentManager {
    RVFragment getFirstFragment();

    Set<RVFragment> getFragments();

    RVFragment getTopFragment();

    /** The AndroidX fragment manager the pages are added to. */
    androidx.fragment.app.FragmentManager getInnerManager();

    /** Points the manager at a new AndroidX manager (after the activity was re-created). */
    void resetInnerManager(androidx.fragment.app.FragmentManager manager);

    java.util.List<RVFragment> getFragmentList();
}
