package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.se.business.manager.MapChannelManeger;
import com.se.business.model.LKMapStyleDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The LK map's channels as icons: the selected channel shows its icon, the others their greyed
 * one; a click selects that channel on the map.
 */
public class LKMapChannelAdapter extends RecyclerView.Adapter<LKMapChannelAdapter.Holder> {

    private final Context context;
    private final List<LKMapStyleDataBean> channels = new ArrayList<>();

    public LKMapChannelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LKMapStyleDataBean> data) {
        channels.clear();
        if (data != null) {
            channels.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(icon);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LKMapStyleDataBean channel = channels.get(position);
        ImageView icon = (ImageView) holder.itemView;
        Glide.with(context).load(channel.isSelected ? channel.channel_icon : channel.channel_unchecked_icon).into(icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (LKMapStyleDataBean other : channels) {
                    other.isSelected = other == channel;
                }
                MapChannelManeger.getInstance().changeChannel(channel);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
