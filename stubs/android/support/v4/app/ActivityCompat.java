// Stand-in for the legacy support ActivityCompat (not served here): the AndroidX ActivityCompat under its old name.
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
