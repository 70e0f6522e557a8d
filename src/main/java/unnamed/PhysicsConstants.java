/*
 * Holds static tuning values for a simulation and two float helpers. Most fields are non-final, so
 * any code can change them at run time, and the derived fields are computed once, when the class
 * is loaded.
 */
package unnamed;

public class PhysicsConstants {
    public static int MAX_CONTACTS = 10;
    public static final int VELOCITY_ITERATIONS_MAX = 2;
    public static final float LINEAR_SLOP_SMALL = 0.00011f;
    public static float LINEAR_SLOP = 0.005f;

    public static boolean debugFlag = false;
    public static int VELOCITY_ITERATIONS = 2;
    public static int POSITION_ITERATIONS = 8;
    public static float RESTITUTION_THRESHOLD = 0.1f;
    public static float MAX_LINEAR_CORRECTION = 2f;

    /**
     * Computed once at class load as 0.01; changing LINEAR_SLOP later does not update it.
     */
    public static float POLYGON_RADIUS = 2 * LINEAR_SLOP;

    public static float BAUMGARTE = 0.2f;
    public static float ANGULAR_SLOP = 0.03490659f;

    public static boolean enableSleep = true;
    public static boolean enableWarmStart = true;
    public static boolean enableContinuous = true;
    public static boolean enableSubStepping = true;
    public static boolean enableAngleCorrection = true;
    public static boolean enableDebug = true;
    public static int MAX_MANIFOLD_POINTS = 8;
    public static int MAX_POLYGON_VERTICES = 32;
    public static float MAX_SCALE = 1;
    public static final float DEFAULT_SCALE = 1.0f;

    public static final float MAX_SPEED = 5.0f;

    public static float MAX_TRANSLATION = 2.0f;
    /**
     * 4.0 at class load, and it is not recomputed if MAX_TRANSLATION changes.
     */
    public static float MAX_TRANSLATION_SQ = MAX_TRANSLATION * MAX_TRANSLATION;
    public static float MAX_ROTATION = 0.13962635f;
    public static final int MAX_POLYGON_SIDES = 4;

    public static final float PI = 3.1415927f;
    /**
     * About 1.5707964, and HALF_PI_SQ about 2.4674, both fixed when the class loads.
     */
    public static float HALF_PI = PI / 2f;
    public static float HALF_PI_SQ = HALF_PI * HALF_PI;
    public static float DEFAULT_FRICTION = 0.2f;

    public static final int MAX_DEFINITIONS = 256;
    public final static int INVALID_INDEX = -1;
    public static float HALF = 0.5f;
    public static float SMALL_ANGLE = 0.01f;
    public static float SMALL_ANGLE_LIMIT = 0.03490659f;
    public static final float DEFAULT_DAMPING = 0.75f;
    public static float MAX_FRACTION = 0.75f;
    public static boolean enableFriction = true;

    /**
     * Math.ceil rounds up to 57120.0, and the cast gives 57120.
     */
    public static final int TIME_STEP_BIAS = (int) Math.ceil(57119.86598277577);

    public static final float EPSILON = 1.1920929E-7f;

    /**
     * Square root of a * b.
     */
    public static float sqrtProduct(final float a, final float b) {
        // For example 0.2 and 0.8 multiply to 0.16, giving 0.4.
        return MathHelper.sqrt(a * b);
    }

    public static float maxValue(final float a, final float b) {
        // Equal inputs return b, and a NaN in either argument also returns b, because the
        // comparison is false.
        return a > b ? a : b;
    }
}
