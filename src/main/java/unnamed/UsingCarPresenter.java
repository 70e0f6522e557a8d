package unnamed;

/**
 * Loads the list of cars in use; the list footer asks it to load again after a failure.
 */
public interface UsingCarPresenter {

    void reload();
}
