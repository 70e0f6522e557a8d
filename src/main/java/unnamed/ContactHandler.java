/*
 * Computes contact points between a polygon fixture and a circle fixture for JBox2D, handing the
 * narrow-phase test to the world pool's shared collision helper.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Transform;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.pooling.IWorldPool;

public class ContactHandler extends Contact {
    public ContactHandler(IWorldPool world) {
        super(world);
    }

    @Override
    public void init(Fixture fixtureA, int indexA, Fixture fixtureB, int indexB) {
        super.init(fixtureA, indexA, fixtureB, indexB);
    }

    @Override
    public void evaluate(Manifold manifold, Transform xfA, Transform xfB) {
        // Fixture A must hold a PolygonShape and fixture B a CircleShape; any other pairing makes
        // these casts throw ClassCastException.
        pool.getCollision().collidePolygonAndCircle(manifold, (PolygonShape) m_fixtureA.getShape(), xfA, (CircleShape) m_fixtureB.getShape(), xfB);
    }


}
