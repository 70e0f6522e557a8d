package unnamed;

/**
 * The "no value" result of a click handler.
 */
public final class ClickResult {

    public static final ClickResult INSTANCE = new ClickResult();

    private ClickResult() {
    }

    @Override
    public String toString() {
        return "Unit";
    }
}
