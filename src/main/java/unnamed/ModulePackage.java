package unnamed;

/**
 * Stand-alone modules; none are exported here.
 */
public class ModulePackage extends Package {
}
