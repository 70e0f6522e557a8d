/*
 * Mutable RGB color with float components. The shared constants use components from 0 to 1, but
 * nothing clamps the values.
 */
package unnamed;

public class Color2 {
    /**
     * These shared instances have public writable fields, so calling set on one changes it for
     * every user; copyFrom into a new Color2 gives a separate copy.
     */
    public static final Color2 BLACK = new Color2(0.0f, 0.0f, 0.0f);
    public static final Color2 BLUE = new Color2(0.0f, 0.0f, 1.0f);
    public static final Color2 GREEN = new Color2(0.0f, 1.0f, 0.0f);
    public static final Color2 RED = new Color2(1.0f, 0.0f, 0.0f);
    public static final Color2 WHITE = new Color2(1.0f, 1.0f, 1.0f);
    public float blue;
    public float green;
    public float red;

    public void set(float r, float g, float b) {
        this.red = r;
        this.green = g;
        this.blue = b;
    }

    /**
     * Copies the components one by one; rhs must be non-null, and afterwards the two objects stay
     * independent.
     */
    public void copyFrom(Color2 rhs) {
        this.red = rhs.red;
        this.green = rhs.green;
        this.blue = rhs.blue;
    }

    public Color2() {
        this.red = 0.0f;
        this.green = 0.0f;
        this.blue = 0.0f;
    }

    public Color2(float rr, float gg, float bb) {
        this.red = rr;
        this.green = gg;
        this.blue = bb;
    }
}
