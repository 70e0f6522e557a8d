package unnamed;

import org.jbox2d.common.MathUtils;
import org.jbox2d.common.Vec2;

/**
 * Small float math helpers for the physics code, built on jbox2d's MathUtils.
 */
public final class MathHelper {
    private MathHelper() {
    }

    public static float sqrt(float x) {
        return MathUtils.sqrt(x);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static float distanceSquared(Vec2 a, Vec2 b) {
        return MathUtils.distanceSquared(a, b);
    }

    public static float distance(Vec2 a, Vec2 b) {
        return MathUtils.distance(a, b);
    }
}
