// Stand-in for the legacy support Fragment (not served here): the AndroidX Fragment under its old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
    public Fragment() {
    }
}
