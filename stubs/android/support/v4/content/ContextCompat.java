// Stand-in for the legacy support ContextCompat (not served here): the AndroidX ContextCompat under its old name.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
