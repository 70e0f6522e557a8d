// Stand-in for the legacy support PagerAdapter (not served here): the AndroidX PagerAdapter under its old name.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public PagerAdapter() {
    }
}
