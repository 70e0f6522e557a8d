/*
 * Shows a list of business entries, each with a title and an image loaded with Glide, in a
 * BaseAdapter that reuses row views through a tagged ViewHolder. setData replaces the list and
 * addData appends to it, and both refresh the views. Tapping an entry's container opens its target
 * either in the dialer or through the app router, as jumpToTripDetailPage decides.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.protocol.trip.response.ScreenGetStationScreenByStationCodeResponse;
import com.telsalia.router.ParamBuilder;

import java.util.ArrayList;
import java.util.List;

public class BigScreenHorzAdapter extends BaseAdapter {

    /**
     * Created empty in the constructor, so getCount returns 0 until setData or addData fills it.
     */
    public List<ScreenGetStationScreenByStationCodeResponse.DataResponse.BusinessInfo> mList;
    public Context mContext;

    public BigScreenHorzAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its three views in a ViewHolder stored as the
        // view's tag. A recycled row reads them back from the tag instead of searching the view
        // tree again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bigscreen_horz, null);
            holder.mIcon = convertView.findViewById(R.id.icon);
            holder.mTitle = convertView.findViewById(R.id.title);
            holder.mContainer = convertView.findViewById(R.id.texi_LL);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ScreenGetStationScreenByStationCodeResponse.DataResponse.BusinessInfo model = mList.get(position);
        setData(holder, model);

        // The listener is set on every bind, so a recycled row opens the target of the entry it
        // now shows rather than the one it showed before.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToTripDetailPage(v.getContext(), model.target);
            }
        });
        return convertView;
    }

    private void jumpToTripDetailPage(Context context, String url) {
        if (context == null) return;
        // Navigation happens only when the tapped view's context is an Activity. Any target
        // with the "tel" scheme goes to the dialer, and everything else goes through the
        // router with request code 0. The target must be non-null.
        if (context instanceof Activity) {
            if ("tel".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                call(url);
            } else {
                ParamBuilder paramBuilder = new ParamBuilder();
                paramBuilder.setRequestCode(0);
                CRGTRouter.to(context, url, paramBuilder);
            }
        }
    }

    /**
     * Opens the dialer with the given tel URI filled in; ACTION_DIAL does not place the call. A
     * SecurityException is printed and swallowed. The activity is started from mContext, not from
     * the tapped view's context.
     */
    public void call(String mobile) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse(mobile);
            intent.setData(data);
            mContext.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the content: the list is cleared and refilled by addData, which then refreshes
     * once.
     */
    public void setData(List<ScreenGetStationScreenByStationCodeResponse.DataResponse.BusinessInfo> list) {
        mList.clear();
        addData(list);
    }

    public void addData(List<ScreenGetStationScreenByStationCodeResponse.DataResponse.BusinessInfo> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Row-binding overload, separate from the public list setter. A null holder or model leaves
     * the row as it was.
     */
    private void setData(ViewHolder holder, ScreenGetStationScreenByStationCodeResponse.DataResponse.BusinessInfo model) {
        if (holder == null || model == null) {
            return;
        }
        holder.mTitle.setText(model.title);
        Glide.with(mContext).load(model.image).into(holder.mIcon);
    }

    public static class ViewHolder {
        public LinearLayout mContainer;
        public ImageView mIcon;
        public TextView mTitle;
    }
}
