/*
 * Contact subclass that pairs two fixtures, each at child index 0, and has the registry's solver
 * fill the manifold from both shapes and transforms.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

/**
 * Contact between two fixtures.
 */
public class ContactEvaluator extends Contact{
	
	public ContactEvaluator(World world) {
		super(world);
	}
	
	public void addFixturePair(Fixture f1, Fixture f2) {
		super.addContact(f1, 0, f2, 0);
	}
	
	@Override
    public void evaluateContact(Manifold manifold, Transform xfA, Transform xfB) {
        contactRegistry.getSolver().evaluate(manifold, (CollisionShape) fixtureA.getShape(), xfA, (CollisionShape) fixtureB.getShape(), xfB);
	}
}
