package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on an item of a list.
 */
public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View itemView, int position);
}
