/*
 * Sets up a weld joint between two bodies. initialize turns one world anchor into each body's
 * local coordinates and records B's angle minus A's angle: angles 0.5 and 0.2 rad give 0.3.
 * Frequency and damping stay 0 unless they are set.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.JointType;

public class WeldJoint extends JointDef {
    public final Vec2 localAnchorA;
    public final Vec2 localAnchorB;
    public float referenceAngle;
    public float frequency;
    public float dampingRatio;

    public WeldJoint() {
        type = JointType.WELD;
        this.localAnchorA = new Vec2();
        this.localAnchorB = new Vec2();
        this.referenceAngle = 0.0f;
    }

    public void initialize(Body bodyA, Body bodyB, Vec2 anchor) {
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        this.bodyA.getLocalPointToOut(anchor, this.localAnchorA);
        this.bodyB.getLocalPointToOut(anchor, this.localAnchorB);
        this.referenceAngle = this.bodyB.getAngle() - this.bodyA.getAngle();
    }
}
