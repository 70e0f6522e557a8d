package unnamed;

/**
 * Extension services; none are exported here.
 */
public class ExtendPackage extends Package {
}
