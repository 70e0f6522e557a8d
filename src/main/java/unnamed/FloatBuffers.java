/*
 * Holds two float arrays, front and back, sized to PhysicsConstants.VELOCITY_ITERATIONS, plus an
 * index.
 */
package unnamed;

public class FloatBuffers {

    public float[] front;

    public float[] back;

    public int index;

    public FloatBuffers()
    {
        int capacity = PhysicsConstants.VELOCITY_ITERATIONS;
        front = new float[capacity];
        back = new float[capacity];
    }
}
