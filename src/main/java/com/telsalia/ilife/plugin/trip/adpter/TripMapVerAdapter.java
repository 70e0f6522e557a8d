package com.telsalia.ilife.plugin.trip.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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
import com.telsalia.ilife.plugin.trip.entity.TripBannerResponse;
import com.telsalia.router.ParamBuilder;

import java.util.ArrayList;
import java.util.List;

public class TripMapVerAdapter extends BaseAdapter{

    public Context mContext;
    /**
     * Starts empty and is never reassigned, so getCount needs no null check; setData and addData
     * change it in place.
     */
    public List<TripBannerResponse.Data.LabelList> mList = new ArrayList<>();
    public OnClickListener listener;

    public TripMapVerAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_trip_map, null);
            holder.mIcon = (ImageView) view.findViewById(R.id.icon);
            holder.mContainer = (LinearLayout) view.findViewById(R.id.texi_LL);
            holder.conversation_unread = (TextView) view.findViewById(R.id.conversation_unread);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final TripBannerResponse.Data.LabelList model = mList.get(position);
        setData(holder, model);

        // The listener is set on every bind so it captures this row's position and model, not
        // those of the row the view was recycled from.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without an address go to the OnClickListener, which must be set before such
                // a row is clicked.
                if (TextUtils.isEmpty(model.getAddress())) {
                    listener.onItemClick(position);
                } else {
                    jumpToTripDetailPage(view.getContext(), model.getAddress());
                }
            }
        });

        return view;
    }

    public List<TripBannerResponse.Data.LabelList> getmList() {
        return mList;
    }

    public static class ViewHolder {
        public ImageView mIcon;
        public LinearLayout mContainer;
        public TextView conversation_unread;
    }

    public void setData(List<TripBannerResponse.Data.LabelList> list){
        mList.clear();
        addData(list);
    }

    /**
     * A null list throws, as ArrayList.addAll rejects a null collection; through setData the list
     * is already cleared by then.
     */
    public void addData(List<TripBannerResponse.Data.LabelList> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    // "tel" addresses open the dialer, others go through the router
    private void jumpToTripDetailPage(Context context, String path) {
        // Only an Activity context navigates; with any other context the click does nothing.
        if (context == null || !(context instanceof Activity))
            return;
        // Only a path with the "tel" scheme goes to the dialer.
        if("tel".equalsIgnoreCase(Uri.parse(path).getScheme())){
            call(path);
        }else{
            ParamBuilder builder = new ParamBuilder();
            builder.setRequestCode(0);
            CRGTRouter.to(context, path, builder);
        }

    }
    public void call(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in; a SecurityException is
        // caught so the tap then does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse(tel);
            intent.setData(data);
            mContext.startActivity(intent);
        } catch (SecurityException e) {
        }
    }

    private void setData(ViewHolder holder, TripBannerResponse.Data.LabelList model){
        if(holder == null || model == null){
            return;
        }

        // Both branches set visibility because the view may come from a recycled row that showed a
        // count.
        if(model.getUnreadNum()!=0){
            holder.conversation_unread.setVisibility(View.VISIBLE);
            holder.conversation_unread.setText(String.valueOf(model.getUnreadNum()));
        }else{
            holder.conversation_unread.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(model.getUrl()).into(holder.mIcon);
    }

    public interface OnClickListener{
        public void onItemClick(int position);
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
}
