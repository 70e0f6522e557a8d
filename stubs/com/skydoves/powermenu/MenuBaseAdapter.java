// Stand-in for skydoves PowerMenu (not served here): the list adapter a custom power menu shows.
package com.skydoves.powermenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuBaseAdapter<T> extends BaseAdapter {
    private final List<T> itemList = new ArrayList<>();

    public void addItem(T item) {
        itemList.add(item);
        notifyDataSetChanged();
    }

    public void addItemList(List<T> items) {
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        itemList.remove(position);
        notifyDataSetChanged();
    }

    public void clearItems() {
        itemList.clear();
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int index) {
        return itemList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /** Subclasses fill the row and return super's result, which is the row itself. */
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        return view;
    }
}
