package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Long click on an item of a RecyclerView list; returns true when the click was consumed.
 */
public interface RVItemClickListener {
    boolean onRVItemLongClick(ViewGroup parent, View itemView, int position);
}
