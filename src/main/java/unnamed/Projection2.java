/*
 * Holds a point and a distance as one mutable result; the point object is created once and never
 * replaced.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class Projection2 {
    public final Vec2 point = new Vec2();
    public float distance;

    public Projection2() {
    }
}
