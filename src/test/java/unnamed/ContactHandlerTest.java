package unnamed;

import static org.junit.Assert.assertEquals;

import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;
import org.junit.Test;

/** The engine's polygon-circle contact: a ball resting on a box touches it at one point, one that has left it touches none. */
public class ContactHandlerTest {
    @Test
    public void polygonAndCircleContactFindsTheTouchingPoint() {
        World world = new World(new Vec2(0, -10));
        PolygonShape box = new PolygonShape();
        box.setAsBox(2, 0.5f);
        CircleShape ball = new CircleShape();
        ball.m_radius = 0.5f;
        Body ground = world.createBody(new BodyDef());
        BodyDef ballDef = new BodyDef();
        ballDef.position.set(0, 0.9f);
        Body falling = world.createBody(ballDef);
        ContactHandler contact = new ContactHandler(world.getPool());
        contact.init(ground.createFixture(box, 1), 0, falling.createFixture(ball, 1), 0);
        Manifold manifold = new Manifold();
        contact.evaluate(manifold, ground.getTransform(), falling.getTransform());
        assertEquals(1, manifold.pointCount);
        Transform away = new Transform();
        away.set(new Vec2(0, 3), 0);
        contact.evaluate(manifold, ground.getTransform(), away);
        assertEquals(0, manifold.pointCount);
    }
}
