package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * Callbacks for contact start, end and the solver steps around each contact.
 */
public interface ContactCallback
{
    void beginContact(final Contact p0);
    
    void endContact(final Contact p0);
    
    void postSolve(final Contact p0, final FloatBuffers p1);
    
    void preSolve(final Contact p0, final Manifold p1);
}
