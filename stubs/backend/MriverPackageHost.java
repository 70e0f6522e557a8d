// Part of the backend stand-in: the mini-program platform's package host. A developer publishes an
// app's package (a zip) for a version; the loopback download host of VersionEndpoints serves it, where
// the app info's package URL points.
package backend;

public final class MriverPackageHost {
    private MriverPackageHost() {
    }

    /** Publishes an app's package for a version; returns its package URL. */
    public static String publish(String appId, String version, byte[] zip) throws Exception {
        return VersionEndpoints.serve("/" + appId + "/" + version + ".amr", zip);
    }
}
