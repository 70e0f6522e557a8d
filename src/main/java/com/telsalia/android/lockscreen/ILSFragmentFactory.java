package com.telsalia.android.lockscreen;

import androidx.fragment.app.Fragment;

/**
 * Builds the fragment a lock screen event shows. create is called each time the lock screen page
 * shows the event, so it must return a new fragment.
 */
public interface ILSFragmentFactory {
    Fragment create();
}
