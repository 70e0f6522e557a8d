package unnamed;

/**
 * Told when the user pulls a list to refresh it (the swipe-to-load listener of the UI library).
 */
public interface OnRefreshListener extends com.telsalia.uilib.view.swipetoload.OnRefreshListener {
}
