// Stand-in for the AntUI widget library (com.alipay.mobile.antui.dialog, not served here): a list of text rows to pick from.
package com.alipay.mobile.antui.dialog;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alipay.mobile.antui.basic.AUDialog;

import java.util.ArrayList;

public class AUListDialog extends AUDialog {
    private final ListView mList;

    public AUListDialog(Context context, ArrayList<String> items) {
        super(context);
        mList = new ListView(context);
        mList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        setContentView(mList);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }
}
