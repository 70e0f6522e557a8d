/*
 * Subclass of ou1 whose evaluate passes fixture A's shape cast to kt1 and fixture B's to jt1, with
 * their transforms, to the pool's collide.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class vu1 extends ou1 {

    public vu1(tw1 world) {
        super(world);
    }

    @Override
    public void init(bu1 fixtureA, int indexA, bu1 fixtureB, int indexB) {
        super.init(fixtureA, indexA, fixtureB, indexB);
    }

    @Override
    public void evaluate(Manifold manifold, Transform xfA, Transform xfB) {
        pool.getCollision().collide(manifold, ((kt1) fixtureA.getShape()), xfA, ((jt1) fixtureB.getShape()), xfB);
    }
}
