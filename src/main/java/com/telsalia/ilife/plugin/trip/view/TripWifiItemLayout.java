/*
 * A list row for a wifi item that shows its time, its train number and a counted-in marker. The
 * views are looked up once inflation finishes, and updateView fills them only when it is given a
 * WifiItem.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;

import unnamed.ItemUpdater;
import unnamed.ItemView;
import unnamed.ListItem;
import unnamed.ResourceFormatter;
import unnamed.WifiItem;

public class TripWifiItemLayout extends RelativeLayout implements ItemView<ListItem>, ItemUpdater<ListItem> {

    private TextView trainNoView;
    private TextView timeView;
    private TextView countInView;

    /**
     * The three views are found here, after the XML children exist, and stay null before that.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeView = (TextView) ResourceFormatter.findView(this, R.id.tv_time);
        countInView = (TextView) ResourceFormatter.findView(this, R.id.tv_count_in);
        trainNoView = (TextView) ResourceFormatter.findView(this, R.id.tv_train_no);
    }


    public TripWifiItemLayout(Context context) {
        super(context);
    }

    public TripWifiItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    /**
     * Items that are not a WifiItem leave the row unchanged.
     */
    @Override
    public void updateView(ListItem item) {
        if (item instanceof WifiItem) {
            WifiItem wifiItem = (WifiItem) item;
            timeView.setText(wifiItem.getTimeText());
            // An updated train shows its display number, otherwise the plain train number.
            if (wifiItem.isTrainUpdated()) {
                trainNoView.setText(wifiItem.getDisplayTrainNumber());
            } else {
                trainNoView.setText(wifiItem.getTrainNumber());
            }
            // INVISIBLE keeps the marker's space, so the row layout stays the same whether or not
            // the item is counted in.
            if (wifiItem.isCountedIn()) {
                countInView.setVisibility(VISIBLE);
            } else {
                countInView.setVisibility(INVISIBLE);
            }
        }
    }
}
