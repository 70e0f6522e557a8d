package unnamed;

/**
 * The SDK client registered by the host. Reports are uploaded only while one is registered.
 */
public class SdkClient {

    private static volatile SdkClient instance;

    public static SdkClient getInstance() {
        return instance;
    }

    public static void register(SdkClient client) {
        instance = client;
    }
}
