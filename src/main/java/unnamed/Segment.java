/*
 * Segment with final Vec2 endpoints, changed in place, plus a distance and index.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class Segment {
    public final Vec2 start = new Vec2();
    public final Vec2 end = new Vec2();
    public float distance;
    public int index;
}
