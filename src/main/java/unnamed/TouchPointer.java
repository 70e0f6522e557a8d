/*
 * Holds one touch pointer's id, start and current positions, target and user data.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class TouchPointer {
    public final Vec2 startPos = new Vec2();
    public final Vec2 currentPos = new Vec2();
    public ByteColor target;
    public Object userData;
    public int pointerId;
}
