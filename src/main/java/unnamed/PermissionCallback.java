package unnamed;

/**
 * Result of a permission request.
 */
public interface PermissionCallback {

    void success();

    void fail();
}
