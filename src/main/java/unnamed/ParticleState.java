/*
 * Mutable holder for a particle's size, three-axis speed and visibility.
 */
package unnamed;

public class ParticleState {

    public int width;

    public int height;

    public float speedX;

    public float speedY;

    public float speedZ;

    public boolean visible;
}
