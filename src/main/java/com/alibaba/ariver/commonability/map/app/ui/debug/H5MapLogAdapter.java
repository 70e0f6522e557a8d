/*
 * Implements a ListView adapter for log entries stored as Bundles, each with an "actionTime" and
 * an "actionParam" Bundle holding LEVEL, TAG and MSG. formatLog turns one entry into "time
 * level/TAG: MSG"; getView and the copy actions both use it, and getView also colours the text by
 * level. offer appends live entries with a size cap, and setDataProvider swaps in a whole list.
 */
package com.alibaba.ariver.commonability.map.app.ui.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.ariver.commonability.map.MapResources;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5MapLogAdapter extends BaseAdapter {

    public List<Bundle> mDataProvider;

    public SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * Single-letter labels for levels 0 to 3. Any other level appends the text "null", because the
     * map lookup returns null.
     */
    public Map<Integer, String> mLogLevelMap = new HashMap<Integer, String>() {
        {
            put(0, "D");
            put(1, "I");
            put(2, "W");
            put(3, "E");
        }
    };

    public H5MapLogAdapter(List<Bundle> dataProvider) {
        this.mDataProvider = dataProvider;
    }

    public CharSequence formatLog(Bundle item) {
        Bundle actionParam = BundleUtils.getParcelable(item, "actionParam");
        long actionTime = BundleUtils.getLong(item, "actionTime");
        Date date = new Date(actionTime);
        StringBuilder sb = new StringBuilder();
        sb.append(mDateFormat.format(date));

        sb.append(' ');
        int level = BundleUtils.getInt(actionParam, "LEVEL", 0);
        sb.append(mLogLevelMap.get(level));

        String tag = BundleUtils.getString(actionParam, "TAG", "");
        if (!TextUtils.isEmpty(tag)) {
            sb.append('/');
            sb.append(tag);
            sb.append(':');
        }

        sb.append(' ');
        String msg = BundleUtils.getString(actionParam, "MSG", "");
        sb.append(msg);
        return sb;
    }

    /**
     * Joins every held entry with newline separators, with no trailing newline. It returns an
     * empty result when there is no list, since getCount() is then 0.
     */
    public CharSequence formatLogs() {
        StringBuilder sb = new StringBuilder();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            Bundle item = mDataProvider.get(i);
            if (i != 0) {
                sb.append('\n');
            }
            sb.append(formatLog(item));
        }
        return sb;
    }

    @Override
    public int getCount() {
        if (mDataProvider != null) {
            return mDataProvider.size();
        }
        return 0;
    }

    public List<Bundle> getDataProvider() {
        return mDataProvider;
    }

    @Override
    public Object getItem(int index) {
        if (mDataProvider != null) {
            return mDataProvider.get(index);
        }
        return null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                MapResources.layout.item_map_debug_log_list, null);
        }
        TextView logTextView = (TextView) view.findViewById(MapResources.id.log);
        Bundle item = mDataProvider.get(index);
        Bundle actionParam = BundleUtils.getParcelable(item, "actionParam");
        int level = BundleUtils.getInt(actionParam, "LEVEL", 0);
        if (level == 3) {
            logTextView.setTextColor(Color.RED);
        } else if (level == 2) {
            logTextView.setTextColor(Color.BLUE);
        } else {
            logTextView.setTextColor(0xff333333);
        }
        logTextView.setText(formatLog(item));
        return view;
    }

    /**
     * Keeps at most 888 entries. At the cap the oldest entry is dropped before the new one is
     * appended, so a full list of 888 stays at 888. A null list is replaced by a new one.
     */
    public void offer(Bundle item) {
        if (mDataProvider == null) {
            mDataProvider = new ArrayList<>();
        } else if (mDataProvider.size() >= 888) { // 最多保留 888 条
            mDataProvider.remove(0);
        }
        mDataProvider.add(item);
        notifyDataSetChanged();
    }

    /**
     * Passing the list already held does nothing, so changes made to that same list in place are
     * shown only after the next notifyDataSetChanged.
     */
    public void setDataProvider(List<Bundle> dataProvider) {
        if (this.mDataProvider == dataProvider) {
            return;
        }
        this.mDataProvider = dataProvider;
        notifyDataSetChanged();
    }
}
