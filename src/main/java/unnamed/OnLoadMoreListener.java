package unnamed;

/**
 * Told when the user pushes a list past its end to load more (the swipe-to-load listener of the UI library).
 */
public interface OnLoadMoreListener extends com.telsalia.uilib.view.swipetoload.OnLoadMoreListener {
}
