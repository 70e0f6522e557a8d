// Stand-in for the legacy support FragmentStatePagerAdapter (not served here): the AndroidX one under its old name.
package android.support.v4.app;

public abstract class FragmentStatePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public FragmentStatePagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public abstract Fragment getItem(int position);
}
