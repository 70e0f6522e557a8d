// Stand-in for the AntUI widget library (com.alipay.mobile.antui.dialog, not served here): an optional title over a list of rows to pick from.
package com.alipay.mobile.antui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUDialog;
import com.alipay.mobile.antui.iconfont.model.MessagePopItem;

import java.util.ArrayList;
import java.util.List;

public class AUActionSheet extends AUDialog {

    public AUActionSheet(Context context, List<MessagePopItem> items, AdapterView.OnItemClickListener listener) {
        this(context, null, null, items, listener, null, null);
    }

    /** subTitle, cancel text and cancel listener may be null; the sheet is cancelled by back or outside touch. */
    public AUActionSheet(Context context, String title, String subTitle, List<MessagePopItem> items,
                         AdapterView.OnItemClickListener listener, String cancelText, OnCancelListener cancelListener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(context);
            t.setText(title);
            t.setGravity(Gravity.CENTER);
            root.addView(t);
        }
        List<String> rows = new ArrayList<>();
        if (items != null) {
            for (MessagePopItem item : items) {
                rows.add(item == null ? "" : item.title);
            }
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(listener);
        root.addView(list);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
