package unnamed;

import com.obvidor.cementadapter.CementViewHolder;

/**
 * Base of the pinned and multi-text rows of selection lists.
 */
public abstract class BaseItemModel<VH extends CementViewHolder> extends BaseCementModel<VH> {
}
