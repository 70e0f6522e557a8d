package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over guide items. Rows come from the given factory when there is one, otherwise
 * from ItemViewCreator. Rows that can be refilled (ListItemView or ItemUpdatable) are reused.
 */
public class GuideItemAdapter extends BaseAdapter {

    private final Context context;
    private final ItemFactory factory;
    private List<GuideItem> data;

    public GuideItemAdapter(Context context, List<GuideItem> data, ItemFactory factory) {
        this.context = context;
        this.data = data != null ? data : new ArrayList<GuideItem>();
        this.factory = factory;
    }

    public void setData(List<GuideItem> data) {
        this.data = data != null ? data : new ArrayList<GuideItem>();
        notifyDataSetChanged();
    }

    public List<GuideItem> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GuideItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return factory != null ? Math.max(1, factory.getViewTypeCount()) : 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideItem item = getItem(position);
        View view = convertView;
        boolean bound = false;
        if (view != null && item != null && view.getTag(com.telsalia.ilife.R.id.guide_item_class) == item.getClass()) {
            try {
                if (view instanceof ListItemView) {
                    ((ListItemView<GuideItem>) view).updateView(item);
                    bound = true;
                } else if (view instanceof ItemUpdatable) {
                    ((ItemUpdatable<GuideItem>) view).updateView(item);
                    bound = true;
                }
            } catch (ClassCastException e) {
                bound = false;
            }
        }
        if (!bound) {
            if (factory != null) {
                view = factory.createView(item);
                if (view instanceof ListItemView) {
                    ((ListItemView<GuideItem>) view).updateView(item);
                } else if (view instanceof ItemUpdatable) {
                    ((ItemUpdatable<GuideItem>) view).updateView(item);
                }
            } else {
                view = ItemViewCreator.createItemView(context, item);
            }
            if (view != null && item != null) {
                view.setTag(com.telsalia.ilife.R.id.guide_item_class, item.getClass());
            }
        }
        return view;
    }
}
