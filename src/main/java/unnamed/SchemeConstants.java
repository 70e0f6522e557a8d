package unnamed;

/**
 * Deep-link prefixes used to hand the user over to a partner app.
 */
public final class SchemeConstants {

    /** Tencent Video entry; the jump count is appended. */
    public static final String SCHEME_PREFIX = "tenvideo2://?action=1&from=crgtwifi&jump=";

    private SchemeConstants() {
    }
}
