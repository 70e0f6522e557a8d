/*
 * Asks the filter whether the fixture in a tree node's FixtureProxy user data is visible.
 */
package unnamed;

public class FilteredItemSource implements QueryVisitor
{
    public EventFilter2 filter;
    public DynamicTree table;
    
    @Override
    public boolean isVisible(final int n) {
        return filter.accept(((FixtureProxy)table.getUserData(n)).fixture);
    }
}
