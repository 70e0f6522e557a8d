// Stand-in for hellocsl's GalleryLayoutManager (not served here): a linear list that centres the selected item and snaps to the centre.
package github.hellocsl.layoutmanager.gallery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    /** Told, after each layout and scroll, how far each child is from the centre in child sizes. */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private ItemTransformer mItemTransformer;
    private OnItemSelectedListener mOnItemSelectedListener;
    private RecyclerView mRecyclerView;
    private int mCurSelectedPosition = -1;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void setItemTransformer(ItemTransformer transformer) {
        mItemTransformer = transformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public int getCurSelectedPosition() {
        return mCurSelectedPosition;
    }

    public void attach(RecyclerView recyclerView) {
        attach(recyclerView, 0);
    }

    /** Takes over the list and centres the item at selectedPosition once laid out. */
    public void attach(final RecyclerView recyclerView, final int selectedPosition) {
        mRecyclerView = recyclerView;
        mCurSelectedPosition = Math.max(0, selectedPosition);
        recyclerView.setLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                applyTransform();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToCenter();
                }
            }
        });
        recyclerView.post(() -> {
            scrollToPosition(mCurSelectedPosition);
            recyclerView.post(this::snapToCenter);
        });
    }

    private int parentCenter() {
        return getOrientation() == HORIZONTAL
                ? (getPaddingLeft() + getWidth() - getPaddingRight()) / 2
                : (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
    }

    private int childCenter(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
    }

    private View closestToCenter() {
        View closest = null;
        int best = Integer.MAX_VALUE;
        int center = parentCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int d = Math.abs(childCenter(child) - center);
            if (d < best) {
                best = d;
                closest = child;
            }
        }
        return closest;
    }

    private void snapToCenter() {
        if (mRecyclerView == null) {
            return;
        }
        View closest = closestToCenter();
        if (closest == null) {
            return;
        }
        int delta = childCenter(closest) - parentCenter();
        if (delta != 0) {
            if (getOrientation() == HORIZONTAL) {
                mRecyclerView.smoothScrollBy(delta, 0);
            } else {
                mRecyclerView.smoothScrollBy(0, delta);
            }
        }
        int position = getPosition(closest);
        if (position != mCurSelectedPosition) {
            mCurSelectedPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(mRecyclerView, closest, position);
            }
        }
    }

    private void applyTransform() {
        if (mItemTransformer == null) {
            return;
        }
        int center = parentCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            float fraction = size == 0 ? 0f : (childCenter(child) - center) / (float) size;
            mItemTransformer.transformItem(this, child, fraction);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        applyTransform();
    }
}
