package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;

import java.util.ArrayList;

/**
 * Car model picker: lists the estimated car options passed to the activity (extra
 * {@link #EXTRA_ESTIMATE_PRICES}), lets the user tick several and returns them with RESULT_OK
 * under the same extra.
 */
public class SelectCarFragment extends Fragment {

    public static final String EXTRA_ESTIMATE_PRICES = "estimate_prices";

    private final ArrayList<EstimatePriceEntity> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        items.clear();
        if (activity != null && activity.getIntent() != null) {
            ArrayList<EstimatePriceEntity> list = activity.getIntent().getParcelableArrayListExtra(EXTRA_ESTIMATE_PRICES);
            if (list != null) {
                items.addAll(list);
            }
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        final ListView listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new CarAdapter());
        for (int i = 0; i < items.size(); i++) {
            listView.setItemChecked(i, items.get(i).isSelected);
        }
        listView.setOnItemClickListener((parent, view, position, id) ->
                items.get(position).isSelected = listView.isItemChecked(position));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView confirm = new TextView(inflater.getContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        int pad = (int) (14 * inflater.getContext().getResources().getDisplayMetrics().density);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(v -> finishWithResult());
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void finishWithResult() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_ESTIMATE_PRICES, items);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private class CarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public EstimatePriceEntity getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                    : (CheckedTextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            EstimatePriceEntity e = getItem(position);
            StringBuilder text = new StringBuilder();
            if (e.merchantName != null) {
                text.append(e.merchantName).append(' ');
            }
            text.append(e.carName != null ? e.carName : (e.requireLevelName != null ? e.requireLevelName : ""));
            if (e.price != null) {
                text.append("  约").append(Math.round(e.price)).append("元");
            }
            view.setText(text);
            return view;
        }
    }
}
