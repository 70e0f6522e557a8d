// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration, host runtime, not rebuilt): the fragment a mini app is shown in when embedded; the container engine is not rebuilt here, so it shows nothing.
package com.mpaas.mriver.integration;

import androidx.fragment.app.Fragment;

public class MriverFragmentBase extends Fragment {

    /** Entry used in the main process. */
    public static class Main extends MriverFragmentBase {
    }
}
