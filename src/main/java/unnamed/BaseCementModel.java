package unnamed;

import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

/**
 * Base of the rows of selection lists.
 */
public abstract class BaseCementModel<VH extends CementViewHolder> extends CementModel<VH> {
}
