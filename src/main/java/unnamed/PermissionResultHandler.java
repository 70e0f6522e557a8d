package unnamed;

/**
 * The host's permission service (service 41): the state of a permission code and the delivery of
 * request results to the caller that asked (by uid). A state is 0 when granted, -1 when denied and
 * 1 when it cannot be told.
 */
public interface PermissionResultHandler {

    int getPermissionState(int permission);

    int checkPermission(int permission);

    void dispatchResult(long uid, int[] permissions, int[] states);

    void reportResult(long uid, int[] permissions, int[] states);

    void onResult(long uid, int[] permissions, int[] states);
}
