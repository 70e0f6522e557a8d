package unnamed;

/**
 * Utility modules; none are exported here.
 */
public class UtilPackage extends Package {
}
