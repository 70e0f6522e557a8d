package net.peldavia.permission;

/**
 * Receives the outcome of a permission request: {@link #onGranted()} once every permission is
 * granted, or {@link #onDenied(String)} with the first permission that was refused.
 */
public abstract class PermissionsResultAction {

    private boolean done;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /** Reports one permission's outcome; returns true when this action has finished. */
    final synchronized boolean onResult(String permission, Permissions result) {
        if (done) {
            return true;
        }
        if (result == Permissions.DENIED) {
            done = true;
            onDenied(permission);
            return true;
        }
        return false;
    }

    /** Reports that every requested permission is granted (or not declared at all). */
    final synchronized void onAllGranted() {
        if (!done) {
            done = true;
            onGranted();
        }
    }
}
