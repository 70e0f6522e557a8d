/*
 * Holds a 2D pose (rotation matrix, position and a second offset vector named origin) plus an
 * optional y flip, and maps points between two frames with them. setNormals and setEdges undo each
 * other. getVelocity returns origin, setVelocity and setLinearVelocity set position, and setActive
 * and isActive write and read flipped.
 */
package unnamed;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

public class Transform2 implements ShapeAccessor {
    public final TransformState state;
    public boolean   flipped;
    /**
     * Diagonal (1, -1) matrix that negates y. It is its own inverse, so both directions of the
     * mapping apply the same matrix.
     */
    public final Mat22 flipY;
    public final Mat22 tmpInverse;
    public final Mat22 inverse;

    public Transform2() {
        this.flipped = false;
        this.flipY = new Mat22(1, 0, 0, -1);
        this.tmpInverse = new Mat22();
        this.inverse = new Mat22();
        this.state = new TransformState();
        // Mat22's no-argument constructor builds a zero matrix, so the rotation is set to identity
        // to start from a usable, invertible pose.
        this.state.rotation.setIdentity();
    }

    public void copyFrom(Transform2 t) {
        this.state.position.set(t.state.position);
        this.state.origin.set(t.state.origin);
        this.state.rotation.set(t.state.rotation);
        this.flipped = t.flipped;
    }

    @Override
    public Mat22 getRotation() {
        return state.rotation;
    }

    @Override
    public Vec2 getVelocity() {
        return state.origin;
    }

    public Mat22 getRotationMatrix() {
        return state.rotation ;
    }

    @Override
    public Vec2 getCenter() {
        return state.position;
    }

    @Override
    public void setSize(float x, float y) {
        state.origin.set(x, y);
    }

    @Override public void setActive(boolean arg0) {
        this.flipped = arg0;
    }

    /**
     * Writes into end the inverse of setNormals: subtract origin, flip, apply the inverted
     * rotation, add position. Example with identity rotation, origin (0, 0), position (2, 0) and
     * flipped: setNormals maps (3, 1) to (1, -1), and this maps (1, -1) through (1, 1) back to (3,
     * 1).
     */
    @Override
    public void setEdges(Vec2 start, Vec2 end) {
        end.x = start.x - state.origin.x;
        end.y = start.y - state.origin.y;
        if (flipped) {
            this.flipY.mulToOut(end, end);
        }
        state.rotation.invertToOut(inverse);
        inverse.mulToOut(end, end);
        end.x += state.position.x;
        end.y += state.position.y;
    }

    @Override
    public void setNormals(Vec2 start, Vec2 end) {
        end.x = start.x - state.position.x;
        end.y = start.y - state.position.y;
        state.rotation.mulToOut(end, end);
        if (flipped) {
            this.flipY.mulToOut(end, end);
        }
        end.x += state.origin.x;
        end.y += state.origin.y;
    }

    @Override
    public void setVelocity(Vec2 dimension) {
        state.position.set(dimension);
    }

    public void setRotationMatrix(Mat22 rotation) {
        state.rotation.set(rotation);
    }

    @Override
    public void setPose(float x, float y, float radians) {
        state.position.set(x, y);
        Mat22.createRotationalTransform(radians, state.rotation);
    }

    /**
     * Maps ext through the inverse rotation and optional flip into center, with no translation.
     */
    @Override public void setBounds(Vec2 ext, Vec2 center) {
        state.rotation.invertToOut(tmpInverse);
        tmpInverse.mulToOut(ext, center);
        if (flipped) {
            this.flipY.mulToOut(center, center);
        }
    }

    @Override
    public void setPosition(Vec2 position) {
        state.origin.set(position);
    }

    @Override
    public void setLinearVelocity(float x, float y) {
        this.state.position.set(x, y);
    }

    @Override
    public void setRotation(Mat22 rotation) {
        state.rotation.mulLocal(rotation);
    }

    public static class TransformState {
        public final Mat22 rotation;
        public final Vec2 position;
        public final Vec2 origin;

        TransformState() {
            this.rotation = new Mat22();
            this.position = new Vec2();
            this.origin = new Vec2();
        }
    }

    @Override
    public boolean isActive() {
        return this.flipped;
    }

    /**
     * Rotates and optionally flips start into end, without the translations setNormals adds.
     */
    @Override
    public void setSegment(Vec2 start, Vec2 end) {
        state.rotation.mulToOut(start, end);
        if (flipped) {
            this.flipY.mulToOut(end, end);
        }
    }

}
