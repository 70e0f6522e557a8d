/*
 * Shows an ad dislike dialog built on the ttshell dislike base class, listing flattened filter
 * words in a list view and reporting the tapped one to a listener. The constructor flattens the
 * options once, the adapter reads that list, and onCreate wires the list view from the layout to
 * the adapter and the click handler. Choosing an item dismisses the dialog before the listener is
 * told.
 */
package wo.game.zhui.launch.dislike;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.ttshell.sdk.api.TTObDislikeDialogAbstract;
import com.ttshell.sdk.api.model.FilterWordOb;

import java.util.ArrayList;
import java.util.List;

import wo.game.zhui.R;

public class DislikeDialog extends TTObDislikeDialogAbstract {

    public interface FilterWordListener {
        void onSelected(FilterWordOb filterWordOb);
    }

    /**
     * Holds only leaf options and is never null, since filterOptions always returns a new list,
     * which is empty when options is null.
     */
    public final List<FilterWordOb> filterWords;
    public FilterWordListener listener;

    public DislikeDialog(@NonNull Context context, List<FilterWordOb> options) {
        super(context);
        this.filterWords = filterOptions(options);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // This id must match the list view looked up in onCreate, so both refer to the same view
        // in dlg_dislike_custom.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView mlistView = findViewById(R.id.lv_dislike_custom);
        FilterWordAdapter mAdapter = new FilterWordAdapter();
        mlistView.setAdapter(mAdapter);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DislikeDialog.this.dismiss();
                if (DislikeDialog.this.listener != null) {
                    FilterWordOb filterWord = null;
                    // If the item cannot be read or cast, the listener still fires, with null.
                    try {
                        filterWord = (FilterWordOb) parent.getAdapter().getItem(position);
                    } catch (Throwable throwable) {
                    }
                    DislikeDialog.this.listener.onSelected(filterWord);
                }
            }
        });
    }


    public class FilterWordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return DislikeDialog.this.filterWords == null ? 0 : DislikeDialog.this.filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return DislikeDialog.this.filterWords == null ? null : DislikeDialog.this.filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWordOb o = (FilterWordOb) getItem(position);

            // A new TextView is built for every row and convertView is not reused; the padding of
            // 40 is in raw pixels, not dp.
            TextView itemView = new TextView(getContext());
            itemView.setPadding(40, 40, 40, 40);
            itemView.setTextColor(Color.BLACK);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(o.getName());
            return itemView;
        }
    }

    /**
     * Set it before the user taps an item; with no listener a tap only dismisses the dialog.
     */
    public void setListener(FilterWordListener listener) {
        this.listener = listener;
    }

    // Flattens nested options so only leaf filter words are shown
    private List<FilterWordOb> filterOptions(List<FilterWordOb> options) {
        List<FilterWordOb> results = new ArrayList<>();
        if (options != null) {
            for (FilterWordOb filterWordOb : options) {
                // For example, options [A with sub-options B and C, D] become [B, C, D]; A itself
                // is never shown, and recursion handles deeper nesting.
                if (filterWordOb.hasSecondOptions()) {
                    results.addAll(filterOptions(filterWordOb.getOptions()));
                } else {
                    results.add(filterWordOb);
                }
            }
        }
        return results;
    }
}
