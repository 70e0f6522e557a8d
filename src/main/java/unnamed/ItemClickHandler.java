package unnamed;

/**
 * Handler of a click on an item of a list shown in a dialog: gets the dialog and the item index.
 */
public interface ItemClickHandler<D, I, R> extends BaseFunction<R> {
    R invoke(D dialog, I index);
}
