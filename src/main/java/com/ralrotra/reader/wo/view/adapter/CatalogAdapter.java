package com.ralrotra.reader.wo.view.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrotra.reader.wo.widget.page.ChapterTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's table of contents: one row per chapter title, the current chapter highlighted.
 */
public class CatalogAdapter extends BaseAdapter {
    private final List<ChapterTask> items = new ArrayList<>();
    private int currentChapter = -1;

    public void refreshItems(List<ChapterTask> chapters) {
        items.clear();
        if (chapters != null) {
            items.addAll(chapters);
        }
        notifyDataSetChanged();
    }

    public void setChapter(int pos) {
        currentChapter = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChapterTask getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            view.setPadding(pad, pad, pad, pad);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setSingleLine(true);
        }
        view.setText(getItem(position).getTitle());
        view.setTextColor(position == currentChapter ? Color.RED : Color.DKGRAY);
        return view;
    }
}
