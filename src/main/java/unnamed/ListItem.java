package unnamed;

/**
 * Base of the items of a trip list; subclasses carry the data of one kind of row.
 */
public abstract class ListItem {
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
