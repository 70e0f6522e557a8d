/*
 * Holds a center, a local center and an angle; copyFrom copies the values into this object's own
 * vectors.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class SweepState2 {
    public final Vec2 localCenter = new Vec2();

    public final Vec2 center = new Vec2();
    
    public float angle = 0;

    public void copyFrom(SweepState2 other) {
        localCenter.set(other.localCenter);
        center.set(other.center);
        angle = other.angle;
    }
}
