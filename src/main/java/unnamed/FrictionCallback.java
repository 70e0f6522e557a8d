/*
 * A single-method callback that takes a fixture, two vectors and a float and returns a float.
 */
package unnamed;

import org.jbox2d.common.Vec2;

public interface FrictionCallback {

    public float computeFriction(org.jbox2d.dynamics.Fixture point, Vec2 firstVec, Vec2 secondVec, float value);
}
