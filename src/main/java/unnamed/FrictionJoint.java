/*
 * JBox2D friction joint definition. It records each body's local anchor and impulse components
 * that start at zero, and its type is set to FRICTION at construction.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.JointType;

/**
 * A friction joint.
 */
public class FrictionJoint extends JointDef
{
    /**
     * Local anchor A and B.
     */
    public final Vec2 localAnchorA = new Vec2();
    public final Vec2 localAnchorB = new Vec2();

    public float impulseX = 0.0f;
    public float impulseY = 0.0f;

    public FrictionJoint()
    {
        type = JointType.FRICTION;
    }

    public void initialize(final Body bodyA, final Body bodyB, final Vec2 anchor)
    {
        this.bodyA = bodyA;
        this.bodyB = bodyB;

        // The one world-space anchor is converted into each body's local frame, so at setup both
        // local anchors name the same world point.
        bodyA.getLocalPointToOut(anchor, localAnchorA);
        bodyB.getLocalPointToOut(anchor, localAnchorB);
    }
}
