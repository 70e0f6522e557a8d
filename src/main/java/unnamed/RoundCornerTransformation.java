package unnamed;

/**
 * Rounds the corners of a bitmap with the given radius in pixels.
 */
public class RoundCornerTransformation extends RoundCorners {

    public RoundCornerTransformation(int radius) {
        super(radius);
    }
}
