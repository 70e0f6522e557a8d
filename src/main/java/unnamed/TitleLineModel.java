package unnamed;

/**
 * Section title line in a list.
 */
public class TitleLineModel extends ListItemModel {

    public TitleLineModel() {
    }

    public TitleLineModel(CharSequence title) {
        super(title, null);
    }
}
