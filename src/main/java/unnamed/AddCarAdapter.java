package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CarTypeEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;

import java.util.ArrayList;

/**
 * Rows of the add-car dialog: a title per car level and a check row per car with its estimate.
 * Cars already called stay checked and can't be unchecked; checking another tells the listener.
 */
public class AddCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LEVEL = 0;
    private static final int TYPE_CAR = 1;

    public interface UpdateListener {
        void updateView();
    }

    private final Context context;
    private ArrayList<Parcelable> items;
    private UpdateListener updateListener;

    public AddCarAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<Parcelable> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof CarTypeEntity ? TYPE_LEVEL : TYPE_CAR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = viewType == TYPE_LEVEL ? new TextView(context) : new CheckBox(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Parcelable item = items.get(position);
        if (item instanceof CarTypeEntity) {
            ((TextView) holder.itemView).setText(((CarTypeEntity) item).requireLevelName);
            return;
        }
        final EstimatePriceEntity price = (EstimatePriceEntity) item;
        CheckBox box = (CheckBox) holder.itemView;
        box.setOnCheckedChangeListener(null);
        box.setText(price.carName + " " + price.estimatePrice);
        box.setChecked(price.isSelected);
        box.setEnabled(!price.hasCalled);
        box.setOnCheckedChangeListener((v, checked) -> {
            price.isSelected = checked;
            if (updateListener != null) {
                updateListener.updateView();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
