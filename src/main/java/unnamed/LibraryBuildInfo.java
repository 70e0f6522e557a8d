/*
 * Compile-time build constants for the bundled location library: package name, release build type,
 * empty flavor, version code and version name.
 */
package unnamed;

public final class LibraryBuildInfo
{

    public static final String LIBRARY_PACKAGE = "io.nlopez.smartlocation";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 20006;

    public static final String VERSION_NAME = "3.2.11";
}
