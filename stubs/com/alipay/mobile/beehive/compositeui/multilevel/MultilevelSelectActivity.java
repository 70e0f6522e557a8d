// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.compositeui.multilevel, host runtime, not rebuilt): a multi-level (e.g. province, city, district) select screen.
package com.alipay.mobile.beehive.compositeui.multilevel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the "title", the names chosen so far (then "defaultSegmentName" for the level being chosen)
 * and the names of the current level of "list" (a JSON array of {name, subList}). Tapping a name
 * with a subList opens that level; tapping one without ends the select with the chosen path
 * ([{name}, ...]). Back cancels. The waiting callback hears the answer once.
 */
public class MultilevelSelectActivity extends Activity {
    public static MultilevelSelectCallBack multilevelSelectCallBack;

    private final JSONArray chosen = new JSONArray();
    private JSONArray level;
    private String segmentName;
    private TextView pathView;
    private ArrayAdapter<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        segmentName = TextUtils.isEmpty(extras.getString("defaultSegmentName")) ? "请选择" : extras.getString("defaultSegmentName");
        try {
            level = JSON.parseArray(extras.getString("list"));
        } catch (RuntimeException e) {
            level = null;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(extras.getString("title"));
        root.addView(title);
        pathView = new TextView(this);
        root.addView(pathView);
        ListView list = new ListView(this);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> choose(level.getJSONObject(position)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (level == null || level.isEmpty()) {
            answer(null);
            return;
        }
        showLevel();
    }

    private void choose(JSONObject item) {
        JSONObject picked = new JSONObject();
        picked.put("name", item.getString("name"));
        chosen.add(picked);
        JSONArray sub = item.getJSONArray("subList");
        if (sub == null || sub.isEmpty()) {
            answer(chosen);
        } else {
            level = sub;
            showLevel();
        }
    }

    private void showLevel() {
        List<String> path = new ArrayList<>();
        for (int i = 0; i < chosen.size(); i++) {
            path.add(chosen.getJSONObject(i).getString("name"));
        }
        path.add(segmentName);
        pathView.setText(TextUtils.join(" / ", path));
        names.clear();
        for (int i = 0; i < level.size(); i++) {
            names.add(level.getJSONObject(i).getString("name"));
        }
    }

    @Override
    public void onBackPressed() {
        answer(null);
    }

    /** Tells the waiting callback (the path, or a cancel for null) and closes. */
    private void answer(JSONArray path) {
        MultilevelSelectCallBack callBack = multilevelSelectCallBack;
        multilevelSelectCallBack = null;
        if (callBack != null) {
            if (path == null) {
                callBack.onCancel();
            } else {
                callBack.onSuccess(path);
            }
        }
        finish();
    }
}
