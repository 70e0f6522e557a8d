package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on an item of a RecyclerView list.
 */
public interface TinyAppJumper {

    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
