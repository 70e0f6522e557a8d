/*
 * Describes a pulley joint between two bodies, with default anchors, zero lengths, a ratio of 1
 * and collideConnected on. initialize takes world-space points, turns the body anchors into local
 * points and derives each rope length as the distance from its anchor to its ground anchor.
 */
package unnamed;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.JointType;

public class PulleyJointDef extends JointDef {

    public Vec2 localAnchorA;

    public Vec2 localAnchorB;

    public Vec2 groundAnchorA;

    public Vec2 groundAnchorB;

    public float lengthA;

    public float lengthB;

    public float ratio;

    public PulleyJointDef() {
        type = JointType.PULLEY;
        groundAnchorA = new Vec2(-1.0f, 1.0f);
        groundAnchorB = new Vec2(1.0f, 1.0f);
        localAnchorA = new Vec2(-1.0f, 0.0f);
        localAnchorB = new Vec2(1.0f, 0.0f);
        lengthA = 0.0f;
        lengthB = 0.0f;
        ratio = 1.0f;
        collideConnected = true;
    }

    public void initialize(Body bA, Body bB, Vec2 groundAnchorA, Vec2 groundAnchorB, Vec2 anchorA, Vec2 anchorB, float ratio) {
        this.bodyA = bA;
        this.bodyB = bB;
        // The ground anchors are stored as the given references, so later changes to those Vec2
        // objects show up here.
        this.groundAnchorA = groundAnchorA;
        this.groundAnchorB = groundAnchorB;
        this.localAnchorA = this.bodyA.getLocalPoint(anchorA);
        this.localAnchorB = this.bodyB.getLocalPoint(anchorB);
        // For example, anchorA at (0, 0) and groundAnchorA at (3, 4) give lengthA = 5; the ratio
        // is stored unchecked.
        Vec2 d = anchorA.sub(groundAnchorA);
        this.lengthA = d.length();
        d = anchorB.sub(groundAnchorB);
        this.lengthB = d.length();
        this.ratio = ratio;
    }
}
