/*
 * Binds each power-menu row to an IconPowerMenuItem, showing its icon and title in a row inflated
 * from item_icon_menu. getView reuses a recycled row when the list passes one, fills in its icon
 * and title, then hands it to MenuBaseAdapter.
 */
package com.telsalia.ilife.plugin.trip.popmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;
import com.skydoves.powermenu.MenuBaseAdapter;

/**
 * UI组件
 */

public class IconMenuAdapter extends MenuBaseAdapter<IconPowerMenuItem> {


    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();

        // A null view means no recycled row is available; inflating with attachToRoot false leaves
        // attaching the row to the parent list.
        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_icon_menu, viewGroup, false);
        }

        // The cast assumes every item added to this adapter is an IconPowerMenuItem, as
        // PowerMenuUtils adds.
        final IconPowerMenuItem item = (IconPowerMenuItem) getItem(index);
        ((ImageView) view.findViewById(R.id.item_icon)).setImageDrawable(item.getIcon());
        ((TextView) view.findViewById(R.id.item_title)).setText(item.getTitle());

        return super.getView(index, view, viewGroup); // return the pre-defined power menu container from MenuBaseAdapter.
    }
}
