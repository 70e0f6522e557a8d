package xyz.calretra.common.v2.tool.collection;

/**
 * Tests one item against the given criterion.
 */
public interface ICollectionFetchCompare<ITEM, WHICH> {
    boolean fetch(ITEM item, WHICH which);
}
