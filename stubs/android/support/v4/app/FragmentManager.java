// Stand-in for the legacy support FragmentManager (not served here): the AndroidX FragmentManager under its old name.
package android.support.v4.app;

public class FragmentManager extends androidx.fragment.app.FragmentManager {
    public FragmentManager() {
    }
}
