/*
 * Turns a JBox2D contact manifold, stored in body-local terms, into world-space data: one normal,
 * a contact point per manifold point, and the signed gap at each. The caller passes both body
 * transforms and radii to initializeWorldManifold, then reads the public fields, which are
 * preallocated and overwritten on each call rather than reallocated. worldCenterA and worldCenterB
 * double as scratch vectors, so after a face case they hold the reference point and the last clip
 * point, not body centres.
 */
package unnamed;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public class WorldManifoldCalculator {

    /**
     * Signed gap per contact, negative when the shapes overlap; a call sets only the first
     * pointCount entries.
     */
    public final float[] separations;
    public final Vec2 worldCenterA = new Vec2();
    public final Vec2 worldCenterB = new Vec2();
    public final Vec2[] worldPoints;
    public final Vec2 normal = new Vec2();


    public WorldManifoldCalculator() {
        // Both arrays are sized by PhysicsConstants.VELOCITY_ITERATIONS, so a manifold with more
        // points than that would index past their ends.
        this.worldPoints = new Vec2[PhysicsConstants.VELOCITY_ITERATIONS];
        this.separations = new float[PhysicsConstants.VELOCITY_ITERATIONS];

        // Each slot gets its own Vec2 up front, so the calculation only writes into existing
        // objects.
        for (int i = 0; i < PhysicsConstants.VELOCITY_ITERATIONS; i++) {
            this.worldPoints[i] = new Vec2();
        }
    }

    // Computes the world normal, contact points and separations of the manifold
    public final void initializeWorldManifold(Manifold primaryManifold, Transform transformA, float radiusA, Transform transformB,
                                              float radiusB) {
        // With no points the method returns at once, and every field keeps its values from the
        // previous call.
        if (primaryManifold.pointCount == 0) {
            return;
        }
        Vec2 localPointA;
        Vec2 localPointB;
        float separation;
        switch (primaryManifold.type) {
            case CIRCLES: {
                // (1, 0) is the fallback normal when the two centres coincide.
                normal.x = 1.0f;
                normal.y = 0.0f;
                localPointA = primaryManifold.localPoint;
                // Applies the rotation (q.c and q.s are its cosine and sine) and then the
                // translation, giving A's circle centre in world space.
                worldCenterA.x = (transformA.q.c * localPointA.x - transformA.q.s * localPointA.y) + transformA.p.x;
                worldCenterA.y = (transformA.q.s * localPointA.x + transformA.q.c * localPointA.y) + transformA.p.y;
                localPointB = primaryManifold.points[0].localPoint;

                worldCenterB.x = (transformB.q.c * localPointB.x - transformB.q.s * localPointB.y) + transformB.p.x;
                worldCenterB.y = (transformB.q.s * localPointB.x + transformB.q.c * localPointB.y) + transformB.p.y;

                // squared distance compared against epsilon squared
                if (MathHelper.distance(worldCenterA, worldCenterB) > 1.4210855e-14f) {
                    // Example: centres (0, 0) and (3, 4) give the normal (0.6, 0.8).
                    normal.x = worldCenterB.x - worldCenterA.x;
                    normal.y = worldCenterB.y - worldCenterA.y;
                    normal.normalize();
                }
                // Continuing the example with radii 1 and 2: A's surface point is (0.6, 0.8), B's
                // is (1.8, 2.4), the contact point is their midpoint (1.2, 1.6), and the
                // separation is 2, the centre distance 5 minus both radii.
                float pointAX = worldCenterA.x + normal.x * radiusA;
                float pointAY = worldCenterA.y + normal.y * radiusA;
                float pointBX = worldCenterB.x - (normal.x * radiusB);
                float pointBY = worldCenterB.y - (normal.y * radiusB);
                Vec2[] points = this.worldPoints;
                points[0].x = 0.5f * (pointAX + pointBX);
                points[0].y = 0.5f * (pointAY + pointBY);
                separations[0] = ((pointBX - pointAX) * normal.x) + ((pointBY - pointAY) * normal.y);
                break;
            }
            case FACE_A: {
                // These aliases make localPointA the world reference point and localPointB the
                // current clip point, because they share objects with worldCenterA and
                // worldCenterB.
                localPointA = worldCenterA;
                localPointB = worldCenterB;
                // The normal comes from A's face rotated into world space, and the reference point
                // lies on that face.
                Rot.mulToOutUnsafe(transformA.q, primaryManifold.localNormal, normal);
                Transform.mulToOut(transformA, primaryManifold.localPoint, worldCenterA);
                for (int i = 0; i < primaryManifold.pointCount; i++) {
                    Transform.mulToOut(transformB, primaryManifold.points[i].localPoint, worldCenterB);
                    // Distance of B's clip point in front of A's face plane, measured along the
                    // normal.
                    separation = ((localPointB.x - localPointA.x) * normal.x) + ((localPointB.y - localPointA.y) * normal.y);
                    // Moves the clip point back onto A's surface, offset outward by radiusA, while
                    // B's surface point is the clip point moved inward by radiusB. Example: normal
                    // (0, 1), plane through the origin, clip point (2, 0.5), radiusA 0.1 and
                    // radiusB 0.2 give A's point (2, 0.1), B's point (2, 0.3), contact (2, 0.2)
                    // and separation 0.2, that is 0.5 minus both radii.
                    float newX = (normal.x * (radiusA - separation)) + localPointB.x;
                    float newY = (normal.y * (radiusA - separation)) + localPointB.y;
                    float pointBX = localPointB.x - (normal.x * radiusB);
                    float pointBY = localPointB.y - (normal.y * radiusB);
                    Vec2[] points = this.worldPoints;
                    points[i].x = 0.5f * (newX + pointBX);
                    points[i].y = 0.5f * (newY + pointBY);
                    separations[i] = ((pointBY - newY) * normal.y) + ((pointBX - newX) * normal.x);
                }
                break;
            }
            case FACE_B: {
                localPointA = worldCenterA;
                localPointB = worldCenterB;

                // Mirror of FACE_A: the face and reference point belong to B and the clip points
                // come from A, with newX/newY on B's surface and pointAX/pointAY on A's.
                Rot.mulToOutUnsafe(transformB.q, primaryManifold.localNormal, normal);
                Transform.mulToOut(transformB, primaryManifold.localPoint, worldCenterA);

                for (int i = 0; i < primaryManifold.pointCount; i++) {
                    Transform.mulToOut(transformA, primaryManifold.points[i].localPoint, worldCenterB);
                    separation = ((localPointB.x - localPointA.x) * normal.x) + ((localPointB.y - localPointA.y) * normal.y);
                    float newX = (normal.x * (radiusB - separation)) + localPointB.x;
                    float newY = (normal.y * (radiusB - separation)) + localPointB.y;
                    float pointAX = localPointB.x - (normal.x * radiusA);
                    float pointAY = localPointB.y - (normal.y * radiusA);
                    Vec2[] points = this.worldPoints;
                    points[i].x = 0.5f * (pointAX + newX);
                    points[i].y = 0.5f * (pointAY + newY);
                    // Computed as (A − B) · B's face normal, which equals (B − A) · the flipped
                    // normal set below, so the sign rule matches the other cases.
                    this.separations[i] = ((pointAY - newY) * normal.y) + ((pointAX - newX) * normal.x);
                }

                // the normal points from A to B
                normal.x *= -1.0f;
                normal.y *= -1.0f;
                break;
            }

        }
    }
}
