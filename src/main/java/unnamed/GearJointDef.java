/*
 * Configures a JBox2D gear joint that couples two existing joints by a ratio; the constructor
 * fixes the type to GEAR.
 */
package unnamed;

import org.jbox2d.dynamics.joints.Joint;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.JointType;

public class GearJointDef extends JointDef {
    public Joint joint1 = null;
    public Joint joint2 = null;
    public float ratio;

    public GearJointDef() {
        type = JointType.GEAR;
    }
}
