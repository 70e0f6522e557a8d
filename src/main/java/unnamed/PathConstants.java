package unnamed;

/**
 * Directory names the SDK writes under its external files folder.
 */
public final class PathConstants {

    public static final String EFFECT_LOG_DIR = "geek/effect";

    private PathConstants() {
    }
}
