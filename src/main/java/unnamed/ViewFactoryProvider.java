package unnamed;

/**
 * Gives the factory that creates and binds the item views of a banner.
 */
public interface ViewFactoryProvider {

    ItemViewFactory createFactory();
}
