package unnamed;

/**
 * Data of one row of a settings/manager list, handed to the row's layout to show.
 */
public class LayoutItem {
}
