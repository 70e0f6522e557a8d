package unnamed;

/**
 * Common helpers shared by the other packages; none are exported here.
 */
public class CommonPackage extends Package {
}
