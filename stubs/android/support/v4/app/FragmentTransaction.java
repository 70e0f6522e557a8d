// Stand-in for the legacy support FragmentTransaction (not served here): the AndroidX FragmentTransaction under its old name.
package android.support.v4.app;

public abstract class FragmentTransaction extends androidx.fragment.app.FragmentTransaction {
    public FragmentTransaction() {
    }
}
