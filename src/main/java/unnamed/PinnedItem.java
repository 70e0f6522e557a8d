package unnamed;

/**
 * A pinned section header of a selection list: its shown text and the index letter it answers to.
 */
public class PinnedItem implements Displayable, Pinnable {

    private String displayStr;
    private String indexStr;

    public String getDisplayStr() {
        return displayStr;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public String getIndexStr() {
        return indexStr;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    @Override
    public String getDisplayText() {
        return displayStr;
    }

    @Override
    public boolean isPinned() {
        return true;
    }

    /** The index letter, shown as the second text and used by the side index bar. */
    @Override
    public String getSecondDisplayText() {
        return indexStr;
    }
}
