package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.plugin.permissionguide.fg.component.GuidePageHelperItemView;

import java.util.ArrayList;
import java.util.List;

import meri.service.permissionguide.PermissionGuideCustomItemConfig;
import meri.service.permissionguide.PermissionGuideItemConfig;

/**
 * Rows of the guide page's helper list: pending items, then granted, then skipped, then the
 * custom items, each shown by a {@link GuidePageHelperItemView}.
 */
public class GuideHeaderAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PermissionGuideItemConfig> mItems = new ArrayList<>();
    private final List<Integer> mStates = new ArrayList<>();
    private final List<PermissionGuideCustomItemConfig> mCustomItems = new ArrayList<>();

    public GuideHeaderAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PermissionGuideItemConfig> pending, List<PermissionGuideItemConfig> granted,
                        List<PermissionGuideItemConfig> skipped, List<PermissionGuideCustomItemConfig> custom) {
        mItems.clear();
        mStates.clear();
        mCustomItems.clear();
        add(pending, -1);
        add(granted, 0);
        add(skipped, 2);
        if (custom != null) {
            mCustomItems.addAll(custom);
        }
        notifyDataSetChanged();
    }

    private void add(List<PermissionGuideItemConfig> items, int state) {
        if (items != null) {
            for (PermissionGuideItemConfig item : items) {
                mItems.add(item);
                mStates.add(state);
            }
        }
    }

    @Override
    public int getCount() {
        return mItems.size() + mCustomItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mItems.size() ? mItems.get(position) : mCustomItems.get(position - mItems.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuidePageHelperItemView view = convertView instanceof GuidePageHelperItemView
                ? (GuidePageHelperItemView) convertView : new GuidePageHelperItemView(mContext);
        if (position < mItems.size()) {
            view.setData(mItems.get(position), mStates.get(position), position);
        } else {
            view.setData(mCustomItems.get(position - mItems.size()));
        }
        return view;
    }
}
