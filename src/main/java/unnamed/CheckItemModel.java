package unnamed;

/**
 * Double-line row with a check box. A non-checkable row only reports clicks.
 */
public class CheckItemModel extends ArrowItemModel {

    private boolean checkable = true;
    private boolean checked;

    public CheckItemModel() {
    }

    public CheckItemModel(CharSequence title, CharSequence summary, boolean checked) {
        super(title, summary, null);
        this.checked = checked;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
