package unnamed;

/**
 * Extras, flags and transition of a page to open by route path or link (see {@link RouteParams}).
 */
public class RouteRequest extends RouteParams {
}
