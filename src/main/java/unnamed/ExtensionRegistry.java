package unnamed;

/**
 * The protobuf extensions known to a generated file (wraps protobuf's ExtensionRegistry).
 */
public final class ExtensionRegistry {

    private final com.google.protobuf.ExtensionRegistry registry;

    private ExtensionRegistry(com.google.protobuf.ExtensionRegistry registry) {
        this.registry = registry;
    }

    public static ExtensionRegistry newInstance() {
        return new ExtensionRegistry(com.google.protobuf.ExtensionRegistry.newInstance());
    }

    public static ExtensionRegistry getEmptyRegistry() {
        return new ExtensionRegistry(com.google.protobuf.ExtensionRegistry.getEmptyRegistry());
    }

    public com.google.protobuf.ExtensionRegistry getProto() {
        return registry;
    }
}
