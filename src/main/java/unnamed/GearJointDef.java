package unnamed;

import org.jbox2d.dynamics.joints.JointType;

public class GearJointDef extends BaseJoint {
    public Joint joint1 = null;
    public Joint joint2 = null;
    public float ratio;

    public GearJointDef() {
        super(JointType.GEAR);
    }
}
