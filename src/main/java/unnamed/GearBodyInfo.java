/*
 * Plain holder for two body indices, a joint index, a ratio and a local center vector.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public class GearBodyInfo {
  public int bodyIndexA;
  public int bodyIndexB;
  public int jointIndex;
  public float ratio;
  public final Vec2 localCenter = new Vec2();
}
