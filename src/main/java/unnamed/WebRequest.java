package unnamed;

/**
 * A web page's request waiting to be loaded.
 */
public class WebRequest {
}
