/*
 * Contact strategy for a jbox2d world: it creates a contact for a fixture pair and updates it
 * later.
 */
package unnamed;

import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

public interface Resolver {
    Contact resolve(World world, Fixture fixtureA, Fixture fixtureB);

    void update(World world, Contact contact);
}
