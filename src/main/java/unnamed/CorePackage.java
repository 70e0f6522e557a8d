package unnamed;

/**
 * The core services of the module registry; none are needed beyond the registry itself.
 */
public class CorePackage extends Package {
}
