/*
 * Groups two Sweep and two Transform objects, each allocated once per instance, with a dirty flag.
 */
package unnamed;

import org.jbox2d.common.Sweep;
import org.jbox2d.common.Transform;

public class SweepState {
    public Sweep startSweep = new Sweep();
    public Sweep endSweep = new Sweep();
    public Transform startTransform = new Transform();
    public Transform endTransform = new Transform();
    public boolean dirty;
}
