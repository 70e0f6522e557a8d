/*
 * An interface for reading and setting a shape's state: position, pose, rotation matrix, velocity,
 * size, segment endpoints, bounds, edge and normal vectors, and an active flag.
 */
package unnamed;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

public interface ShapeAccessor {

    void setLinearVelocity(float x, float y);

    void setPose(float x, float y, float angle);

    void setRotation(Mat22 rotation);

    void setPosition(Vec2 position);

    void setSegment(Vec2 v1, Vec2 v2);

    void setActive(boolean active);

    boolean isActive();


    Mat22 getRotation();

    void setSize(float x, float y);

    Vec2 getVelocity();

    void setVelocity(Vec2 velocity);

    void setBounds(Vec2 lowerBound, Vec2 upperBound);

    void setEdges(Vec2 vertex2, Vec2 normal);

    void setNormals(Vec2 normal, Vec2 vertex1);

    Vec2 getCenter();
}
