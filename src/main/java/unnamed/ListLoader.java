package unnamed;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger.LoadMoreTrigger;

/**
 * Paged loading of a list.
 */
public interface ListLoader {

    /** Told when the list wants its next page. */
    interface OnLoadMoreListener extends LoadMoreTrigger.OnLoadMoreListener {
    }
}
