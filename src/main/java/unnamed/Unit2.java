package unnamed;

/**
 * The "no value" result type of functions that are called only for their effect.
 */
public final class Unit2 {

    public static final Unit2 INSTANCE = new Unit2();

    private Unit2() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
