package unnamed;

/**
 * Default converter for {@link Retrofit}: JSON through Gson, plain text for String bodies.
 */
public final class ConverterFactory {

    private ConverterFactory() {
    }

    public static exe create() {
        return exe.baP();
    }
}
