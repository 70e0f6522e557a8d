package unnamed;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

/**
 * Chain of segments: child i is the edge from vertex i to i + 1, so count vertices give count - 1
 * children.
 */
public class ChainShape extends PhysicsShape
{
    public final Vec2 prevVertex;
    public final Vec2 nextVertex;
    public boolean hasPrevVertex;
    public boolean hasNextVertex;
    public final SegmentShape edge;
    public Vec2[] vertices;
    public int count;
    
    public ChainShape() {
        super(ShapeType.CHAIN);
        this.prevVertex = new Vec2();
        this.nextVertex = new Vec2();
        this.hasPrevVertex = false;
        this.hasNextVertex = false;
        this.edge = new SegmentShape();
        this.vertices = null;
        this.count = 0;
        super.radius = PhysicsConstants.POLYGON_RADIUS;
        this.count = 0;
    }
    
    /**
     * Copies the points and closes the loop by repeating the first vertex, e.g. 4 points give 5
     * vertices and 4 edges. The ghost vertices are the last point and vertex 1, so the ends join
     * smoothly. Throws when consecutive points are closer than LINEAR_SLOP. The closing edge from
     * last to first is not checked. A throw leaves count set and vertices unfilled.
     */
    public void createLoop(final Vec2[] points, final int pointCount) {
        this.count = pointCount + 1;
        this.vertices = new Vec2[this.count];
        for (int i = 1; i < pointCount; ++i) {
            final float distSq = MathHelper.distanceSquared(points[i - 1], points[i]);
            if (distSq < PhysicsConstants.LINEAR_SLOP * PhysicsConstants.LINEAR_SLOP) {
                throw new RuntimeException("Vertices of chain shape are too close together");
            }
        }
        for (int j = 0; j < pointCount; ++j) {
            this.vertices[j] = new Vec2(points[j]);
        }
        this.vertices[pointCount] = new Vec2(this.vertices[0]);
        this.prevVertex.set(this.vertices[this.count - 2]);
        this.nextVertex.set(this.vertices[1]);
        this.hasPrevVertex = true;
        this.hasNextVertex = true;
    }
    
    public void clear() {
        this.vertices = null;
        this.count = 0;
    }
    
    @Override
    public int getChildCount() {
        return this.count - 1;
    }
    
    public void getChildEdge(final SegmentShape segment, final int index) {
        segment.radius = super.radius;
        final Vec2 start = this.vertices[index + 0];
        final Vec2 end = this.vertices[index + 1];
        segment.start.x = start.x;
        segment.start.y = start.y;
        segment.end.x = end.x;
        segment.end.y = end.y;
        // Interior neighbours come from the array. At the ends the ghost vertices are used, and
        // they are flagged only when set.
        if (index > 0) {
            final Vec2 previous = this.vertices[index - 1];
            segment.previous.x = previous.x;
            segment.previous.y = previous.y;
            segment.hasPrevious = true;
        }
        else {
            segment.previous.x = this.prevVertex.x;
            segment.previous.y = this.prevVertex.y;
            segment.hasPrevious = this.hasPrevVertex;
        }
        if (index < this.count - 2) {
            final Vec2 next = this.vertices[index + 2];
            segment.next.x = next.x;
            segment.next.y = next.y;
            segment.hasNext = true;
        }
        else {
            segment.next.x = this.nextVertex.x;
            segment.next.y = this.nextVertex.y;
            segment.hasNext = this.hasNextVertex;
        }
    }
    
    @Override
    public PhysicsShape clone() {
        final ChainShape chainShape = new ChainShape();
        chainShape.createChainNoAdjacency(this.vertices, this.count);
        chainShape.prevVertex.set(this.prevVertex);
        chainShape.nextVertex.set(this.nextVertex);
        chainShape.hasPrevVertex = this.hasPrevVertex;
        chainShape.hasNextVertex = this.hasNextVertex;
        return chainShape;
    }
    
    public void setPrevVertex(final Vec2 vertex) {
        this.prevVertex.set(vertex);
        this.hasPrevVertex = true;
    }
    
    @Override
    public float raycast(final Transform transform, final Vec2 point, final int index, final Vec2 output) {
        // The shared edge field is scratch space; each call overwrites it.
        final SegmentShape edge = this.edge;
        this.getChildEdge(edge, index);
        return edge.raycast(transform, point, 0, output);
    }
    
    @Override
    public boolean computeDistance(final DistanceQuery query, final SweepState2 sweepState, final Transform transform, final int index) {
        final SegmentShape edge = this.edge;
        final int next = index + 1;
        // The last vertex pairs with the first one.
        final int end = (next == this.count) ? 0 : next;
        edge.start.x = this.vertices[index].x;
        edge.start.y = this.vertices[index].y;
        edge.end.x = this.vertices[end].x;
        edge.end.y = this.vertices[end].y;
        return edge.computeDistance(query, sweepState, transform, 0);
    }
    
    @Override
    public void computeAABB(final AABB aabb, final Transform transform, final int index) {
        final Vec2 lower = aabb.lower;
        final Vec2 upper = aabb.upper;
        final int next = index + 1;
        final Vec2 first = this.vertices[index];
        final Vec2 second = this.vertices[(next == this.count) ? 0 : next];
        final Rot q = transform.q;
        final Vec2 p = transform.p;
        final float c = q.c;
        final float s = q.s;
        final float x = first.x;
        final float y = first.y;
        final float firstX = p.x + (c * x - s * y);
        final float firstY = p.y + (s * x + c * y);
        final float secondX = transform.p.x + (transform.q.c * second.x - transform.q.s * second.y);
        final float secondY = transform.p.y + (transform.q.s * second.x + transform.q.c * second.y);
        lower.x = ((firstX < secondX) ? firstX : secondX);
        lower.y = ((firstY < secondY) ? firstY : secondY);
        upper.x = ((firstX > secondX) ? firstX : secondX);
        upper.y = ((firstY > secondY) ? firstY : secondY);
    }
    
    @Override
    public void computeMass(final PoseSnapshot poseSnapshot, final float density) {
        poseSnapshot.mass = 0.0f;
        poseSnapshot.center.setZero();
        poseSnapshot.inertia = 0.0f;
    }
    
    /**
     * Open chain with both ghost vertices cleared. A throw on close vertices leaves count set to
     * pointCount with vertices unfilled.
     */
    public void createChainNoAdjacency(final Vec2[] points, final int pointCount) {
        this.count = pointCount;
        this.vertices = new Vec2[this.count];
        for (int i = 1; i < this.count; ++i) {
            final Vec2 previous = points[i - 1];
            final Vec2 current = points[i];
            final float distSq = MathHelper.distanceSquared(previous, current);
            if (distSq < PhysicsConstants.LINEAR_SLOP * PhysicsConstants.LINEAR_SLOP) {
                throw new RuntimeException("Vertices of chain shape are too close together");
            }
        }
        for (int j = 0; j < this.count; ++j) {
            this.vertices[j] = new Vec2(points[j]);
        }
        this.hasPrevVertex = false;
        this.hasNextVertex = false;
        this.prevVertex.setZero();
        this.nextVertex.setZero();
    }
    
    public void setNextVertex(final Vec2 vertex) {
        this.nextVertex.set(vertex);
        this.hasNextVertex = true;
    }
    
    @Override
    public boolean testPoint(final Transform transform, final Vec2 point) {
        return false;
    }
}
