package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public class ContactHandler extends ou1 {
    public ContactHandler(tw1 world) {
        super(world);
    }

    @Override
    public void a(bu1 fixtureA, int indexA, bu1 fixtureB, int indexB) {
        // Adds nothing beyond the parent call.
        super.a(fixtureA, indexA, fixtureB, indexB);
    }

    @Override
    public void a(Manifold manifold, Transform xfA, Transform xfB) {
        // Fills the given manifold using both transforms; the unchecked casts throw
        // ClassCastException on other types.
        p.o().a(manifold, (kt1) f.h(), xfA, (mt1) g.h(), xfB);
    }


}
