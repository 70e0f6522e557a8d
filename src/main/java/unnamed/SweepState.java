package unnamed;

import org.jbox2d.common.Transform;

/**
 * Start and end values are separate instances, each allocated once with the holder.
 */
public class SweepState {
    public us1.b startSweep = new us1.b();
    public us1.b endSweep = new us1.b();
    public Transform startTransform = new Transform();
    public Transform endTransform = new Transform();
    public boolean dirty;
}
