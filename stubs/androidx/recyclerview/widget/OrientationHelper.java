// Stand-in for AndroidX RecyclerView (not served here): orientation constants (the helper's measuring methods are not called).
package androidx.recyclerview.widget;

public abstract class OrientationHelper {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    OrientationHelper() { }
}
