/*
 * Settings for a jbox2d motor joint: the target offset of body B relative to body A, plus force
 * and torque limits and a correction factor.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.JointType;

public class MotorJoint extends BaseJoint {
    public float angularOffset = 0.0f;
    public float correctionFactor = 0.3f;
    public final Vec2 linearOffset = new Vec2();
    public float maxForce = 1.0f;
    public float maxTorque = 1.0f;

    public MotorJoint() {
        super(JointType.MOTOR);
    }

    /**
     * Both bodies must be non-null. The linear offset is B's position expressed in A's local
     * frame, and the angular offset is B's angle minus A's; for example, angles 0.5 and 1.25 give
     * 0.75.
     */
    public void initialize(Body bA, Body bB) {
        this.bodyA = bA;
        this.bodyB = bB;
        this.bodyA.getLocalPoint(this.bodyB.getPosition(), this.linearOffset);
        float angleA = this.bodyA.getAngle();
        this.angularOffset = this.bodyB.getAngle() - angleA;
    }
}
