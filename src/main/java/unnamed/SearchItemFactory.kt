package unnamed

import com.obvidor.cementadapter.CementModel
import uilib.city.viewmodel.search.SearchMutiFlagModel
import uilib.city.viewmodel.search.SearchSimpleModel

/**
 * Builds the rows of a selection list's search results. Items with a second text and flag get the
 * flagged row, others the plain one-line row.
 */
object SearchItemFactory {

    /**
     * Row for one search hit; the listener gets the item when the row is tapped.
     */
    fun <T : Displayable> createSearchItem(item: T, clickListener: ((T) -> Unit)?): CementModel<*> {
        if (item is FlagDisplayable) {
            val model = SearchMutiFlagModel<FlagDisplayable>()
            model.setModel(item)
            model.clickListener = clickListener?.let { listener ->
                { flagged: FlagDisplayable ->
                    @Suppress("UNCHECKED_CAST")
                    listener.invoke(flagged as T)
                }
            }
            return model
        }
        val model = SearchSimpleModel<T>()
        model.setModel(item)
        model.clickListener = clickListener
        return model
    }

    fun <T : Displayable> createSearchItemModel(item: T, click: (T?) -> Unit): CementModel<*> =
        createSearchItem(item, { click(it) })

    fun <T : Displayable> createSearchModel(item: T, click: (T) -> Unit): SearchSimpleModel<T> {
        val model = SearchSimpleModel<T>()
        model.setModel(item)
        model.clickListener = { click(it) }
        return model
    }
}
