package unnamed;

/**
 * A page that takes its web view's events.
 */
public interface WebEventListener extends WebEventDispatcher {
}
