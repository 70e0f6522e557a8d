/*
 * Shows a list of strings in a styled dialog, reports the tapped row's index to an optional
 * listener, and closes when the cancel panel is tapped. Call setDatas before show: show first
 * calls super.show, which runs onCreate to find the views, and only then builds the adapter from
 * mDatas.
 */
package com.tencent.qqpimsecure.h5;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.qqpimsecure.R;

public class MapListDialog extends Dialog {
    public ListView mListView;
    public RelativeLayout cancelPanel;
    public String[] mDatas;
    public Context mContext;

    public OnMapListItemClickListener onMapListItemClickListener;

    public MapListDialog(Context context) {
        super(context, R.style.MapDialog);
        mContext = context;
    }

    private void loadDatas() {
        // Each string fills the map_name text view of one layout_list_item row.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.layout_list_item, R.id.map_name, mDatas);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map_list_dialog);
        mListView = (ListView) findViewById(R.id.map_list);
        cancelPanel = (RelativeLayout) findViewById(R.id.map_cancel);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, taps do nothing; position indexes into the mDatas array
                // given to setDatas.
                if (onMapListItemClickListener != null) {
                    onMapListItemClickListener.onItemClick(position);
                }
            }
        });

        cancelPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapListDialog.this.dismiss();
            }
        });
    }

    public void setDatas(String[] datas) {
        mDatas = datas;
    }

    public void setOnMapListItemClickListener(OnMapListItemClickListener listener) {
        this.onMapListItemClickListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Must run after super.show, because mListView is only assigned in onCreate during the
        // first show. Rebuilding the adapter on every show makes data changed through setDatas
        // appear the next time the dialog opens.
        loadDatas();
    }

    public static interface OnMapListItemClickListener {
        void onItemClick(int position);
    }
}
