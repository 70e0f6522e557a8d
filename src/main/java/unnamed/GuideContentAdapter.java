package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqpimsecure.plugin.permissionguide.fg.component.GuidePageExtItemView;

import java.util.ArrayList;
import java.util.List;

import meri.service.permissionguide.PermissionGuideItemConfig;

/**
 * Cells of the guide page's secondary section: one {@link GuidePageExtItemView} per item with its
 * state (-1 pending, 0 done). A click on a pending cell selects that item through the listener.
 */
public class GuideContentAdapter extends BaseAdapter implements View.OnClickListener {

    /** Told which secondary item the user picked. */
    public interface GuideContentListener {
        void selectExtItem(int index);
    }

    private final Context mContext;
    private final List<PermissionGuideItemConfig> mItems = new ArrayList<>();
    private int[] mStates = new int[0];
    private GuideContentListener mListener;

    public GuideContentAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PermissionGuideItemConfig> items, int[] states) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mStates = states != null ? states : new int[0];
    }

    public void setListener(GuideContentListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuidePageExtItemView view = convertView instanceof GuidePageExtItemView
                ? (GuidePageExtItemView) convertView : new GuidePageExtItemView(mContext, this);
        int state = position < mStates.length ? mStates[position] : -1;
        view.setData(mItems.get(position), state, position);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null && v.getTag() instanceof Integer) {
            mListener.selectExtItem((Integer) v.getTag());
        }
    }
}
