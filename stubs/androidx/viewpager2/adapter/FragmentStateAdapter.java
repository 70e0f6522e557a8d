// Stand-in for AndroidX ViewPager2 (not served here): shows one fragment per page inside the page's container.
// A page's fragment is removed when its holder is recycled; its saved state is not kept.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;
import java.util.Map;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager mFragmentManager;
    private final Map<Long, Fragment> mFragments = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        this(fragmentActivity.getSupportFragmentManager());
    }

    public FragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private FragmentStateAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        super.setHasStableIds(true);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long itemId = getItemId(position);
        if (holder.mBoundItemId != RecyclerView.NO_ID && holder.mBoundItemId != itemId) {
            removeFragment(holder.mBoundItemId, holder);
        }
        holder.mBoundItemId = itemId;
        if (!mFragments.containsKey(itemId)) mFragments.put(itemId, createFragment(position));
        placeWhenAttached(holder);
    }

    private void placeWhenAttached(final FragmentViewHolder holder) {
        View container = holder.getContainer();
        if (container.isAttachedToWindow()) {
            placeFragmentInViewHolder(holder);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                placeFragmentInViewHolder(holder);
            }

            @Override
            public void onViewDetachedFromWindow(View v) { }
        });
    }

    void placeFragmentInViewHolder(FragmentViewHolder holder) {
        long itemId = holder.mBoundItemId;
        Fragment fragment = mFragments.get(itemId);
        if (fragment == null) return;
        ViewGroup container = holder.getContainer();
        View view = fragment.getView();
        if (fragment.isAdded() && view != null) {
            if (view.getParent() == container) return;
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
            container.removeAllViews();
            container.addView(view);
            return;
        }
        if (!fragment.isAdded()) {
            // as the library does: added without a container, its view then placed in the holder
            mFragmentManager.beginTransaction().add(fragment, "f" + itemId).commitNowAllowingStateLoss();
            View created = fragment.getView();
            if (created != null) {
                ViewParent parent = created.getParent();
                if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(created);
                container.removeAllViews();
                container.addView(created);
            }
        }
    }

    private void removeFragment(long itemId, FragmentViewHolder holder) {
        Fragment fragment = mFragments.remove(itemId);
        if (fragment == null) return;
        View view = fragment.getView();
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (fragment.isAdded()) mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onViewAttachedToWindow(FragmentViewHolder holder) {
        placeWhenAttached(holder);
    }

    @Override
    public void onViewRecycled(FragmentViewHolder holder) {
        if (holder.mBoundItemId != RecyclerView.NO_ID) {
            removeFragment(holder.mBoundItemId, holder);
            holder.mBoundItemId = RecyclerView.NO_ID;
        }
    }

    @Override
    public long getItemId(int position) { return position; }

    public boolean containsItem(long itemId) { return itemId >= 0 && itemId < getItemCount(); }
}
