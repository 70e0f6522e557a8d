package unnamed;

/**
 * Rounds the corners of a bitmap with the given radius in pixels.
 */
public class RoundedCornerTransform extends RoundCorners {

    public RoundedCornerTransform(int radius) {
        super(radius);
    }
}
