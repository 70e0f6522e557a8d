package unnamed;

import android.view.View;

/**
 * Shows a page's drop-down menu under the clicked view, built once and filled anew each time.
 */
public abstract class PopupMenuController {

    private WebPopupMenu menu;

    protected abstract WebPopupMenu createMenu();

    /** Fills the menu before it shows. */
    protected void onPrepareMenu() {
    }

    protected WebPopupMenu getMenu() {
        return menu;
    }

    public void onClick(View anchor) {
        if (menu == null) {
            menu = createMenu();
        }
        onPrepareMenu();
        if (menu.getItemCount() > 0) {
            menu.showAsDropDown(anchor);
        }
    }
}
