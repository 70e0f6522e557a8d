/*
 * Circle collision shape built on JBox2D math types, held as a local center and the inherited
 * radius. Each query first moves the center into world space with the transform's rotation and
 * translation, then tests containment, measures signed distance, intersects a ray, bounds the
 * circle or computes mass. With one child and one vertex, every vertex and support query returns
 * the center.
 */
package unnamed;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class CircleShape extends PhysicsShape {
    public final Vec2 center;
    
    public CircleShape() {
        super(ShapeType.CIRCLE);
        center = new Vec2();
        radius = 0.0f;
    }
    
    @Override
    public final int getChildCount() {
        return 1;
    }
    
    public final Vec2 getSupportVertex(final Vec2 vec2) {
        return center;
    }
    
    public final Vec2 getVertex(final int n) {
        return center;
    }
    
    public final int getSupportIndex(final Vec2 vec2) {
        return 0;
    }
    
    public final int getVertexCount() {
        return 1;
    }
    
    @Override
    public final boolean testPoint(final Transform transform, final Vec2 vec2) {
        final Rot q = transform.q;
        final Vec2 p = transform.p;
        final float n = -(q.c * center.x - q.s * center.y + p.x - vec2.x);
        final float n2 = -(q.s * center.x + q.c * center.y + p.y - vec2.y);
        // Edge points count as inside: center (0,0), radius 1, identity transform and point
        // (0.6,0.8) give 0.36 + 0.64 = 1 <= 1.
        return n * n + n2 * n2 <= radius * radius;
    }
    
    @Override
    public float raycast(final Transform xf, final Vec2 p2, final int index, final Vec2 normal) {
        final Rot q = xf.q;
        final float n = q.c * center.x - q.s * center.y + xf.p.x;
        final float n2 = q.s * center.x + q.c * center.y + xf.p.y;
        final float n3 = p2.x - n;
        final float n4 = p2.y - n2;
        final float l = MathHelper.sqrt(n3 * n3 + n4 * n4);
        normal.x = n3 * 1.0f / l;
        normal.y = n4 * 1.0f / l;
        // Signed distance from p2 to the surface, negative inside, with normal the unit direction
        // from center to p2: center (0,0), radius 1 and p2 (3,4) give length 5, normal (0.6,0.8)
        // and result 4.
        return l - radius;
    }
    
    @Override
    public final boolean computeDistance(final DistanceInput distanceInput, final SweepState2 sweepState2, final Transform transform, final int n) {
        final Vec2 localCenter = sweepState2.localCenter;
        final Vec2 center = sweepState2.center;
        final Rot q = transform.q;
        final Vec2 p = transform.p;
        final float n2 = q.c * this.center.x - q.s * this.center.y + p.x;
        final float n3 = q.s * this.center.x + q.c * this.center.y + p.y;
        final float n4 = localCenter.x - n2;
        final float n5 = localCenter.y - n3;
        final float radius = this.radius;
        final float n6 = center.x - localCenter.x;
        final float n7 = center.y - localCenter.y;
        final float n8 = n4 * n6 + n5 * n7;
        final float n9 = n6 * n6 + n7 * n7;
        final float n10 = n8 * n8 - n9 * (n4 * n4 + n5 * n5 - radius * radius);
        // Solves |s + t*r| = radius with s = localCenter minus the world center and r = center
        // minus localCenter; a negative discriminant means a miss, and a squared length of r under
        // float epsilon is rejected before it is divided by.
        if (n10 < 0.0f || n9 < 1.1920929E-7f) return false;
        final float n11 = -(n8 + MathHelper.sqrt(n10));
        // The nearer root, scaled by that squared length, must lie in [0, angle times it], so a
        // start inside the circle gives no hit; start (-3,0), end (3,0), angle 1 and a unit circle
        // at the origin give 12 of 36, fraction 1/3 and normal (-1,0).
        if (!(0.0f <= n11 && n11 <= sweepState2.angle * n9)) return false;
        final float b = n11 / n9;
        distanceInput.fraction = b;
        distanceInput.normal.x = b * n6 + n4;
        distanceInput.normal.y = b * n7 + n5;
        distanceInput.normal.normalize();
        return true;
    }
    
    @Override
    public final void computeAABB(final AABB aabb, final Transform transform, final int n) {
        final Rot q = transform.q;
        final Vec2 p = transform.p;
        final float n2 = q.c * center.x - q.s * center.y + p.x;
        final float n3 = q.s * center.x + q.c * center.y + p.y;
        aabb.lower.x = n2 - radius;
        aabb.lower.y = n3 - radius;
        aabb.upper.x = n2 + radius;
        aabb.upper.y = n3 + radius;
    }
    
    @Override
    public final void computeMass(final PoseSnapshot massData, final float n) {
        massData.angle = n * 3.1415927f * radius * radius;
        massData.position.x = center.x;
        massData.position.y = center.y;
        // The mass, density times pi r squared, goes into angle; angle0 is that mass times 0.5 r
        // squared plus the squared center offset, the inertia about the body origin.
        massData.angle0 = massData.angle * (0.5f * radius * radius + (center.x * center.x + center.y * center.y));
    }
    
    @Override
    public final PhysicsShape clone() {
        final CircleShape circleShape = new CircleShape();
        circleShape.center.x = center.x;
        circleShape.center.y = center.y;
        circleShape.radius = radius;
        return circleShape;
    }
}
