package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.content.bean.SpeedSingleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback speed rows: a title and an icon that shows the selected or unselected image of the
 * row's speed, with a divider under every row but the last. A tap selects the row and is passed on.
 */
public class SpeedAdapter extends RecyclerView.Adapter<SpeedAdapter.Holder> {

    private final Context context;
    private final List<SpeedSingleBean> datas = new ArrayList<>();
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public SpeedAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<SpeedSingleBean> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SpeedSingleBean getItem(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.himalaya_single_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        SpeedSingleBean bean = datas.get(position);
        holder.title.setText(bean.getTitle());
        holder.select.setImageResource(position == selectedPosition ? bean.getRes() : bean.getUnres());
        holder.line.setVisibility(position != datas.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int old = selectedPosition;
                selectedPosition = pos;
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(pos);
                if (listener != null) {
                    listener.onItemClick((ViewGroup) v.getParent(), v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView select;
        final View line;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            select = itemView.findViewById(R.id.img_select);
            line = itemView.findViewById(R.id.view_line);
        }
    }
}
