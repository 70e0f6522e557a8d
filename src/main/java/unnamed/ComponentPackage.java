package unnamed;

/**
 * View components; none are exported here.
 */
public class ComponentPackage extends Package {
}
